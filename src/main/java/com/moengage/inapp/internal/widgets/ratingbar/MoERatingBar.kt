package com.moengage.inapp.internal.widgets.ratingbar

import android.content.Context
import android.content.res.ColorStateList

/**
 * A star rating bar drawn in one colour.
 */
internal class MoERatingBar(context: Context) : BaseRatingBar(context) {

    /**
     * Sets the tint of the bar's progress drawable only.
     */
    fun setColor(color: Int) {
        progressTintList = ColorStateList.valueOf(color)
    }
}
