package com.moengage.condition.evaluator.internal.model.datatype

import com.moengage.condition.evaluator.internal.model.ArrayFilterType

/**
 * A tracked array of text values; each comparison passes for ANY_OF when some element passes and
 * for ALL_OF when every element does.
 */
internal class StringArrayDataType(val value: List<StringDataType>) {

    /**
     * The filter value is compared as given, so it must already be normalised like the elements.
     */
    fun isEqual(filterValue: String, arrayFilterType: ArrayFilterType): Boolean =
        matches(arrayFilterType) { it.isEqual(filterValue) }

    fun contains(filterValue: String, arrayFilterType: ArrayFilterType): Boolean =
        matches(arrayFilterType) { it.contains(filterValue) }

    fun startsWith(filterValue: String, arrayFilterType: ArrayFilterType): Boolean =
        matches(arrayFilterType) { it.startsWith(filterValue) }

    fun endsWith(filterValue: String, arrayFilterType: ArrayFilterType): Boolean =
        matches(arrayFilterType) { it.endsWith(filterValue) }

    /**
     * For an empty list, ANY_OF gives false and ALL_OF gives true, because all() on an empty list
     * is true.
     */
    private fun matches(
        arrayFilterType: ArrayFilterType,
        predicate: (StringDataType) -> Boolean
    ): Boolean = when (arrayFilterType) {
        ArrayFilterType.ANY_OF -> value.any(predicate)
        ArrayFilterType.ALL_OF -> value.all(predicate)
    }
}
