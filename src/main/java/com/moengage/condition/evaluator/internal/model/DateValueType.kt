/*
 * Maps the serialized date value kinds (relative past, relative future and absolute) to enum
 * constants.
 */
package com.moengage.condition.evaluator.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class DateValueType {
    @SerialName("relative_past") PAST,

    @SerialName("relative_future") FUTURE,

    @SerialName("absolute") ABSOLUTE
}
