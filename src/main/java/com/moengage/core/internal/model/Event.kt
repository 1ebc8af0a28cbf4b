/*
 * Wraps a named event with its JSON attributes and derives, at construction, a data point string,
 * a creation time and an interactive flag evaluated from that string.
 */
package com.moengage.core.internal.model

import com.moengage.core.internal.CoreEvaluator
import com.moengage.core.internal.data.events.getDataPointJson
import com.moengage.core.internal.serializers.JSONObjectSerializer
import com.moengage.core.internal.utils.currentMillis
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import org.json.JSONObject

@Serializable
internal class Event(val name: String, @Serializable(with = JSONObjectSerializer::class) val attributes: JSONObject) {

    /**
     * Left out of the serialized form, so it is rebuilt from name and attributes rather than
     * stored.
     */
    @Transient
    val dataPoint: String = getDataPointJson(name, attributes).toString()
    val time: Long = currentMillis()
    /**
     * Reads dataPoint, so it must stay declared below it, because property initializers run in
     * order.
     */
    val isInteractiveEvent: Boolean = CoreEvaluator().isInteractiveEvent(dataPoint)

    override fun toString(): String {
        return "Event{" +
            "name='" + name + '\'' +
            ", attributes=" + attributes +
            ", isInteractiveEvent=" + isInteractiveEvent +
            '}'
    }
}
