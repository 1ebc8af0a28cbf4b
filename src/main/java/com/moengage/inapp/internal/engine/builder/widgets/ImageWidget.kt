/*
 * Builds the view for an image widget of an in-app campaign: a bitmap or a GIF in an ImageView,
 * sized from the campaign style and the device dimensions. create() first works out the target
 * size with getImageDimensions(), then hands the view to loadBitmap() or loadGif(), which fetch
 * the file, derive the height from the width and the image's aspect ratio, and set provisional
 * layout params. create() then replaces those params to apply gravity, margins and padding. A GIF
 * is resizeable when the primary container has a display size; it is centred and wrapped by
 * ImageNudgeBuilder, while any other image is returned as a bare ImageView.
 */
package com.moengage.inapp.internal.engine.builder.widgets

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.moengage.core.LogLevel
import com.moengage.core.internal.model.ViewDimension
import com.moengage.core.internal.utils.isGif
import com.moengage.inapp.internal.hasRequiredGlideClasses
import com.moengage.inapp.internal.loadGifOnMainThread
import com.moengage.inapp.internal.loadImage
import com.moengage.inapp.internal.engine.getScaledBitmap
import com.moengage.inapp.internal.engine.setLayoutGravity
import com.moengage.inapp.internal.engine.builder.nudges.ImageNudgeBuilder
import com.moengage.inapp.internal.engine.utils.getFullScreenViewDimension
import com.moengage.inapp.internal.engine.utils.getViewDimensionsFromPercentage
import com.moengage.inapp.internal.engine.utils.transformMargin
import com.moengage.inapp.internal.engine.utils.transformPadding
import com.moengage.inapp.internal.engine.utils.getPrimaryContainerStyle
import com.moengage.inapp.internal.exceptions.CouldNotCreateViewException
import com.moengage.inapp.internal.exceptions.ImageNotFoundException
import com.moengage.inapp.internal.model.Border
import com.moengage.inapp.internal.model.InAppWidget
import com.moengage.inapp.internal.model.WidgetBuilderMeta
import com.moengage.inapp.internal.model.enums.DisplaySize
import com.moengage.inapp.internal.model.enums.Orientation
import com.moengage.inapp.internal.model.style.ContainerStyle
import com.moengage.inapp.internal.model.style.ImageStyle
import com.moengage.inapp.internal.repository.InAppFileManager
import java.io.File

/**
 * The primary container is kept only so that ImageNudgeBuilder can build its view against it for
 * resizeable GIFs.
 */
