package com.moengage.condition.evaluator

/**
 * Levels of the condition evaluator's logs, most severe first.
 */
public enum class LogLevel {
    /**
     * These levels carry no numbers; they differ from the core's numbered LogLevel.
     */
    ERROR,
    WARN,
    INFO,
    DEBUG,
    VERBOSE
}
