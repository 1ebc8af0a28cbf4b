package com.moengage.core.internal.utils

import android.content.Context

internal fun currentMillis(): Long = System.currentTimeMillis()

/**
 * True when the URL's path names a GIF file.
 */
public fun String.isGif(): Boolean = substringBefore('?').endsWith(".gif", ignoreCase = true)

internal object CoreUtils {

    // Returns null when the name is not a system service.
    fun getSystemService(context: Context, serviceName: String): Any? = context.getSystemService(serviceName)
}
