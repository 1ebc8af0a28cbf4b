package com.moengage.inapp.internal.model.enums

/**
 * Visibility of a widget's view.
 */
internal enum class ViewVisibility {
    /**
     * Each value maps to the View constant of the same name in BaseWidget.toViewVisibility.
     */
    VISIBLE,
    INVISIBLE,
    GONE
}
