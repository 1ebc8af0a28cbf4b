package com.moengage.core.internal.model.network.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The tracking preference of the device.
 */
@Serializable
internal data class DeviceTrackingPreference(
    @SerialName("is_data_tracking_opted_out")
    val isDataTrackingOptedOut: Boolean
)
