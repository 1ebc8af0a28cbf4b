package com.moengage.inapp.internal

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.moengage.core.LogLevel
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.ViewDimension
import com.moengage.inapp.internal.engine.builder.BorderTransformation
import com.moengage.inapp.internal.model.Border
import java.io.File

private const val tag = "InApp_9.2.0_Utils"

/**
 * Lets screen readers focus the view.
 */
internal fun View.setScreenReaderFocusable() {
    // Below API 28 this does nothing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) setScreenReaderFocusable(true)
}

/**
 * Catches Throwable because a missing or broken Glide can raise linkage errors as well as
 * ClassNotFoundException.
 */
internal fun hasRequiredGlideClasses(): Boolean = try {
    Class.forName("com.bumptech.glide.Glide")
    true
} catch (t: Throwable) {
    false
}

/**
 * Size the layout takes when nothing bounds it.
 */
internal fun getUnspecifiedViewDimension(view: RelativeLayout): ViewDimension {
    // The mode value doubles as a spec of size 0, so the result is the size the content asks for.
    view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
    return ViewDimension(view.measuredWidth, view.measuredHeight)
}

/**
 * Shows the bitmap through Glide with the border; Glide must run on the main thread, so the load
 * is posted there unless the caller is on it already.
 */
internal fun loadImage(
    context: Context,
    sdkInstance: SdkInstance,
    imageView: ImageView,
    bitmap: Bitmap,
    border: Border,
    densityScale: Float,
    isOnMainThread: Boolean
) {
    val load = Runnable {
        try {
            Glide.with(context).load(bitmap).transform(BorderTransformation(border, densityScale)).into(imageView)
        } catch (t: Throwable) {
            sdkInstance.logger.log(LogLevel.ERROR, t) { "$tag loadImage() : " }
        }
    }
    if (isOnMainThread) load.run() else Handler(Looper.getMainLooper()).post(load)
}

/**
 * Plays the GIF file through Glide with the border, posted to the main thread.
 */
internal fun loadGifOnMainThread(
    sdkInstance: SdkInstance,
    context: Context,
    imageView: ImageView,
    gifFile: File,
    border: Border,
    densityScale: Float
) {
    // The load is always posted, even from the main thread, so it runs after the current call
    // returns.
    Handler(Looper.getMainLooper()).post {
        try {
            Glide.with(context).asGif().load(gifFile).transform(BorderTransformation(border, densityScale)).into(imageView)
        } catch (t: Throwable) {
            sdkInstance.logger.log(LogLevel.ERROR, t) { "$tag loadGifOnMainThread() : " }
        }
    }
}
