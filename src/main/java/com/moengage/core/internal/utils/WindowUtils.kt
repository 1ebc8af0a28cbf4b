/*
 * Reads the default display's metrics through the window service, returning null when that service
 * cannot be obtained.
 */
package com.moengage.core.internal.utils

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

internal fun getDisplayMetrics(context: Context): DisplayMetrics? {
    val windowManager: WindowManager? =
        CoreUtils.getSystemService(context, Context.WINDOW_SERVICE) as WindowManager?
    return if (windowManager != null) {
        DisplayMetrics().also(windowManager.defaultDisplay::getMetrics)
    } else null
}
