package com.moengage.inapp.internal.model.components

import com.moengage.inapp.internal.model.AccessibilityData
import com.moengage.inapp.internal.model.InAppColor
import com.moengage.inapp.internal.model.style.InAppStyle

/**
 * A custom rating with one icon for each rating value.
 */
internal class CustomRatingComponent(
    style: InAppStyle,
    accessibilityData: AccessibilityData?,
    val ratingIcons: Map<Int, RatingIcon>
) : InAppComponent(null, style, accessibilityData)

/**
 * The icon of one rating value: the colour the bar shows it in and the text it stands for.
 */
internal class RatingIcon(
    val color: InAppColor,
    val description: String,
    val accessibilityData: AccessibilityData?
)
