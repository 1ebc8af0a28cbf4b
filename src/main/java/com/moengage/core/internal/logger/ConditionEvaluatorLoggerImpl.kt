package com.moengage.core.internal.logger

import com.moengage.condition.evaluator.LogLevel
import com.moengage.core.internal.model.SdkInstance

/**
 * Forwards condition evaluator logs to the SDK logger, mapping each [LogLevel] to the SDK log level.
 */
internal class ConditionEvaluatorLoggerImpl(private val sdkInstance: SdkInstance) :
    com.moengage.condition.evaluator.Logger {

    override fun log(logLevel: LogLevel, throwable: Throwable?, message: () -> String) {
        // Each level maps onto the SDK's level of the same name, and the message lambda passes
        // through unevaluated. The exhaustive when fails compilation if a LogLevel constant is
        // added.
        when (logLevel) {
            LogLevel.ERROR -> sdkInstance.logger.log(com.moengage.core.LogLevel.ERROR, throwable, message = message)
            LogLevel.WARN -> sdkInstance.logger.log(com.moengage.core.LogLevel.WARN, throwable, message = message)
            LogLevel.INFO -> sdkInstance.logger.log(com.moengage.core.LogLevel.INFO, throwable, message = message)
            LogLevel.DEBUG -> sdkInstance.logger.log(com.moengage.core.LogLevel.DEBUG, throwable, message = message)
            LogLevel.VERBOSE -> sdkInstance.logger.log(com.moengage.core.LogLevel.VERBOSE, throwable, message = message)
        }
    }
}
