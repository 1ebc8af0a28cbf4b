package com.moengage.inapp.internal.model

import android.content.Context
import com.moengage.core.internal.model.SdkInstance

/**
 * What every widget builder needs: the context, the SDK instance, the device's sizes, the
 * campaign and the display density.
 */
internal class WidgetBuilderMeta(
    val context: Context,
    val sdkInstance: SdkInstance,
    val viewCreationMeta: ViewCreationMeta,
    val payload: CampaignPayload,
    val densityScale: Float
)
