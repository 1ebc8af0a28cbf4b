package com.moengage.inapp.internal.model

import com.moengage.core.internal.model.ViewDimension

/**
 * Device size and system bar heights, in pixels.
 */
internal data class ViewCreationMeta(
    val deviceDimensions: ViewDimension,
    val statusBarHeight: Int,
    val navigationBarHeight: Int
)
