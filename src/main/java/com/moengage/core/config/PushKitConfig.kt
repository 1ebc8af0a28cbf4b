/*
 * Serializable registration setting whose default from defaultConfig leaves registration disabled.
 */
package com.moengage.core.config

import kotlin.jvm.JvmStatic
import kotlinx.serialization.Serializable

@Serializable
data class PushKitConfig(val isRegistrationEnabled: Boolean) {
    companion object {
        /**
         * Callable from Java as a static method.
         */
        @JvmStatic
        fun defaultConfig() = PushKitConfig(isRegistrationEnabled = false)
    }
}
