package com.moengage.core.config

import kotlin.jvm.JvmStatic
import kotlinx.serialization.Serializable

/**
 * Fcm Configuration.
 *
 * @property isRegistrationEnabled Whether Firebase token registration is automatically handled by
 * the SDK.
 */
@Serializable
data class FcmConfig(val isRegistrationEnabled: Boolean) {
    companion object {
        /**
         * Lets Java call FcmConfig.defaultConfig() directly; registration is enabled by default.
         */
        @JvmStatic
        fun defaultConfig() = FcmConfig(isRegistrationEnabled = true)
    }
}
