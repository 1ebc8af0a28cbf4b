package com.moengage.core.internal.data.events

import com.moengage.core.internal.model.data.ViewInfo
import com.moengage.core.internal.utils.currentMillis
import com.moengage.core.internal.utils.encodeToJsonObject
import kotlinx.serialization.json.JsonObject
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The data point of an event in [ViewInfo]'s wire form: name, attributes, server (GMT) time in
 * milliseconds and the local time.
 */
internal fun getDataPointJson(eventName: String, attributes: JSONObject): JsonObject {
    // One timestamp feeds both times, so they name the same instant.
    val time = currentMillis()
    return ViewInfo(
        eventAction = eventName,
        eventAttributes = attributes.toString(),
        eventGTime = time.toString(),
        eventLTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US).format(Date(time))
    ).encodeToJsonObject()
}
