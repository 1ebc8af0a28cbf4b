/*
 * Builds the close icon as an ImageView sized and spaced in percent of the device's size. Its
 * content description comes from the payload, or is the word Close when none is given.
 */
package com.moengage.inapp.internal.engine.builder.widgets

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.moengage.core.internal.model.ViewDimension
import com.moengage.inapp.R
import com.moengage.inapp.internal.engine.setLayoutGravity
import com.moengage.inapp.internal.engine.utils.getViewDimensionsFromPercentage
import com.moengage.inapp.internal.engine.utils.transformMargin
import com.moengage.inapp.internal.model.InAppWidget
import com.moengage.inapp.internal.model.WidgetBuilderMeta
import com.moengage.inapp.internal.model.enums.Orientation

/**
 * Builds the close control: the close icon at the style's size and place. The dismiss comes from
 * the widget's actions.
 */
internal class CloseButtonWidget(widgetBuilderMeta: WidgetBuilderMeta) : BaseWidget(widgetBuilderMeta) {
    private val tag = "InApp_9.2.0_CloseButtonWidget"

    override fun create(widget: InAppWidget, parentOrientation: Orientation, toExclude: ViewDimension): View {
        widgetBuilderMeta.sdkInstance.logger.log { "$tag create() : Will create close button: $widget" }
        val style = widget.component.style
        val deviceDimensions = widgetBuilderMeta.viewCreationMeta.deviceDimensions
        // E.g. width 8 and height 5 on a 1080 x 2400 device: 8 * 1080 / 100 = 86.4, so 86 px wide,
        // and 5 * 2400 / 100 = 120 px high.
        val dimension = getViewDimensionsFromPercentage(deviceDimensions, style)
        val closeButton = ImageView(widgetBuilderMeta.context)
        closeButton.setImageResource(R.drawable.moengage_inapp_close)
        closeButton.contentDescription = widget.component.accessibilityData?.contentDescription ?: "Close"
        // These are LinearLayout parameters, so the icon is meant for a LinearLayout parent, whose
        // orientation setLayoutGravity is given.
        val layoutParams = LinearLayout.LayoutParams(dimension.width, dimension.height)
        layoutParams.setLayoutGravity(parentOrientation, style)
        // Left and right come from the device width, top and bottom from its height; 2% left on
        // 1080 px gives 21 px.
        val margin = transformMargin(deviceDimensions, style.margin)
        layoutParams.setMargins(margin.left, margin.top, margin.right, margin.bottom)
        closeButton.layoutParams = layoutParams
        widgetBuilderMeta.sdkInstance.logger.log { "$tag create() : Close button dimensions: $dimension" }
        return closeButton
    }
}
