package com.moengage.inapp.internal.model.enums

/**
 * Alignment of a widget in its container, or of the text in a text widget.
 */
internal enum class ViewAlignment {
    START,
    CENTER,
    END,
    /**
     * TextStyle holds two of these: alignment for placement and textAlignment for the text.
     */
    NONE
}
