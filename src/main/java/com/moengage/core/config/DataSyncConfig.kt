package com.moengage.core.config

import kotlin.jvm.JvmStatic
import kotlinx.serialization.Serializable

/**
 * Data Sync Configuration.
 *
 * @property isPeriodicSyncEnabled Periodic Sync enabled.
 * @property periodicSyncInterval Synchronization interval.
 * @property isBackgroundSyncEnabled Background sync enabled.
 */
@Serializable
data class DataSyncConfig(
    val isPeriodicSyncEnabled: Boolean,
    val periodicSyncInterval: Long,
    val isBackgroundSyncEnabled: Boolean,
) {
    /**
     * Sets periodicSyncInterval to -1, the same value defaultConfig() uses.
     */
    constructor(isPeriodicSyncEnabled: Boolean, isBackgroundSyncEnabled: Boolean) : this(
        isPeriodicSyncEnabled,
        -1,
        isBackgroundSyncEnabled
    )

    companion object {
        // JvmStatic exposes defaultConfig() to Java as a static method, without going through
        // Companion.
        @JvmStatic
        fun defaultConfig() = DataSyncConfig(
            isPeriodicSyncEnabled = true,
            periodicSyncInterval = -1L,
            isBackgroundSyncEnabled = true
        )
    }
}
