package com.moengage.inapp.internal.model.style

import com.moengage.inapp.internal.model.Border
import com.moengage.inapp.internal.model.Margin
import com.moengage.inapp.internal.model.enums.ViewAlignment

/**
 * Style of a rating bar; realHeight in dp.
 */
internal open class BaseRatingStyle(
    height: Double,
    width: Double,
    margin: Margin,
    alignment: ViewAlignment,
    isFocusable: Boolean,
    val border: Border?,
    val numberOfRatings: Int,
    val realHeight: Double
) : InAppStyle(height, width, margin, alignment, isFocusable)
