/*
 * Serializable holder pairing instance metadata, read from JSON key accountMeta, with an optional
 * unparsed JSON payload.
 */
package com.moengage.plugin.base.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
internal data class PayloadData(
    @SerialName("accountMeta")
    val instanceMeta: InstanceMeta,
    val data: JsonElement?,
)
