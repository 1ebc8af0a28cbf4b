package com.moengage.inapp.internal.model.enums

/**
 * Kind of view a widget is built into.
 */
internal enum class ViewType {
    TEXT,
    FEEDBACK_TEXT,
    IMAGE,
    BUTTON,
    RATING,
    /**
     * The component content is the video URL. Without it no video view is built.
     */
    VIDEO,
    CUSTOM_RATING,
    CLOSE_BUTTON
}
