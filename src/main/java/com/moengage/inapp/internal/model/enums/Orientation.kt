package com.moengage.inapp.internal.model.enums

/**
 * Orientation of the container a widget is placed in.
 */
internal enum class Orientation {
    /**
     * CloseButtonWidget passes this with the style to setLayoutGravity to place the icon.
     */
    HORIZONTAL,
    VERTICAL
}
