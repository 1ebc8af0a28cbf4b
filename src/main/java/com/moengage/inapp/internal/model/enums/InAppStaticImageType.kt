package com.moengage.inapp.internal.model.enums

/**
 * The SDK's own controller images that carry accessibility data in the payload.
 */
internal enum class InAppStaticImageType {
    /**
     * These are the keys of CampaignPayload.staticImagesAccessibilityData for the resize
     * controller images.
     */
    MAXIMIZE,
    MINIMIZE
}
