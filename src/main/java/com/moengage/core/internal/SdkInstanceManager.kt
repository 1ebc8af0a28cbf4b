package com.moengage.core.internal

import com.moengage.condition.evaluator.LoggerHandler
import com.moengage.core.internal.logger.ConditionEvaluatorLoggerImpl
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.model.IntegrationPartner

/**
 * Keeps the SDK instances by instance id.
 */
public object SdkInstanceManager {

    private val instances = mutableMapOf<String, SdkInstance>()

    /**
     * Adds an instance set up by the app; the condition evaluator's logs go to its logger.
     */
    public fun addSdkInstance(sdkInstance: SdkInstance) {
        synchronized(instances) {
            // An instance with an id already present replaces the earlier one.
            instances[sdkInstance.instanceMeta.instanceId] = sdkInstance
        }
        // Only the most recently added instance receives the condition evaluator's logs.
        LoggerHandler.logger = ConditionEvaluatorLoggerImpl(sdkInstance)
    }

    public fun getSdkInstance(instanceId: String): SdkInstance? = synchronized(instances) {
        instances[instanceId]
    }

    public fun getInstanceForIntegrationPartner(partner: IntegrationPartner): SdkInstance? =
        synchronized(instances) {
            // mutableMapOf keeps insertion order, so the first instance added for the partner
            // wins.
            instances.values.firstOrNull { it.integrationPartner == partner }
        }
}
