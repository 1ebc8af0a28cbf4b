package com.moengage.condition.evaluator.internal.model.datatype

import com.moengage.condition.evaluator.internal.getCaseSensitiveValue

/**
 * A tracked text value, held normalised by its case sensitivity; filter values passed in must be
 * normalised the same way.
 */
internal class StringDataType(value: String, caseSensitive: Boolean) {

    /**
     * Example: "Shoes" without case sensitivity is held as "shoes", so a filter "Sho" must be
     * lower-cased to "sho" to match.
     */
    val value: String = value.getCaseSensitiveValue(caseSensitive)

    fun isEqual(filterValue: String): Boolean = value == filterValue

    /**
     * An empty filter value matches here and in startsWith and endsWith.
     */
    fun contains(filterValue: String): Boolean = value.contains(filterValue)

    fun startsWith(filterValue: String): Boolean = value.startsWith(filterValue)

    fun endsWith(filterValue: String): Boolean = value.endsWith(filterValue)
}
