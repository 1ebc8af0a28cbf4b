package com.moengage.core.internal.integrations

import android.app.Application
import android.content.Context
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.lifecycle.ActivityLifecycleObserver
import com.moengage.core.internal.model.IntegrationMeta
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.utils.configurationCache
import com.moengage.core.internal.utils.coreRepository

/**
 * Sets the instance going for its partner: keeps the app's current activity.
 */
internal fun initializeForPartner(application: Application, sdkInstance: SdkInstance) {
    sdkInstance.logger.log { "Core_IntegrationHandler initializeForPartner() : " }
    // Unregistering first keeps repeated initialisation from registering the observer twice.
    // Unregistering an observer that is not registered does nothing.
    application.unregisterActivityLifecycleCallbacks(ActivityLifecycleObserver)
    application.registerActivityLifecycleCallbacks(ActivityLifecycleObserver)
}

/**
 * Stores the partner's anonymous id for the instance.
 */
internal fun trackAnonymousId(context: Context, sdkInstance: SdkInstance, anonymousId: String) {
    // Overwrites any earlier anonymous id.
    sdkInstance.coreRepository(context).anonymousId = anonymousId
}

internal object MoEIntegrationHelper {

    /**
     * Records [integrationMeta] in the configuration of the instance [instanceId].
     */
    fun addIntegrationMeta(integrationMeta: IntegrationMeta, instanceId: String) {
        // Dropped when the instance id is unknown; a second meta of an already recorded type is
        // ignored.
        SdkInstanceManager.getSdkInstance(instanceId)?.configurationCache()?.addIntegrationMeta(integrationMeta)
    }
}
