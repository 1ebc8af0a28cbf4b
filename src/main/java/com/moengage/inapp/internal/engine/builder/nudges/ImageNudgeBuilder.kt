/*
 * Builds the box for a resizeable image nudge: a FrameLayout holding the image view, with an
 * overlay of display-size controls on top. createView stores the current display size in the
 * inherited currentDisplaySize before building the controller. The controller gets its buttons
 * from the parent's attachDisplaySizeControllers. Size changes come back through the two
 * overrides. When the nudge first ends a change at FULLSCREEN, the GIF file, if any, is loaded
 * again. shouldReloadGif limits that to once per builder instance.
 */
package com.moengage.inapp.internal.engine.builder.nudges

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.moengage.core.internal.model.ViewDimension
import com.moengage.inapp.internal.loadGifOnMainThread
import com.moengage.inapp.internal.model.WidgetBuilderMeta
import com.moengage.inapp.internal.model.enums.DisplaySize
import com.moengage.inapp.internal.model.enums.Orientation
import com.moengage.inapp.internal.model.style.ImageStyle
import java.io.File

internal class ImageNudgeBuilder(
    widgetBuilderMeta: WidgetBuilderMeta,
    private val imageView: ImageView,
    private val gifFile: File?,
    private val style: ImageStyle,
) : ResizeableNudgeBuilder(widgetBuilderMeta) {

    private val tag = "InApp_9.2.0_ImageNudgeBuilder"
    /**
     * Starts true and is cleared on the first fullscreen reload; nothing sets it back.
     */
    private var shouldReloadGif = true

    override fun createView(
        parentOrientation: Orientation,
        primaryContainerLayout: RelativeLayout,
        toExclude: ViewDimension,
    ): FrameLayout {
        widgetBuilderMeta.sdkInstance.logger.log { "$tag createView() : will create image view" }
        val imageBox = FrameLayout(widgetBuilderMeta.context)
        // The image is added first, so the controller added later is drawn above it.
        imageBox.addView(imageView)
        currentDisplaySize = getDisplaySize()
        // Reads the image view's layout params, so they must already be set before createView is
        // called.
        val imageController = getImageController(
            primaryContainerLayout, imageBox, ViewDimension(
                imageView.layoutParams.width, imageView.layoutParams.height
            ), currentDisplaySize, imageView
        )
        imageBox.addView(imageController)

        // Tapping anywhere in the box shows the controller again.
        imageBox.setOnClickListener {
            showMediaController(imageController, true)
        }

        // Shown once straight away, since the controller is created hidden.
        showMediaController(imageController, true)

        // The 0.9 weight applies when the parent is a LinearLayout.
        imageBox.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ).apply {
            weight = 0.9f
        }
        widgetBuilderMeta.sdkInstance.logger.log { "$tag createView() : completed" }
        return imageBox
    }

    /**
     * Builds the controller frame and lets the parent fill it. The frame fills the box, is pinned
     * to the bottom and starts GONE.
     */
    private fun getImageController(
        primaryContainer: RelativeLayout,
        imageContainer: FrameLayout,
        imageDimension: ViewDimension,
        displaySize: DisplaySize,
        imageView: ImageView,
    ): FrameLayout {
        widgetBuilderMeta.sdkInstance.logger.log { "$tag getImageController(): Will create the image/gif controller" }

        val frameLayout = FrameLayout(widgetBuilderMeta.context)
        attachDisplaySizeControllers(
            primaryContainer,
            imageContainer,
            imageDimension,
            displaySize,
            frameLayout,
            imageView
        )

        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        layoutParams.gravity = Gravity.BOTTOM
        frameLayout.layoutParams = layoutParams

        frameLayout.visibility = View.GONE

        widgetBuilderMeta.sdkInstance.logger.log { "$tag getImageController(): Will create the image/gif controller" }
        return frameLayout
    }

    /**
     * Only delegates; the reload logic runs when the change ends.
     */
    override fun onDisplaySizeChangeStart(displaySize: DisplaySize) {
        super.onDisplaySizeChangeStart(displaySize)
    }

    override fun onDisplaySizeChangeEnd(displaySize: DisplaySize) {
        super.onDisplaySizeChangeEnd(displaySize)
        widgetBuilderMeta.sdkInstance.logger.log { "$tag onDisplaySizeChangeEnd(): " }
        // For example, the first end at FULLSCREEN with a GIF reloads it. A later FULLSCREEN, a
        // MINIMISED end or a null gifFile does nothing.
        if (shouldReloadGif && displaySize == DisplaySize.FULLSCREEN && null != gifFile) {
            widgetBuilderMeta.sdkInstance.logger.log { "$tag onDisplaySizeChangeEnd(): reloading gif " }
            shouldReloadGif = false
            loadGifOnMainThread(
                widgetBuilderMeta.sdkInstance,
                widgetBuilderMeta.context,
                imageView,
                gifFile,
                style.border,
                widgetBuilderMeta.densityScale
            )
        }
    }
}
