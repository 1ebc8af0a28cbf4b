package com.moengage.core.internal.logger

import android.util.Log
import com.moengage.core.LogLevel
import com.moengage.core.config.LogConfig

/**
 * Writes an instance's logs through android.util.Log; a message is written when its level
 * (1 error ... 5 verbose) is at or below the level of the instance's [LogConfig].
 */
public class Logger internal constructor(instanceId: String, private val logConfig: LogConfig) {

    private val tag = "SDK_$instanceId"

    public fun log(logLevel: Int = LogLevel.INFO.level, throwable: Throwable? = null, message: () -> String) {
        // The message lambda runs only when the level passes. Example: with config level 3, DEBUG
        // (4) is skipped.
        if (logLevel <= logConfig.level) write(tag, logLevel, throwable, message)
    }

    public fun log(logLevel: LogLevel, throwable: Throwable? = null, message: () -> String) {
        log(logLevel.level, throwable, message)
    }

    public companion object {

        /**
         * Writes a message that belongs to no instance.
         */
        public fun print(logLevel: Int = LogLevel.INFO.level, throwable: Throwable? = null, message: () -> String) {
            // Ignores every LogConfig, so the message is always written.
            write("SDK", logLevel, throwable, message)
        }

        private fun write(tag: String, logLevel: Int, throwable: Throwable?, message: () -> String) {
            val text = message()
            when (logLevel) {
                LogLevel.ERROR.level -> Log.e(tag, text, throwable)
                LogLevel.WARN.level -> Log.w(tag, text, throwable)
                LogLevel.INFO.level -> Log.i(tag, text, throwable)
                LogLevel.DEBUG.level -> Log.d(tag, text, throwable)
                else -> Log.v(tag, text, throwable)
            }
        }
    }
}
