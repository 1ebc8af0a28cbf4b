/*
 * Describes a batch's metadata as a data class that kotlinx.serialization maps to and from the
 * short keys named in each SerialName.
 */
package com.moengage.core.internal.model.data

import com.moengage.core.internal.model.IntegrationMeta
import com.moengage.core.internal.model.network.data.DeviceTrackingPreference
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When decoding, bid, request_time and b_num must be present because they have no defaults; a
 * missing source becomes an empty list, and any other missing key becomes null.
 */
@Serializable
internal data class BatchMetaData(
    @SerialName("bid")
    val bid: String,
    @SerialName("request_time")
    val requestTime: String,
    @SerialName("b_num")
    val batchNumber: Long,
    @SerialName("source")
    val source: List<BatchSource> = emptyList(),
    @SerialName("session")
    val session: BatchSession? = null,
    @SerialName("dev_pref")
    val devicePreferences: DeviceTrackingPreference? = null,
    @SerialName("integratedModules")
    val integratedModules: Map<String, String>? = null,
    @SerialName("integrations")
    val integrations: List<IntegrationMeta>? = null,
    @SerialName("featuresUsage")
    val featureUsage: Map<String, String>? = null
)
