package com.moengage.inapp.internal.model

/**
 * Margin or padding in percent of the device's width (left, right) and height (top, bottom).
 */
internal data class Margin(val left: Double, val right: Double, val top: Double, val bottom: Double)
