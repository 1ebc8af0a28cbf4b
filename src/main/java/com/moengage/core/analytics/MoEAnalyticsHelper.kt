package com.moengage.core.analytics

import android.content.Context
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.utils.coreRepository

/**
 * Public calls that identify the user of an instance.
 */
public object MoEAnalyticsHelper {

    /**
     * Any id is stored as its text, so 42 becomes "42"; an unknown instance id is ignored.
     */
    public fun setUniqueId(context: Context, uniqueId: Any, instanceId: String) {
        SdkInstanceManager.getSdkInstance(instanceId)?.coreRepository(context)?.uniqueId = uniqueId.toString()
    }

    /**
     * Replaces the current unique id with [alias].
     */
    public fun setAlias(context: Context, alias: String, instanceId: String) {
        // Writes the same field as setUniqueId, so the last call wins.
        SdkInstanceManager.getSdkInstance(instanceId)?.coreRepository(context)?.uniqueId = alias
    }
}
