/*
 * Checks a tracked numeric event attribute against a campaign attribute filter by reading both
 * sides as doubles and choosing a comparison from the filter's operator. A missing filter value
 * short-circuits to the EXISTS check. Otherwise DoubleDataType's methods answer the single-value
 * operators, BETWEEN also needs value1, and IN scans a JSON array.
 */
package com.moengage.condition.evaluator.internal.evaluators

import com.moengage.condition.evaluator.LoggerHandler
import com.moengage.condition.evaluator.internal.model.AttributeFilter
import com.moengage.condition.evaluator.internal.model.SupportedOperator
import com.moengage.condition.evaluator.internal.model.datatype.DoubleDataType
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

internal class DoubleEvaluator : Evaluator {

    private val tag = "ConditionEvaluator_DoubleEvaluator"

    override fun evaluate(
        campaignAttributeFilter: AttributeFilter,
        trackedEventAttributes: JsonElement
    ): Boolean {
        LoggerHandler.log { "$tag evaluate(): $trackedEventAttributes" }

        // With no filter value, the result is true only for EXISTS. EXISTS with a non-null value
        // falls to the else branch and yields false.
        val filterValue = campaignAttributeFilter.value
        if (filterValue == null) {
            LoggerHandler.log { "$tag evaluate(): filter value is null" }
            return campaignAttributeFilter.operator == SupportedOperator.EXISTS
        }

        // Reading jsonPrimitive.double throws if the tracked element is not a numeric primitive;
        // it does not return false.
        val doubleDataType =
            DoubleDataType(trackedEventAttributes.jsonPrimitive.double)
        return when (campaignAttributeFilter.operator) {
            SupportedOperator.EQUAL_TO -> doubleDataType.isEqual(filterValue.jsonPrimitive.double)
            SupportedOperator.LESS_THAN -> doubleDataType.isLessThan(filterValue.jsonPrimitive.double)
            SupportedOperator.GREATER_THAN -> doubleDataType.isGreaterThan(filterValue.jsonPrimitive.double)
            SupportedOperator.BETWEEN -> {
                val filterValue1 = campaignAttributeFilter.value1
                if (filterValue1 == null) {
                    LoggerHandler.log { "$tag evaluate(): value1 can't be null for between operator" }
                    return false
                }

                doubleDataType.isInBetween(
                    filterValue.jsonPrimitive.double,
                    filterValue1.jsonPrimitive.double
                )
            }

            // Compares each element by exact double equality, and the return inside the inlined
            // forEach leaves evaluate. For example, tracked 3.0 against [1, 3] returns true at the
            // second element.
            SupportedOperator.IN -> {
                filterValue.jsonArray
                    .forEach {
                        if (it.jsonPrimitive.double == doubleDataType.value) {
                            return true
                        }
                    }

                return false
            }

            else -> {
                LoggerHandler.log { "$tag evaluate(): operator not supported" }
                false
            }
        }
    }
}
