package com.moengage.inapp.internal.model.style

import com.moengage.inapp.internal.model.Margin
import com.moengage.inapp.internal.model.enums.ViewAlignment

/**
 * Style every widget and container has; height and width in percent of the device's size.
 */
internal open class InAppStyle(
    val height: Double,
    val width: Double,
    val margin: Margin,
    val alignment: ViewAlignment,
    val isFocusable: Boolean
)
