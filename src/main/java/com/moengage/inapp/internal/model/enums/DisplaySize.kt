package com.moengage.inapp.internal.model.enums

/**
 * Size a resizeable nudge is shown at.
 */
internal enum class DisplaySize {
    /**
     * Only FULLSCREEN sizes a video from the screen less margins and bars.
     */
    FULLSCREEN,
    MINIMISED
}
