package com.moengage.inapp.internal

import android.app.Activity
import com.moengage.core.internal.lifecycle.ActivityLifecycleObserver

/**
 * State of the in-app module shared by its parts.
 */
internal object InAppModuleManager {

    /**
     * The app's current resumed activity, as the core's lifecycle callbacks keep it.
     */
    val activity: Activity?
        get() = ActivityLifecycleObserver.activity
}
