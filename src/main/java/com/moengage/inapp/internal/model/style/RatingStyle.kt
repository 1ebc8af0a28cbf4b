package com.moengage.inapp.internal.model.style

import com.moengage.inapp.internal.model.Border
import com.moengage.inapp.internal.model.InAppColor
import com.moengage.inapp.internal.model.Margin
import com.moengage.inapp.internal.model.enums.ViewAlignment

/**
 * Style of a star rating bar drawn in [color].
 */
internal class RatingStyle(
    height: Double,
    width: Double,
    margin: Margin,
    alignment: ViewAlignment,
    isFocusable: Boolean,
    border: Border?,
    numberOfRatings: Int,
    realHeight: Double,
    val isHalfStepAllowed: Boolean,
    val color: InAppColor
) : BaseRatingStyle(height, width, margin, alignment, isFocusable, border, numberOfRatings, realHeight)
