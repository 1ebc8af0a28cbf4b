/*
 * Checks a campaign attribute filter against a tracked event attribute that is a JSON array of
 * strings. Each element becomes a StringDataType built with the filter's caseSensitive flag, and
 * each filter operand passes through getCaseSensitiveValue with the same flag before comparison.
 * An ArrayFilterType decides whether one element (ANY_OF) or every element (ALL_OF) must satisfy
 * the operator. StringArrayDataType applies that rule for the single-operand operators, and the IN
 * branch applies it inline.
 */
package com.moengage.condition.evaluator.internal.evaluators

import com.moengage.condition.evaluator.LoggerHandler
import com.moengage.condition.evaluator.internal.getCaseSensitiveValue
import com.moengage.condition.evaluator.internal.model.ArrayFilterType
import com.moengage.condition.evaluator.internal.model.AttributeFilter
import com.moengage.condition.evaluator.internal.model.SupportedOperator
import com.moengage.condition.evaluator.internal.model.datatype.StringArrayDataType
import com.moengage.condition.evaluator.internal.model.datatype.StringDataType
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

internal class StringArrayEvaluator : Evaluator {

    private val tag = "ConditionEvaluator_StringArrayEvaluator"

    override fun evaluate(
        campaignAttributeFilter: AttributeFilter,
        trackedEventAttributes: JsonElement
    ): Boolean {
        LoggerHandler.log { "$tag evaluate(): $trackedEventAttributes" }

        val filterValue = campaignAttributeFilter.value
        val filterCaseSensitive = campaignAttributeFilter.caseSensitive
        // Both value and caseSensitive are needed for any comparison; without either, the result
        // is true only for EXISTS.
        if (filterValue == null || filterCaseSensitive == null) {
            LoggerHandler.log { "$tag evaluate(): filter value or caseSensitive or arrayFilterType is null" }
            return campaignAttributeFilter.operator == SupportedOperator.EXISTS
        }

        val configuredFilterType = campaignAttributeFilter.arrayFilterType
        // A negated filter or an unset arrayFilterType is always evaluated as ANY_OF, so a
        // configured ALL_OF is ignored when negate is set.
        val arrayFilterType = if (campaignAttributeFilter.negate || configuredFilterType == null) {
            ArrayFilterType.ANY_OF
        } else configuredFilterType

        val stringArrayDataType =
            StringArrayDataType(
                trackedEventAttributes.jsonArray.map {
                    StringDataType(it.jsonPrimitive.content, filterCaseSensitive)
                }
            )
        // An empty tracked array never matches, whatever the operator or array filter type.
        if (stringArrayDataType.value.isEmpty()) {
            LoggerHandler.log { "$tag evaluate(): tracked value is empty" }
            return false
        }

        return when (campaignAttributeFilter.operator) {
            SupportedOperator.EQUAL_TO -> stringArrayDataType.isEqual(
                filterValue.jsonPrimitive.content.getCaseSensitiveValue(filterCaseSensitive),
                arrayFilterType
            )

            SupportedOperator.CONTAINS -> stringArrayDataType.contains(
                filterValue.jsonPrimitive.content.getCaseSensitiveValue(filterCaseSensitive),
                arrayFilterType
            )

            SupportedOperator.STARTS_WITH -> stringArrayDataType.startsWith(
                filterValue.jsonPrimitive.content.getCaseSensitiveValue(filterCaseSensitive),
                arrayFilterType
            )

            SupportedOperator.ENDS_WITH -> stringArrayDataType.endsWith(
                filterValue.jsonPrimitive.content.getCaseSensitiveValue(filterCaseSensitive),
                arrayFilterType
            )

            SupportedOperator.IN -> {
                val filterValueList = filterValue.jsonArray.map {
                    it.jsonPrimitive.content.getCaseSensitiveValue(filterCaseSensitive)
                }

                // The loop stops at the first decisive element: ANY_OF returns true on a hit, and
                // ALL_OF returns false on a miss. For tracked [a, b] and filter [a], ANY_OF
                // returns true at a, while ALL_OF returns false at b.
                stringArrayDataType.value.forEach { trackedEventStringValue ->
                    val contains = filterValueList.contains(trackedEventStringValue.value)

                    if (contains && arrayFilterType == ArrayFilterType.ANY_OF) {
                        return true
                    } else if (!contains && arrayFilterType == ArrayFilterType.ALL_OF) {
                        return false
                    }
                }

                // This line is reached only when no element was decisive. That means every element
                // matched under ALL_OF (true) or none matched under ANY_OF (false).
                return arrayFilterType == ArrayFilterType.ALL_OF
            }

            else -> {
                LoggerHandler.log { "$tag evaluate(): operator not supported" }
                false
            }
        }
    }
}