internal class ImageWidget(
    widgetBuilderMeta: WidgetBuilderMeta,
    private val primaryContainer: RelativeLayout
) : BaseWidget(widgetBuilderMeta) {
    private val tag = "InApp_9.2.0_ImageWidget"

    /**
     * Throws UnsupportedOperationException before any work when the Glide classes are absent, and
     * this check is made for every image, not only for GIFs.
     */
    @Throws(CouldNotCreateViewException::class, ImageNotFoundException::class)
    override fun create(
        widget: InAppWidget,
        parentOrientation: Orientation,
        toExclude: ViewDimension
    ): View {
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag create() : Will create image widget: $widget"
        }
        if (!hasRequiredGlideClasses()) {
            widgetBuilderMeta.sdkInstance.logger.log(LogLevel.ERROR) {
                "$tag create() : Image is of gif type, Glide dependency is missing"
            }
            throw UnsupportedOperationException("Library support not found: Image and GIF require Glide library.")
        }
        val isGif =
            widget.component.content != null && widget.component.content.isGif()
        val primaryContainerStyle =
            widgetBuilderMeta.payload.getPrimaryContainerStyle()
        // A GIF counts as resizeable only if the primary container declares a display size; this
        // single flag picks the sizing source, the gravity, the scale type and whether a wrapping
        // container is built.
        val isResizeableGif =
            isGif && primaryContainerStyle.displaySize != null

        // The unchecked cast throws ClassCastException if the widget's style is not an ImageStyle.
        val style: ImageStyle = widget.component.style as ImageStyle

        // Only the width of this result is final; the loaders overwrite its height from the
        // image's aspect ratio.
        val campaignDimension: ViewDimension = getImageDimensions(
            isResizeableGif,
            primaryContainerStyle,
            style,
            toExclude
        )
        val contentView = ImageView(widgetBuilderMeta.context)
        // gifFile stays null for bitmaps and is passed on only in the resizeable GIF branch.
        val gifFile = if (isGif) {
            loadGif(
                contentView,
                isResizeableGif,
                widget,
                style,
                campaignDimension,
                style.border
            )
        } else {
            loadBitmap(contentView, widget, campaignDimension, style.border)
            null
        }
        // The loaders must already have set layout params, because the width and height are read
        // back from them. They are copied into FrameLayout params so that gravity and margins can
        // be applied.
        val layoutParams = FrameLayout.LayoutParams(
            contentView.layoutParams.width,
            contentView.layoutParams.height
        )
        // A resizeable GIF is always centred; other images take their gravity from the parent
        // orientation and the style.
        if (isResizeableGif) {
            layoutParams.gravity = Gravity.CENTER
        } else {
            layoutParams.setLayoutGravity(parentOrientation, style)
        }
        // Margins and padding in the style are converted against the device dimensions before use.
        val marginSpacing = transformMargin(
            widgetBuilderMeta.viewCreationMeta.deviceDimensions,
            style.margin
        )
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag create() : Image marginSpacing: $marginSpacing"
        }
        layoutParams.setMargins(
            marginSpacing.left, marginSpacing.top,
            marginSpacing.right, marginSpacing.bottom
        )
        contentView.layoutParams = layoutParams

        val paddingSpacing = transformPadding(
            style.padding,
            widgetBuilderMeta.viewCreationMeta.deviceDimensions
        )
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag create() : Image Padding: $paddingSpacing"
        }
        contentView.setPadding(
            paddingSpacing.left,
            paddingSpacing.top,
            paddingSpacing.right,
            paddingSpacing.bottom
        )
        val accessibilityData = widget.component.accessibilityData
        // A null content description is allowed and simply leaves the view without one.
        contentView.contentDescription = accessibilityData?.contentDescription

        // The resizeable GIF is returned inside the view built by ImageNudgeBuilder, not as the
        // ImageView itself.
        if (isResizeableGif) {
            widgetBuilderMeta.sdkInstance.logger.log {
                "$tag create() : resizeable gif, creating container"
            }
            return ImageNudgeBuilder(
                widgetBuilderMeta,
                contentView,
                gifFile,
                style
            ).createView(
                parentOrientation,
                primaryContainer,
                toExclude
            )
        }
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag create() : widget: $widget creation completed"
        }
        return contentView
    }

    /**
     * Downloads the bitmap, fits it to the campaign width and sets LinearLayout params sized to
     * the result. These params are replaced in create().
     */
    @Throws(ImageNotFoundException::class)
    private fun loadBitmap(
        imageView: ImageView,
        widget: InAppWidget,
        campaignDimension: ViewDimension,
        border: Border
    ) {
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag loadBitmap() : will load bitmap in ImageView."
        }
        // With no content URL, nothing is downloaded and the view keeps the campaign dimensions.
        if (widget.component.content == null) {
            imageView.layoutParams =
                LinearLayout.LayoutParams(campaignDimension.width, campaignDimension.height)
            return
        }
        // A null result from the file manager becomes ImageNotFoundException, so create() fails
        // rather than showing an empty view.
        val bitmap = InAppFileManager(widgetBuilderMeta.context, widgetBuilderMeta.sdkInstance)
            .getImageFromUrl(
                widgetBuilderMeta.context,
                widget.component.content,
                widgetBuilderMeta.payload.campaignId
            ) ?: throw ImageNotFoundException("Image download failure")
        val realDimension = ViewDimension(bitmap.width, bitmap.height)
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag loadBitmap() : Image dimensions: $realDimension"
        }
        // The height keeps the bitmap's aspect ratio using integer arithmetic, e.g. a 400x300
        // bitmap at width 200 gives 300*200/400 = 150. The multiplication is done before the
        // division so that precision is not lost.
        campaignDimension.height =
            (realDimension.height * campaignDimension.width) / realDimension.width
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag loadBitmap() : Final dimensions: $campaignDimension"
        }
        imageView.layoutParams =
            LinearLayout.LayoutParams(campaignDimension.width, campaignDimension.height)
        // The bitmap is scaled to the derived dimensions before it is handed to loadImage with the
        // border and density scale.
        val scaledBitmap = bitmap.getScaledBitmap(campaignDimension)
        loadImage(
            widgetBuilderMeta.context,
            widgetBuilderMeta.sdkInstance,
            imageView,
            scaledBitmap,
            border,
            widgetBuilderMeta.densityScale,
            false
        )
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag loadBitmap() : completed"
        }
    }

    /**
     * Fetches the GIF file, sizes the view from the real dimensions stored in the style and starts
     * loading it on the main thread. It returns the file so that create() can pass it to
     * ImageNudgeBuilder.
     */
    @Throws(ImageNotFoundException::class)
    private fun loadGif(
        imageView: ImageView,
        isResizeableGif: Boolean,
        widget: InAppWidget,
        imageStyle: ImageStyle,
        campaignDimension: ViewDimension,
        border: Border
    ): File? {
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag loadGif() : will load gif in ImageView."
        }
        // With no content it returns null without setting layout params or a scale type.
        if (widget.component.content == null)
            return null

        val gifFile = InAppFileManager(widgetBuilderMeta.context, widgetBuilderMeta.sdkInstance)
            .getGifFromUrl(widget.component.content, widgetBuilderMeta.payload.campaignId)
            ?: throw ImageNotFoundException("Gif Download failure")
        // A returned File that does not exist on disk is treated the same as a failed download.
        if (!gifFile.exists()) {
            throw ImageNotFoundException("Gif Download failure")
        }
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag loadGif() : Real dimensions: ViewDimension(width:${imageStyle.realWidth.toInt()}, height: ${imageStyle.realHeight.toInt()}"
        }
        // The ratio comes from the style's realWidth and realHeight, not from decoding the file.
        // For example, realWidth 320 and realHeight 240 at width 160 give a height of 120.
        campaignDimension.height =
            (imageStyle.realHeight * campaignDimension.width / imageStyle.realWidth).toInt()
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag loadGif() : Final Dimensions: $campaignDimension"
        }
        // Resizeable GIFs are stretched with FIT_XY to fill the box taken from the container size,
        // while others keep their ratio inside the box with FIT_CENTER.
        if (isResizeableGif) {
            val layoutParams = FrameLayout.LayoutParams(
                campaignDimension.width,
                campaignDimension.height
            )
            layoutParams.gravity = Gravity.CENTER
            imageView.layoutParams = layoutParams
            imageView.scaleType = ImageView.ScaleType.FIT_XY
        } else {
            imageView.layoutParams =
                LinearLayout.LayoutParams(campaignDimension.width, campaignDimension.height)
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        }
        loadGifOnMainThread(
            widgetBuilderMeta.sdkInstance,
            widgetBuilderMeta.context,
            imageView,
            gifFile,
            border,
            widgetBuilderMeta.densityScale
        )
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag loadGif() : completed"
        }
        return gifFile
    }

    /**
     * Returns the size available to the image: the resizeable GIF takes the primary container's
     * size and any other image takes its own percentage of the device size, each reduced by
     * toExclude.
     */
    private fun getImageDimensions(
        isResizeableGif: Boolean,
        containerStyle: ContainerStyle,
        style: ImageStyle,
        toExclude: ViewDimension
    ): ViewDimension {
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag getImageDimensions() : "
        }
        val campaignDimension: ViewDimension
        if (isResizeableGif) {
            // FULLSCREEN uses the dedicated full-screen size, and every other display size falls
            // back to the container's percentage dimensions.
            if (containerStyle.displaySize == DisplaySize.FULLSCREEN) {
                campaignDimension = getFullScreenViewDimension(
                    widgetBuilderMeta.viewCreationMeta,
                    containerStyle
                )
                widgetBuilderMeta.sdkInstance.logger.log {
                    "$tag getImageDimensions(): fullscreen Dimensions: $campaignDimension"
                }
            } else {
                campaignDimension = getViewDimensionsFromPercentage(
                    widgetBuilderMeta.viewCreationMeta.deviceDimensions,
                    containerStyle
                )
            }
        } else {
            campaignDimension = getViewDimensionsFromPercentage(
                widgetBuilderMeta.viewCreationMeta.deviceDimensions,
                style
            )
        }
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag getImageDimensions(): campaign Dimensions:$campaignDimension"
        }
        // A new ViewDimension is returned, so the loaders' later height changes do not touch the
        // value computed above. For example, a width of 500 with 40 excluded gives 460.
        return ViewDimension(
            campaignDimension.width - toExclude.width,
            campaignDimension.height - toExclude.height
        )
    }
}
