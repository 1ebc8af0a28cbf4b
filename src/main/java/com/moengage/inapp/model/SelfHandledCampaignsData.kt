package com.moengage.inapp.model

import com.moengage.core.model.AccountMeta

/**
 * An object containing all [SelfHandledCampaignData]
 */
data class SelfHandledCampaignsData(
    val accountMeta: AccountMeta,
    val campaigns: List<SelfHandledCampaignData>
)
