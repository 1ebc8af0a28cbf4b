package com.moengage.inapp.internal.widgets.ratingbar

import android.content.Context
import android.widget.RatingBar

/**
 * The RatingBar the in-app rating widgets are built on.
 */
internal open class BaseRatingBar(context: Context) : RatingBar(context)
