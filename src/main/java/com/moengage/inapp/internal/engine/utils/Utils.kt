package com.moengage.inapp.internal.engine.utils

import com.moengage.core.internal.model.ViewDimension
import com.moengage.inapp.internal.model.CampaignPayload
import com.moengage.inapp.internal.model.Margin
import com.moengage.inapp.internal.model.Spacing
import com.moengage.inapp.internal.model.ViewCreationMeta
import com.moengage.inapp.internal.model.style.ContainerStyle
import com.moengage.inapp.internal.model.style.InAppStyle

/**
 * The device's size less the style's margins and the system bars.
 */
internal fun getFullScreenViewDimension(viewCreationMeta: ViewCreationMeta, style: InAppStyle): ViewDimension {
    val device = viewCreationMeta.deviceDimensions
    val margin = transformMargin(device, style.margin)
    // A 1080x1920 device with 5% margins, a 60 status bar and a 120 navigation bar gives 972 x
    // (1920 - 96 - 96 - 60 - 120) = 972x1548.
    return ViewDimension(
        device.width - margin.left - margin.right,
        device.height - margin.top - margin.bottom - viewCreationMeta.statusBarHeight - viewCreationMeta.navigationBarHeight
    )
}

/**
 * The style's width and height, given in percent, in pixels of [viewDimension].
 */
internal fun getViewDimensionsFromPercentage(viewDimension: ViewDimension, style: InAppStyle): ViewDimension =
    ViewDimension(
        (style.width * viewDimension.width / 100).toInt(),
        (style.height * viewDimension.height / 100).toInt()
    )

/**
 * The margin, given in percent, in pixels: left and right of the width, top and bottom of the
 * height.
 */
internal fun transformMargin(viewDimension: ViewDimension, margin: Margin): Spacing = Spacing(
    (margin.left * viewDimension.width / 100).toInt(),
    (margin.right * viewDimension.width / 100).toInt(),
    (margin.top * viewDimension.height / 100).toInt(),
    (margin.bottom * viewDimension.height / 100).toInt()
)

/**
 * A padding in pixels, as [transformMargin] gives a margin. Called either as
 * `padding.transformPadding(dimension)` or `transformPadding(padding, dimension)`.
 */
internal val transformPadding: Margin.(ViewDimension) -> Spacing = { transformMargin(it, this) }

/**
 * Throws ClassCastException when the primary container's style is not a ContainerStyle.
 */
internal fun CampaignPayload.getPrimaryContainerStyle(): ContainerStyle = primaryContainer.style as ContainerStyle
