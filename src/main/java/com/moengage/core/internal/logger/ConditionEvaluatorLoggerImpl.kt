package com.moengage.core.internal.logger

import com.moengage.condition.evaluator.LogLevel
import com.moengage.core.internal.model.SdkInstance

/**
 * Forwards condition evaluator logs to the SDK logger, mapping each [LogLevel] to the SDK log level.
 */
internal class ConditionEvaluatorLoggerImpl(private val sdkInstance: SdkInstance) :
    com.moengage.condition.evaluator.Logger {

    override fun log(logLevel: LogLevel, throwable: Throwable?, message: () -> String) {
        // The levels map ERROR to VERBOSE onto 1 to 5, and the message lambda passes through
        // unevaluated. The exhaustive when fails compilation if a LogLevel constant is added.
        when (logLevel) {
            LogLevel.ERROR -> sdkInstance.logger.log(1, throwable, message = message)
            LogLevel.WARN -> sdkInstance.logger.log(2, throwable, message = message)
            LogLevel.INFO -> sdkInstance.logger.log(3, throwable, message = message)
            LogLevel.DEBUG -> sdkInstance.logger.log(4, throwable, message = message)
            LogLevel.VERBOSE -> sdkInstance.logger.log(5, throwable, message = message)
        }
    }
}
