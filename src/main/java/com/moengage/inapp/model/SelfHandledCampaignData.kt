package com.moengage.inapp.model

/**
 * A campaign that the app shows itself, with its payload.
 */
data class SelfHandledCampaignData(
    val campaignId: String,
    val payload: String
)
