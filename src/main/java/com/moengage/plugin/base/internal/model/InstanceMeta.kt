package com.moengage.plugin.base.internal.model

import kotlinx.serialization.Serializable

/**
 * The instance a plugin payload is meant for.
 */
@Serializable
internal data class InstanceMeta(
    val instanceId: String
)
