package com.moengage.inapp.internal.model.enums

/**
 * Shape of a custom rating bar's items.
 */
internal enum class RatingType {
    /**
     * STAR is the only shape, so every custom rating bar uses it.
     */
    STAR
}
