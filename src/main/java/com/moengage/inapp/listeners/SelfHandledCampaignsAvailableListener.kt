package com.moengage.inapp.listeners

import com.moengage.inapp.model.SelfHandledCampaignsData

/**
 * A callback interface to register for get notified about the [SelfHandledCampaignsData] when
 * available.
 */
fun interface SelfHandledCampaignsAvailableListener {
    /**
     * This method is invoked as soon as the data is available.
     */
    fun onCampaignsAvailable(campaigns: SelfHandledCampaignsData)
}
