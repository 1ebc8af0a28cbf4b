package com.moengage.core

import android.content.Context
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.utils.coreController

/**
 * Public helper calls of the core.
 */
public object MoECoreHelper {

    /**
     * Logs the user of the given instance out: clears the user data the instance holds.
     */
    public fun logoutUser(context: Context, instanceId: String) {
        // An unknown instance id does nothing, with no log and no error.
        SdkInstanceManager.getSdkInstance(instanceId)?.coreController()?.logoutUser(context)
    }
}
