package com.moengage.condition.evaluator.internal

/**
 * The text as it is when [caseSensitive], else lower-cased, so both sides compare alike.
 */
internal fun String.getCaseSensitiveValue(caseSensitive: Boolean): String =
    if (caseSensitive) this else lowercase()
