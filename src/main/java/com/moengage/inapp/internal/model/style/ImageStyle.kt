package com.moengage.inapp.internal.model.style

import com.moengage.inapp.internal.model.Border
import com.moengage.inapp.internal.model.Margin
import com.moengage.inapp.internal.model.enums.ViewAlignment

/**
 * Style of an image; realWidth and realHeight give the GIF's aspect ratio.
 */
internal class ImageStyle(
    height: Double,
    width: Double,
    margin: Margin,
    alignment: ViewAlignment,
    isFocusable: Boolean,
    val padding: Margin,
    val border: Border,
    val realWidth: Double,
    val realHeight: Double
) : InAppStyle(height, width, margin, alignment, isFocusable)
