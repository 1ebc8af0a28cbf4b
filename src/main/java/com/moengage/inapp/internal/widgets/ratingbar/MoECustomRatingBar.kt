package com.moengage.inapp.internal.widgets.ratingbar

import android.content.Context
import android.content.res.ColorStateList
import com.moengage.inapp.internal.engine.getColor
import com.moengage.inapp.internal.model.components.RatingIcon
import com.moengage.inapp.internal.model.enums.RatingType

/**
 * A rating bar of [RatingType] items that shows the rating icon of its current rating: the rated
 * items take that icon's colour.
 */
internal class MoECustomRatingBar(context: Context, ratingType: RatingType) : BaseRatingBar(context) {
    /**
     * Keyed by whole rating value. A rating with no entry keeps the tint it already has.
     */
    private var ratingIcons: Map<Int, RatingIcon> = emptyMap()

    init {
        // Installs the icon update even when no listener is set.
        setOnRatingBarChangeListener(null)
    }

    fun setRatingIcons(ratingIcons: Map<Int, RatingIcon>) {
        this.ratingIcons = ratingIcons
        // Applies the new icons to the rating already on the bar, so the order of setting the
        // rating and the icons does not matter.
        showRatingIcon(rating)
    }

    /**
     * The icon is updated before [listener] hears of the change.
     */
    override fun setOnRatingBarChangeListener(listener: OnRatingBarChangeListener?) {
        super.setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
            showRatingIcon(rating)
            listener?.onRatingChanged(ratingBar, rating, fromUser)
        }
    }

    private fun showRatingIcon(rating: Float) {
        // toInt() truncates, so a rating of 3.5 uses the icon for 3.
        val icon = ratingIcons[rating.toInt()] ?: return
        progressTintList = ColorStateList.valueOf(icon.color.getColor())
    }
}
