/*
 * Encodes a nested map through AnySerializer: strings, ints, longs, doubles and booleans keep
 * their values, while a Float and a null both come out as JSON null.
 */
package com.moengage.condition.evaluator.internal.serializer

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class AnySerializerTest {

    @Test
    fun encodesNestedMapsAndListsAndUnmatchedTypesAsNull() {
        val tree = mapOf("s" to "x", "n" to listOf(1, 2L, 1.5, true), "m" to mapOf("f" to 1f, "z" to null))
        assertEquals(
            """{"s":"x","n":[1,2,1.5,true],"m":{"f":null,"z":null}}""",
            Json.encodeToString(AnySerializer(), tree)
        )
    }
}
