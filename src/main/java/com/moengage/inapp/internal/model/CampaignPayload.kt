package com.moengage.inapp.internal.model

import com.moengage.inapp.internal.model.enums.InAppStaticImageType
import com.moengage.inapp.internal.model.style.InAppStyle
import com.moengage.inapp.model.enums.InAppPosition

/**
 * A campaign's payload as the view builders read it.
 */
internal class CampaignPayload(
    val campaignId: String,
    val templateType: String,
    val position: InAppPosition,
    val primaryContainer: InAppContainer,
    val staticImagesAccessibilityData: Map<InAppStaticImageType, AccessibilityData>
)

/**
 * A container of the campaign; the primary one holds the whole nudge.
 */
internal class InAppContainer(val style: InAppStyle)
