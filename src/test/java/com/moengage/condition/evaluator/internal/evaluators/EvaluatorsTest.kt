/*
 * Tests the double, string and string-array evaluators by decoding an AttributeFilter from JSON
 * text and evaluating it against a tracked value that is also parsed from JSON. Most tests gather
 * several checks into one list and compare it with a list of expected results, so a failing case
 * shows up as a mismatched position. The cases cover each operator, a missing filter value, case
 * sensitivity, any_of against all_of over arrays, negation, and empty or unsupported input.
 */
package com.moengage.condition.evaluator.internal.evaluators

import com.moengage.condition.evaluator.internal.model.AttributeFilter
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class EvaluatorsTest {

    /**
     * One instance of each evaluator is shared by every check in the class.
     */
    private val double = DoubleEvaluator()
    private val string = StringEvaluator()
    private val array = StringArrayEvaluator()

    /** Decodes a filter; [value] and [value1] are raw JSON. */
    private fun filter(
        operator: String,
        value: String?,
        value1: String? = null,
        caseSensitive: Boolean? = true,
        arrayFilterType: String? = null,
        negate: Boolean = false
    ) = Json.decodeFromString<AttributeFilter>(
        """{"name":"a","negate":$negate,"case_sensitive":$caseSensitive,"value":$value,
        "value1":$value1,"value_type":null,"operator":"$operator","data_type":null,
        "array_filter_type":${arrayFilterType?.let { "\"$it\"" }}}"""
    )

    /**
     * The tracked text is parsed as JSON, so "12.5" becomes a number, "\"blue\"" a string and
     * """["red","tan"]""" an array, and that element is handed to evaluate together with the
     * filter.
     */
    private fun Evaluator.check(filter: AttributeFilter, tracked: String) =
        evaluate(filter, Json.parseToJsonElement(tracked))

    @Test
    fun doubleEvaluatorMatchesANumber() {
        assertEquals(true, double.check(filter("greater_than", "10"), "12.5"))
    }

    @Test
    fun stringEvaluatorMatchesText() {
        assertEquals(true, string.check(filter("equal_to", "\"blue\""), "\"blue\""))
    }

    @Test
    fun stringArrayEvaluatorMatchesAnElement() {
        // "ed" is contained in "red", and any_of needs only one element to match.
        assertEquals(true, array.check(filter("contains", "\"ed\"", arrayFilterType = "any_of"), """["red","tan"]"""))
    }

    @Test
    fun doubleOperators() {
        // Traced in order: 3 equals 3.0 numerically; 3 is not less than 3; between 1 and 3
        // includes both ends, so 1 and 3 pass and 3.5 fails; 2 is in [1, 2] but not in an empty
        // list; between with no value1 fails; contains is not supported for numbers, so it fails.
        assertEquals(
            listOf(true, false, true, true, false, true, false, false, false),
            listOf(
                double.check(filter("equal_to", "3"), "3.0"),
                double.check(filter("less_than", "3"), "3"),
                double.check(filter("between", "1", "3"), "1"),
                double.check(filter("between", "1", "3"), "3"),
                double.check(filter("between", "1", "3"), "3.5"),
                double.check(filter("in", "[1, 2]"), "2"),
                double.check(filter("in", "[]"), "2"),
                double.check(filter("between", "1"), "2"),
                double.check(filter("contains", "1"), "1")
            )
        )
    }

    @Test
    fun stringOperators() {
        // "in" needs an exact element, so "ell" does not match "hello", while the
        // *_in_the_following operators pass when any listed string matches. "empty" fails for
        // "hello" and passes for "  ", so text that is only whitespace counts as empty. less_than
        // is not supported for strings and fails.
        assertEquals(
            listOf(true, true, true, false, true, true, true, false, false, true, false),
            listOf(
                string.check(filter("contains", "\"ll\""), "\"hello\""),
                string.check(filter("starts_with", "\"he\""), "\"hello\""),
                string.check(filter("ends_with", "\"lo\""), "\"hello\""),
                string.check(filter("ends_with", "\"he\""), "\"hello\""),
                string.check(filter("contains_in_the_following", """["x","ell"]"""), "\"hello\""),
                string.check(filter("starts_with_in_the_following", """["x","hel"]"""), "\"hello\""),
                string.check(filter("ends_with_in_the_following", """["x","llo"]"""), "\"hello\""),
                string.check(filter("in", """["x","ell"]"""), "\"hello\""),
                string.check(filter("empty", "\"\""), "\"hello\""),
                string.check(filter("empty", "\"\""), "\"  \""),
                string.check(filter("less_than", "\"a\""), "\"b\"")
            )
        )
    }

    @Test
    fun aMissingValuePassesOnlyExists() {
        // A null filter value fails every operator except exists; a null case_sensitive does the
        // same to equal_to while exists still passes.
        assertEquals(
            listOf(true, false, true, false, true, false),
            listOf(
                double.check(filter("exists", null), "1"),
                double.check(filter("equal_to", null), "1"),
                string.check(filter("exists", "\"a\"", caseSensitive = null), "\"a\""),
                string.check(filter("equal_to", "\"a\"", caseSensitive = null), "\"a\""),
                array.check(filter("exists", null), """["a"]"""),
                array.check(filter("equal_to", null), """["a"]""")
            )
        )
    }

    @Test
    fun caseInsensitiveMatching() {
        // Case-insensitive matching lets "HeL" start "hElLo" and lets "B" match "b" in an all_of
        // array check; with case sensitivity on, the start check fails.
        assertEquals(
            listOf(true, false, true),
            listOf(
                string.check(filter("starts_with", "\"HeL\"", caseSensitive = false), "\"hElLo\""),
                string.check(filter("starts_with", "\"HeL\""), "\"hElLo\""),
                array.check(filter("in", """["B"]""", caseSensitive = false, arrayFilterType = "all_of"), """["b"]""")
            )
        )
    }

    @Test
    fun anyOfAgainstAllOfAndNegation() {
        val tracked = """["ab","ac"]"""
        // With ["ab","ac"]: any_of "in" passes on "ab"; all_of fails because "ac" is not listed,
        // and negation turns that into a pass; both start with "a", but only one ends with "b"; a
        // null array_filter_type still passes when one element equals "ac".
        assertEquals(
            listOf(true, false, true, true, false, true),
            listOf(
                array.check(filter("in", """["ab"]""", arrayFilterType = "any_of"), tracked),
                array.check(filter("in", """["ab"]""", arrayFilterType = "all_of"), tracked),
                array.check(filter("in", """["ab"]""", arrayFilterType = "all_of", negate = true), tracked),
                array.check(filter("starts_with", "\"a\"", arrayFilterType = "all_of"), tracked),
                array.check(filter("ends_with", "\"b\"", arrayFilterType = "all_of"), tracked),
                array.check(filter("equal_to", "\"ac\"", arrayFilterType = null), tracked)
            )
        )
    }

    @Test
    fun anEmptyTrackedArrayOrAnUnsupportedOperatorFails() {
        // An empty tracked array fails all_of, even though no element is there to disagree.
        assertEquals(false, array.check(filter("in", "[]", arrayFilterType = "all_of"), "[]"))
        // The array evaluator does not support "empty", so it fails.
        assertEquals(false, array.check(filter("empty", "\"\""), """["a"]"""))
    }
}
