package com.moengage.core

/**
 * Log levels of the SDK, most severe first; [level] is the number the logger compares.
 */
public enum class LogLevel(internal val level: Int) {
    /**
     * A lower number is more severe; changing a number changes what each LogConfig level lets
     * through.
     */
    ERROR(1),
    WARN(2),
    INFO(3),
    DEBUG(4),
    VERBOSE(5)
}
