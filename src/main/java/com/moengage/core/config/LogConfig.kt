/*
 * Holds serializable logging settings; the level defaults to INFO's numeric level and
 * release-build logging is off.
 */
package com.moengage.core.config

import com.moengage.core.LogLevel
import kotlin.jvm.JvmStatic
import kotlinx.serialization.Serializable

@Serializable
data class LogConfig(
    val level: Int = LogLevel.INFO.level,
    val isEnabledForReleaseBuild: Boolean = false
) {

    /**
     * Takes only the level; release-build logging stays disabled.
     */
    constructor(level: Int) : this(level, false)

    companion object {

        @JvmStatic
        fun defaultConfig() = LogConfig(LogLevel.INFO.level, false)
    }
}
