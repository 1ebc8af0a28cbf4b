/*
 * Wraps kotlinx.serialization for this SDK, turning objects into JsonObject or JSON strings and
 * strings back into objects, with one shared default Json configuration. The reified variants look
 * up the serializer from the Json's serializersModule, while the others take an explicit strategy.
 * It also turns loose values into JsonElements and reads typed values out of a JsonObject by key.
 */
package com.moengage.core.internal.utils

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.double
import kotlinx.serialization.json.float
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.serializer

/**
 * Pretty-printed output; with explicitNulls off, null properties are left out when encoding
 * instead of written as null.
 */
internal val defaultJsonSerializer =
    Json { prettyPrint = true; explicitNulls = false }

/**
 * The cast throws ClassCastException when T does not encode to an object, for example a plain
 * String or a list.
 */
internal inline fun <reified T> T.encodeToJsonObject(json: Json = defaultJsonSerializer): JsonObject =
    json.encodeToJsonElement(json.serializersModule.serializer(), this) as JsonObject

internal fun <T> T.encodeToJsonObject(
    serializer: SerializationStrategy<T>,
    json: Json = defaultJsonSerializer
): JsonObject {
    return json.encodeToJsonElement(serializer, this) as JsonObject
}

/**
 * Strings wrapped in braces or brackets are parsed as JSON. If parsing fails, for example "{abc}",
 * the catch below returns JsonPrimitive("{abc}"). Any other type that is not a number or boolean
 * becomes its toString() text.
 */
internal fun convertToJsonElement(value: Any): JsonElement {
    return try {
        when (value) {
            is String -> {
                if (value.startsWith("{") && value.endsWith("}")) {
                    // treat this as Json Object
                    Json.parseToJsonElement(value)
                } else if (value.startsWith("[") && value.endsWith("]")) {
                    // Treat this as Json Array
                    Json.parseToJsonElement(value)
                } else {
                    return JsonPrimitive(value)
                }
            }

            is Number -> JsonPrimitive(value)
            is Boolean -> JsonPrimitive(value)
            else -> JsonPrimitive(value.toString())
        }
    } catch (e: Throwable) {
        JsonPrimitive(value.toString())
    }
}

internal inline fun <reified T> T.encodeToString(json: Json = defaultJsonSerializer): String =
    json.encodeToString(json.serializersModule.serializer(), this)

internal fun <T> T.encodeToString(
    serializer: SerializationStrategy<T>,
    json: Json = defaultJsonSerializer
): String {
    return json.encodeToString(serializer, this)
}

internal inline fun <reified T : Any> JsonObject.getValueFromJson(key: String): T? {
    // A missing key throws IllegalArgumentException, while a key present with a JSON null value
    // returns null.
    require(key in this) { "Key '$key' is missing in JsonObject." }

    val element = this[key]
    if (element == null || element is JsonNull) {
        return null
    }

    @Suppress("UNCHECKED_CAST")
    val value: T? = when (T::class) {
        Int::class -> element.jsonPrimitive.int as T
        Long::class -> element.jsonPrimitive.long as T
        Double::class -> element.jsonPrimitive.double as T
        Float::class -> element.jsonPrimitive.float as T
        Boolean::class -> element.jsonPrimitive.boolean as T
        String::class -> element.jsonPrimitive.content as T
        JsonObject::class -> element.jsonObject as T
        JsonArray::class -> element.jsonArray as T
        else -> throw UnsupportedOperationException("Unsupported type requested: ${T::class}")
    }

    return value
}

/**
 * Malformed input or a shape that does not match T makes decoding throw a SerializationException.
 */
internal inline fun <reified T> String.decodeFromString(json: Json = defaultJsonSerializer): T =
    json.decodeFromString(json.serializersModule.serializer(), this)

internal fun <T> String.decodeFromString(
    deserializer: DeserializationStrategy<T>,
    json: Json = defaultJsonSerializer
): T {
    return json.decodeFromString(deserializer, this)
}
