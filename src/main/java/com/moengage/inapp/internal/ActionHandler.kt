/*
 * Applies one in-app action to the shown view. A rating change runs each of its nested actions
 * through this same method, a set-text action writes its content into the matching text widget,
 * and a dismiss detaches the in-app view from its parent.
 */
package com.moengage.inapp.internal

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.model.CampaignPayload
import com.moengage.inapp.internal.model.actions.Action
import com.moengage.inapp.internal.model.actions.DismissAction
import com.moengage.inapp.internal.model.actions.RatingChangeAction
import com.moengage.inapp.internal.model.actions.SetTextAction

/**
 * Performs a widget's action on the in-app view shown in [activity].
 */
internal class ActionHandler(activity: Activity, private val sdkInstance: SdkInstance) {
    private val tag = "InApp_9.2.0_ActionHandler"

    fun onActionPerformed(inAppView: View, action: Action, payload: CampaignPayload) {
        sdkInstance.logger.log { "$tag onActionPerformed() : campaign: ${payload.campaignId}, action: $action" }
        when (action) {
            is RatingChangeAction -> action.actions.forEach { onActionPerformed(inAppView, it, payload) }
            is SetTextAction -> {
                // Widget views carry the widget id offset by 30000, as WidgetBuilder sets it.
                val textView = inAppView.findViewById<TextView>(action.widgetId + 30000)
                // The return leaves only the current call. When this call is nested from a
                // RatingChangeAction, the forEach above continues with the next nested action.
                if (textView == null) {
                    sdkInstance.logger.log { "$tag onActionPerformed() : no text view for widget ${action.widgetId}" }
                    return
                }
                textView.text = action.content
            }
            // When the view's parent is not a ViewGroup the as? cast yields null and nothing is
            // removed.
            DismissAction -> (inAppView.parent as? ViewGroup)?.removeView(inAppView)
        }
    }
}
