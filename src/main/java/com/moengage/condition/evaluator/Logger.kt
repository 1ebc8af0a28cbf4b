package com.moengage.condition.evaluator

/**
 * Receives the condition evaluator's logs; the host SDK sets one on [LoggerHandler].
 */
public interface Logger {

    /**
     * The message is passed unevaluated, so the text is built only if it is written.
     */
    public fun log(logLevel: LogLevel, throwable: Throwable?, message: () -> String)
}
