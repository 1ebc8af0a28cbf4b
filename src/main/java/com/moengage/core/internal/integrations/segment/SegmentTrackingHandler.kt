/*
 * Adds events and user attributes forwarded from Segment to the given instance's in-memory
 * repository. It locks on the repository, which is the same lock CoreRepository.clearUserData
 * takes, so these writes do not interleave with a logout's clearing.
 */
package com.moengage.core.internal.integrations.segment

import android.content.Context
import com.moengage.core.internal.model.Event
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.utils.coreRepository
import org.json.JSONObject

/**
 * Tracks what Segment hands on into the instance's repository.
 */
internal class SegmentTrackingHandler {

    fun trackEvent(context: Context, eventName: String, properties: JSONObject, sdkInstance: SdkInstance) {
        val event = Event(eventName, properties)
        val repository = sdkInstance.coreRepository(context)
        synchronized(repository) { repository.events.add(event) }
    }

    fun trackUserAttribute(context: Context, sdkInstance: SdkInstance, attributes: Map<String, Any>) {
        val repository = sdkInstance.coreRepository(context)
        // putAll overwrites any attribute already stored under the same key.
        synchronized(repository) { repository.userAttributes.putAll(attributes) }
    }
}
