package com.moengage.core.internal.model.data

import kotlinx.serialization.Serializable

/**
 * One custom device attribute.
 */
@Serializable
internal data class DeviceAttributeDataPoint(
    val name: String,
    val value: String
)
