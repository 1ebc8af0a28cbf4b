package com.moengage.inapp.internal.model.components

import com.moengage.inapp.internal.model.AccessibilityData
import com.moengage.inapp.internal.model.style.InAppStyle

/**
 * What a widget shows (text, or the URL of an image or video) and how it is styled.
 */
internal open class InAppComponent(
    val content: String?,
    val style: InAppStyle,
    val accessibilityData: AccessibilityData?
)
