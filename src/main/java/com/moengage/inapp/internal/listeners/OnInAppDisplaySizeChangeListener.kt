package com.moengage.inapp.internal.listeners

import com.moengage.inapp.internal.model.enums.DisplaySize

/**
 * Told when a resizeable nudge starts and ends a resize to [DisplaySize].
 */
internal interface OnInAppDisplaySizeChangeListener {
    /**
     * A resize gives a start call and an end call, each carrying a DisplaySize.
     */
    fun onDisplaySizeChangeStart(currentDisplaySize: DisplaySize)

    fun onDisplaySizeChangeEnd(currentDisplaySize: DisplaySize)
}
