package com.moengage.inapp.internal.model.style

import com.moengage.inapp.internal.model.Margin
import com.moengage.inapp.internal.model.enums.DisplaySize
import com.moengage.inapp.internal.model.enums.ViewAlignment

/**
 * Style of a container; a resizeable nudge's primary container has a [displaySize].
 */
internal class ContainerStyle(
    height: Double,
    width: Double,
    margin: Margin,
    alignment: ViewAlignment,
    isFocusable: Boolean,
    val displaySize: DisplaySize?
) : InAppStyle(height, width, margin, alignment, isFocusable)
