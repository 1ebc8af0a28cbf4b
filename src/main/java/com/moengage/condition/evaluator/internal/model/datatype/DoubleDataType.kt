package com.moengage.condition.evaluator.internal.model.datatype

/**
 * A tracked numeric value and the comparisons a filter makes against it.
 */
internal class DoubleDataType(val value: Double) {

    /**
     * NaN on either side makes this and the other comparisons false.
     */
    fun isEqual(filterValue: Double): Boolean = value == filterValue

    fun isLessThan(filterValue: Double): Boolean = value < filterValue

    fun isGreaterThan(filterValue: Double): Boolean = value > filterValue

    /**
     * Both bounds are inclusive.
     */
    fun isInBetween(lowerBound: Double, upperBound: Double): Boolean =
        value in lowerBound..upperBound
}
