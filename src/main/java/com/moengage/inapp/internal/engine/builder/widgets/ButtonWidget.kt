/*
 * Makes a Button by first building the widget as a styled text view through TextWidget, then
 * copying that view's look, layout and line limit onto the button. Whether the widget has a
 * focused-state style is learned only through the callback passed to TextWidget.
 */
package com.moengage.inapp.internal.engine.builder.widgets

import android.util.TypedValue
import android.view.View
import android.widget.Button
import com.moengage.core.internal.model.ViewDimension
import com.moengage.inapp.internal.model.InAppWidget
import com.moengage.inapp.internal.model.WidgetBuilderMeta
import com.moengage.inapp.internal.model.enums.Orientation

/**
 * Builds a Button with the widget's text, styled as TextWidget styles a text widget. Buttons with
 * a focused-state style are passed to updateStartFocusView.
 */
internal class ButtonWidget(
    widgetBuilderMeta: WidgetBuilderMeta,
    private val updateStartFocusView: (View) -> Unit
) : BaseWidget(widgetBuilderMeta) {
    private val tag = "InApp_9.2.0_ButtonWidget"

    override fun create(widget: InAppWidget, parentOrientation: Orientation, toExclude: ViewDimension): View {
        widgetBuilderMeta.sdkInstance.logger.log { "$tag create() : Will create button widget: $widget" }
        var hasFocusedStateStyle = false
        val styled = TextWidget(widgetBuilderMeta) { hasFocusedStateStyle = true }
            .create(widget, parentOrientation, toExclude)
        val button = Button(widgetBuilderMeta.context)
        button.text = styled.text
        // Buttons are drawn in capitals by default; the widget's text is shown as written.
        button.isAllCaps = false
        // TextView.textSize is already in pixels; the PX unit keeps it from being scaled again as
        // sp.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, styled.textSize)
        button.setTextColor(styled.textColors)
        button.typeface = styled.typeface
        button.setPadding(styled.paddingLeft, styled.paddingTop, styled.paddingRight, styled.paddingBottom)
        button.layoutParams = styled.layoutParams
        button.background = styled.background
        button.gravity = styled.gravity
        button.visibility = styled.visibility
        // TextView reports -1 when no line limit was set, so the limit and ellipsis are copied
        // only when the text view has one.
        if (styled.maxLines != -1) {
            button.maxLines = styled.maxLines
            button.ellipsize = styled.ellipsize
        }
        if (hasFocusedStateStyle) updateStartFocusView(button)
        widgetBuilderMeta.sdkInstance.logger.log { "$tag create() : widget: $widget creation completed" }
        return button
    }
}
