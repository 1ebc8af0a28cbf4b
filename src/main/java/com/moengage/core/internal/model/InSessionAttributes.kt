/*
 * Holds session values serialized under fixed uppercase keys, plus an optional utm_source that
 * defaults to null when missing.
 */
package com.moengage.core.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class InSessionAttributes(
    @SerialName("USER_TYPE")
    var visitType: VisitType,
    @SerialName("DAY_OF_THE_WEEK")
    var dayOfTheWeek: String,
    @SerialName("TIME_OF_THE_DAY")
    val timeOfTheDay: String,
    @SerialName("utm_source")
    val source: String? = null,
)
