/*
 * Serializable flag that records whether the SDK is enabled.
 */
package com.moengage.core.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SdkStatus(@SerialName("isSdkEnabled") val isEnabled: Boolean) {
    companion object
}
