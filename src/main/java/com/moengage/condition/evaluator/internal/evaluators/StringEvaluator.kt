/*
 * Checks a campaign attribute filter against a single tracked string attribute. The tracked
 * content is wrapped in StringDataType with the filter's caseSensitive flag, and each filter
 * operand goes through getCaseSensitiveValue with that flag, so both sides follow one case rule
 * before StringDataType compares them. Single-operand operators compare against one value. The
 * IN_THE_FOLLOWING variants and IN read the filter value as a JSON array and succeed on the first
 * matching element.
 */
package com.moengage.condition.evaluator.internal.evaluators

import com.moengage.condition.evaluator.LoggerHandler
import com.moengage.condition.evaluator.internal.getCaseSensitiveValue
import com.moengage.condition.evaluator.internal.model.AttributeFilter
import com.moengage.condition.evaluator.internal.model.SupportedOperator
import com.moengage.condition.evaluator.internal.model.datatype.StringDataType
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

internal class StringEvaluator : Evaluator {

    private val tag = "ConditionEvaluator_StringEvaluator"

    override fun evaluate(
        campaignAttributeFilter: AttributeFilter,
        trackedEventAttributes: JsonElement
    ): Boolean {
        LoggerHandler.log { "$tag evaluate(): $trackedEventAttributes" }

        val filterCaseSensitive = campaignAttributeFilter.caseSensitive
        val filterValue = campaignAttributeFilter.value
        // Without both caseSensitive and value no comparison is possible, so only EXISTS yields
        // true. When both are present, EXISTS reaches the else branch and yields false.
        if (filterCaseSensitive == null || filterValue == null) {
            LoggerHandler.log { "$tag evaluate(): caseSensitive or value is null" }
            return campaignAttributeFilter.operator == SupportedOperator.EXISTS
        }

        // jsonPrimitive.content gives the primitive's text, so a tracked number or boolean is
        // compared as its string form. A JSON array or object makes the accessor throw.
        val stringDataType =
            StringDataType(trackedEventAttributes.jsonPrimitive.content, filterCaseSensitive)
        return when (campaignAttributeFilter.operator) {
            SupportedOperator.EQUAL_TO -> stringDataType.isEqual(
                filterValue.jsonPrimitive.content.getCaseSensitiveValue(filterCaseSensitive)
            )

            SupportedOperator.CONTAINS -> stringDataType.contains(
                filterValue.jsonPrimitive.content.getCaseSensitiveValue(filterCaseSensitive)
            )

            // Uses any-of semantics: the return inside the inlined forEach leaves evaluate at the
            // first array element for which contains holds. No match, or an empty array, gives
            // false.
            SupportedOperator.CONTAINS_IN_THE_FOLLOWING -> {
                filterValue.jsonArray.forEach {
                    if (stringDataType.contains(
                            it.jsonPrimitive.content.getCaseSensitiveValue(
                                filterCaseSensitive
                            )
                        )
                    ) {
                        return true
                    }
                }

                return false
            }

            SupportedOperator.STARTS_WITH -> stringDataType.startsWith(
                filterValue.jsonPrimitive.content.getCaseSensitiveValue(filterCaseSensitive)
            )

            SupportedOperator.ENDS_WITH -> stringDataType.endsWith(
                filterValue.jsonPrimitive.content.getCaseSensitiveValue(filterCaseSensitive)
            )

            // Runs the same first-match scan as CONTAINS_IN_THE_FOLLOWING, using startsWith on
            // each element.
            SupportedOperator.STARTS_WITH_IN_THE_FOLLOWING -> {
                filterValue.jsonArray.forEach {
                    if (stringDataType.startsWith(
                            it.jsonPrimitive.content.getCaseSensitiveValue(
                                filterCaseSensitive
                            )
                        )
                    ) {
                        return true
                    }
                }

                return false
            }

            // Runs the same first-match scan, using endsWith on each element.
            SupportedOperator.ENDS_WITH_IN_THE_FOLLOWING -> {
                filterValue.jsonArray.forEach {
                    if (stringDataType.endsWith(
                            it.jsonPrimitive.content.getCaseSensitiveValue(
                                filterCaseSensitive
                            )
                        )
                    ) {
                        return true
                    }
                }

                return false
            }

            // Tests the tracked value with isBlank, so whitespace-only text such as three spaces
            // counts as empty. The filter value must still be non-null for this branch to run.
            SupportedOperator.EMPTY -> stringDataType.value.isBlank()

            // Tests membership with isEqual on each element, so it follows the same case rule as
            // EQUAL_TO. No match, or an empty array, gives false.
            SupportedOperator.IN -> {
                filterValue.jsonArray.forEach {
                    if (stringDataType.isEqual(
                            it.jsonPrimitive.content.getCaseSensitiveValue(
                                filterCaseSensitive
                            )
                        )
                    ) {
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
