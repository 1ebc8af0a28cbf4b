package com.moengage.condition.evaluator.internal.evaluators

import com.moengage.condition.evaluator.internal.model.AttributeFilter
import kotlinx.serialization.json.JsonElement

/**
 * Decides whether a tracked attribute value matches one campaign attribute filter.
 */
internal interface Evaluator {

    /**
     * Returns true when the tracked attributes satisfy the filter, false otherwise.
     */
    fun evaluate(
        campaignAttributeFilter: AttributeFilter,
        trackedEventAttributes: JsonElement
    ): Boolean
}
