package com.moengage.inapp.internal.model.style

import com.moengage.inapp.internal.model.Border
import com.moengage.inapp.internal.model.Margin
import com.moengage.inapp.internal.model.enums.ViewAlignment

/**
 * Style of a rating bar that shows the component's rating icons.
 */
internal class CustomRatingStyle(
    height: Double,
    width: Double,
    margin: Margin,
    alignment: ViewAlignment,
    isFocusable: Boolean,
    border: Border?,
    numberOfRatings: Int,
    realHeight: Double
) : BaseRatingStyle(height, width, margin, alignment, isFocusable, border, numberOfRatings, realHeight)
