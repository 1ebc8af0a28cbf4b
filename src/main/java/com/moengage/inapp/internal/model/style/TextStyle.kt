package com.moengage.inapp.internal.model.style

import com.moengage.inapp.internal.model.Border
import com.moengage.inapp.internal.model.InAppColor
import com.moengage.inapp.internal.model.Margin
import com.moengage.inapp.internal.model.enums.ViewAlignment
import com.moengage.inapp.internal.model.enums.ViewVisibility

/**
 * Style of a text or button widget. maxLines -1 means no limit; [focusedStateStyle] is used while
 * the view has focus.
 */
internal class TextStyle(
    height: Double,
    width: Double,
    margin: Margin,
    alignment: ViewAlignment,
    isFocusable: Boolean,
    val font: Font,
    val padding: Margin,
    val background: Background?,
    val border: Border?,
    val textAlignment: ViewAlignment,
    val visibility: ViewVisibility,
    val maxLines: Int,
    val focusedStateStyle: FocusedStateStyle?
) : InAppStyle(height, width, margin, alignment, isFocusable)

/**
 * Font name (an app font resource), size in sp and colour.
 */
internal class Font(val name: String, val size: Float, val color: InAppColor)

/**
 * Background of a text widget.
 */
internal class Background(val color: InAppColor?)

/**
 * Font of a text widget while it has focus.
 */
internal class FocusedStateStyle(val font: Font)
