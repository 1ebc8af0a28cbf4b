/*
 * Names the comparisons an attribute filter can ask for; each constant is decoded from the filter
 * JSON by its SerialName string.
 */
package com.moengage.condition.evaluator.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Filter operators; the SerialName values are the JSON wire strings and unknown strings throw.
 */
@Serializable
internal enum class SupportedOperator {
    /**
     * JSON carries the SerialName, not the constant name, so a constant can be renamed freely;
     * changing a SerialName stops existing filters from decoding.
     */
    @SerialName("exists") EXISTS,

    @SerialName("equal_to") EQUAL_TO,

    @SerialName("less_than") LESS_THAN,

    @SerialName("greater_than") GREATER_THAN,

    @SerialName("between") BETWEEN,

    @SerialName("in") IN,

    @SerialName("contains") CONTAINS,

    @SerialName("starts_with") STARTS_WITH,

    @SerialName("ends_with") ENDS_WITH,

    @SerialName("contains_in_the_following") CONTAINS_IN_THE_FOLLOWING,

    @SerialName("starts_with_in_the_following") STARTS_WITH_IN_THE_FOLLOWING,

    @SerialName("ends_with_in_the_following") ENDS_WITH_IN_THE_FOLLOWING,

    @SerialName("empty") EMPTY
}
