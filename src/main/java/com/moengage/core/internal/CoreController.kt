package com.moengage.core.internal

import android.content.Context
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.utils.coreRepository

/**
 * Runs the user-level operations of one instance.
 */
internal class CoreController(private val sdkInstance: SdkInstance) {

    private val tag = "Core_CoreController"

    /**
     * Clears the user data of the instance: unique id, user attributes, anonymous id and events.
     */
    fun logoutUser(context: Context) {
        sdkInstance.logger.log { "$tag logoutUser() : " }
        // The lists are cleared under the repository's lock, the same lock the trackers take.
        sdkInstance.coreRepository(context).clearUserData()
    }
}
