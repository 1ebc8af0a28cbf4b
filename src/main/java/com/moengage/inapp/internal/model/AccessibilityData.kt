package com.moengage.inapp.internal.model

/**
 * What a screen reader says for a view.
 */
internal class AccessibilityData(val contentDescription: String?)
