/*
 * Holds a weak reference to the last resumed activity and drops it when that same activity pauses.
 * Readers such as InAppModuleManager therefore get null between activities, and the activity is
 * never kept alive by this object.
 */
package com.moengage.core.internal.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Keeps the app's current resumed activity.
 */
public object ActivityLifecycleObserver : Application.ActivityLifecycleCallbacks {

    private var resumedActivity: WeakReference<Activity>? = null

    public val activity: Activity?
        get() = resumedActivity?.get()

    override fun onActivityResumed(activity: Activity) {
        resumedActivity = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        // Compared with the held activity so that a late pause of an older activity, arriving
        // after the next one resumed, does not clear the newer reference.
        if (resumedActivity?.get() == activity) resumedActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
