package com.moengage.condition.evaluator

/**
 * Hands each of the evaluator's messages to the [Logger] set on it; drops them while none is set.
 */
public object LoggerHandler {

    /**
     * Volatile so a logger set on one thread is seen by evaluator calls on others.
     */
    @Volatile
    public var logger: Logger? = null

    /**
     * Defaults to VERBOSE; with no logger set, the message lambda never runs.
     */
    internal fun log(
        logLevel: LogLevel = LogLevel.VERBOSE,
        throwable: Throwable? = null,
        message: () -> String
    ) {
        logger?.log(logLevel, throwable, message)
    }
}
