package com.moengage.inapp.internal.model.style

import com.moengage.inapp.internal.model.Margin
import com.moengage.inapp.internal.model.enums.ViewAlignment

/**
 * Style of a video; realWidth and realHeight give the video's aspect ratio.
 */
internal class VideoStyle(
    height: Double,
    width: Double,
    margin: Margin,
    alignment: ViewAlignment,
    isFocusable: Boolean,
    val realWidth: Double,
    val realHeight: Double
) : InAppStyle(height, width, margin, alignment, isFocusable)
