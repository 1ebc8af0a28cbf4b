/*
 * Base for the widget builders. Subclasses get the shared WidgetBuilderMeta and two helpers: one
 * copies a component's content into a TextView, and one turns the payload's visibility into
 * Android's View constant.
 */
package com.moengage.inapp.internal.engine.builder.widgets

import android.view.View
import android.widget.TextView
import com.moengage.core.internal.model.ViewDimension
import com.moengage.inapp.internal.model.InAppWidget
import com.moengage.inapp.internal.model.WidgetBuilderMeta
import com.moengage.inapp.internal.model.components.InAppComponent
import com.moengage.inapp.internal.model.enums.Orientation
import com.moengage.inapp.internal.model.enums.ViewVisibility

/**
 * Base of the widget builders: each turns one widget into a view.
 */
internal abstract class BaseWidget(protected val widgetBuilderMeta: WidgetBuilderMeta) {

    abstract fun create(widget: InAppWidget, parentOrientation: Orientation, toExclude: ViewDimension): View

    protected fun TextView.setTextContent(component: InAppComponent) {
        text = component.content
    }

    /**
     * The when covers every ViewVisibility value, so a new value will not compile until it is
     * mapped here.
     */
    protected fun ViewVisibility.toViewVisibility(): Int = when (this) {
        ViewVisibility.VISIBLE -> View.VISIBLE
        ViewVisibility.INVISIBLE -> View.INVISIBLE
        ViewVisibility.GONE -> View.GONE
    }
}
