/*
 * Serializable background-sync setting; the default from defaultConfig enables it.
 */
package com.moengage.core.config

import kotlin.jvm.JvmStatic
import kotlinx.serialization.Serializable

@Serializable
data class RttConfig(val isBackgroundSyncEnabled: Boolean) {
    companion object {
        /**
         * Callable from Java as a static method.
         */
        @JvmStatic
        fun defaultConfig() = RttConfig(isBackgroundSyncEnabled = true)
    }
}
