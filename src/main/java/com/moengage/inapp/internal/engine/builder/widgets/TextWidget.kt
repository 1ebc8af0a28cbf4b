/*
 * Builds a styled TextView for an in-app text widget. It applies text content, font size, a colour
 * state list and, when a font resource with the style's name exists, that typeface. Width comes
 * from percentage-based device dimensions minus the excluded width, and height always wraps the
 * content. Padding, margins, a background of fill colour plus border, gravity, visibility and line
 * limits follow from the style. When the style defines a focused state, the view is handed to the
 * supplied callback.
 */
package com.moengage.inapp.internal.engine.builder.widgets

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.moengage.core.internal.model.ViewDimension
import com.moengage.inapp.internal.engine.applyBackgroundToView
import com.moengage.inapp.internal.engine.getBorder
import com.moengage.inapp.internal.engine.getColor
import com.moengage.inapp.internal.engine.getFontColorStateList
import com.moengage.inapp.internal.engine.setLayoutGravity
import com.moengage.inapp.internal.engine.utils.getViewDimensionsFromPercentage
import com.moengage.inapp.internal.engine.utils.transformMargin
import com.moengage.inapp.internal.engine.utils.transformPadding
import com.moengage.inapp.internal.engine.viewAlignmentToGravity
import com.moengage.inapp.internal.model.InAppWidget
import com.moengage.inapp.internal.model.WidgetBuilderMeta
import com.moengage.inapp.internal.model.enums.Orientation
import com.moengage.inapp.internal.model.enums.ViewType
import com.moengage.inapp.internal.model.style.TextStyle

/**
 * updateStartFocusView is called with the created TextView only when its style has a
 * focusedStateStyle.
 */
internal class TextWidget(widgetBuilderMeta: WidgetBuilderMeta, private val updateStartFocusView: (View) -> Unit) : BaseWidget(widgetBuilderMeta) {
    private val tag: String = "InApp_9.2.0_TextWidget"

    /**
     * Create a text view based in the given details.
     */
    override fun create(widget: InAppWidget, parentOrientation: Orientation, toExclude: ViewDimension): TextView {
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag create() : Will create text widget: $widget"
        }
        val textView = TextView(widgetBuilderMeta.context)
        textView.setTextContent(widget.component)

        val style = widget.component.style as TextStyle
        textView.textSize = style.font.size
        textView.setTextColor(style.getFontColorStateList(widgetBuilderMeta.sdkInstance))
        // getIdentifier returns 0 when no font resource of that name exists in the app package, so
        // the default typeface is kept.
        val fontResourceId = widgetBuilderMeta.context.resources
            .getIdentifier(style.font.name, "font", widgetBuilderMeta.context.packageName)
        if (fontResourceId > 0) {
            textView.typeface = ResourcesCompat.getFont(widgetBuilderMeta.context, fontResourceId)
        }

        val viewDimensions = getViewDimensionsFromPercentage(widgetBuilderMeta.viewCreationMeta.deviceDimensions, widget.component.style)
        // Unlike the rating widget, toExclude is subtracted for every template. For example, 500
        // minus 80 gives 420.
        viewDimensions.width = viewDimensions.width - toExclude.width
        widgetBuilderMeta.sdkInstance.logger.log { "$tag createTextView() : Campaign Dimension: $viewDimensions" }

        widgetBuilderMeta.sdkInstance.logger.log { "$tag createTextView() : toExclude: $toExclude" }
        // The percentage-derived height is discarded, so the text view grows to fit its content.
        viewDimensions.height = WindowManager.LayoutParams.WRAP_CONTENT

        val padding = style.padding.transformPadding(widgetBuilderMeta.viewCreationMeta.deviceDimensions)
        widgetBuilderMeta.sdkInstance.logger.log { "$tag createTextView() : Padding: $padding" }
        textView.setPadding(padding.left, padding.top, padding.right, padding.bottom)
        widgetBuilderMeta.sdkInstance.logger.log { "$tag createTextView() : Final Dimensions: $viewDimensions" }

        val layoutParams = LinearLayout.LayoutParams(viewDimensions.width, viewDimensions.height)
        layoutParams.setLayoutGravity(parentOrientation, style)

        val margin = transformMargin(widgetBuilderMeta.viewCreationMeta.deviceDimensions, style.margin)
        layoutParams.setMargins(margin.left, margin.top, margin.right, margin.bottom)
        textView.layoutParams = layoutParams

        val drawable = GradientDrawable()
        // The fill colour is set only when both the background and its colour exist; the border is
        // then drawn onto the same drawable.
        style.background?.color?.let { drawable.setColor(it.getColor()) }
        style.border?.let { getBorder(it, drawable, widgetBuilderMeta.densityScale) }
        textView.applyBackgroundToView(drawable)

        val gravity = style.textAlignment.viewAlignmentToGravity()
        if (gravity != null) {
            // The alignment's gravity bits are combined with CENTER's bits.
            textView.gravity = gravity or Gravity.CENTER
        } else if (widgetBuilderMeta.payload.templateType != "NON_INTRUSIVE" || widget.viewType == ViewType.FEEDBACK_TEXT) {
            textView.gravity = Gravity.CENTER
        }

        textView.visibility = style.visibility.toViewVisibility()

        // A value of -1 means no line limit; any other value caps the lines and truncates overflow
        // with a trailing ellipsis.
        if (style.maxLines != -1) {
            textView.maxLines = style.maxLines
            textView.ellipsize = TextUtils.TruncateAt.END
        }

        if (style.focusedStateStyle != null) {
            updateStartFocusView(textView)
        }

        widgetBuilderMeta.sdkInstance.logger.log { "$tag create() : widget: $widget creation completed" }
        return textView
    }
}
