/*
 * Checks the JSON shape of core models and configs: the exact keys they encode to, how absent
 * fields decode, their default values, and the helpers convertToJsonElement and getValueFromJson.
 */
package com.moengage.core

import com.moengage.core.config.DataSyncConfig
import com.moengage.core.config.FcmConfig
import com.moengage.core.config.LogConfig
import com.moengage.core.config.PushKitConfig
import com.moengage.core.config.RttConfig
import com.moengage.core.internal.model.InSessionAttributes
import com.moengage.core.internal.model.IntegrationMeta
import com.moengage.core.internal.model.SdkStatus
import com.moengage.core.internal.model.VisitType
import com.moengage.core.internal.model.data.BatchIdentifiers
import com.moengage.core.internal.model.data.BatchMetaData
import com.moengage.core.internal.model.data.ViewInfo
import com.moengage.core.internal.utils.convertToJsonElement
import com.moengage.core.internal.utils.decodeFromString
import com.moengage.core.internal.utils.encodeToJsonObject
import com.moengage.core.internal.utils.getValueFromJson
import com.moengage.plugin.base.internal.model.PayloadData
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class WireFormatTest {

    @Test
    fun modelsAndConfigsUseTheirWireNamesAndDefaults() {
        val batch = BatchMetaData("b1", "t1", 2, integrations = listOf(IntegrationMeta("segment", "1")))
        // The encoded keys are the wire names, not the Kotlin property names, and no other field
        // is written for these arguments.
        assertEquals(setOf("bid", "request_time", "b_num", "integrations"), batch.encodeToJsonObject().keys)
        // With only segmentAnonymousId set, segment_id is the only key, so identifiers that are
        // not set are left out.
        assertEquals(setOf("segment_id"), BatchIdentifiers(segmentAnonymousId = "s").encodeToJsonObject().keys)
        assertEquals(setOf("isSdkEnabled"), SdkStatus(true).encodeToJsonObject().keys)

        val view = """{"EVENT_ACTION":"a","EVENT_G_TIME":"1","EVENT_L_TIME":"2"}""".decodeFromString<ViewInfo>()
        // The elvis yields null only if both optional fields decode to null when they are absent.
        assertNull(view.nonInteractiveEvent ?: view.eventAttributes)
        val session = """{"USER_TYPE":"NEW","DAY_OF_THE_WEEK":"Mon","TIME_OF_THE_DAY":"9"}"""
            .decodeFromString<InSessionAttributes>()
        // USER_TYPE "NEW" maps to VisitType.NEW, and the absent source field decodes to null.
        assertEquals(VisitType.NEW, session.visitType)
        assertNull(session.source)
        // accountMeta is the wire name for instanceMeta, and the "data" field may be null.
        val payload = """{"accountMeta":{"instanceId":"w1"},"data":null}""".decodeFromString<PayloadData>()
        assertEquals("w1", payload.instanceMeta.instanceId)

        // An empty object decodes to the default log level 3.
        assertEquals(3, "{}".decodeFromString<LogConfig>().level)
        assertEquals(-1L, DataSyncConfig(true, false).periodicSyncInterval)
        // By default FCM registration is on, Push Kit registration is off and RTT background sync
        // is on.
        assertEquals(
            listOf(true, false, true),
            listOf(FcmConfig.defaultConfig().isRegistrationEnabled, PushKitConfig.defaultConfig().isRegistrationEnabled,
                RttConfig.defaultConfig().isBackgroundSyncEnabled)
        )
    }

    @Test
    fun convertToJsonElementParsesOnlyBracedText() {
        // Only text that parses as a JSON object or array becomes one. "{abc}" fails to parse and
        // comes back as a string, "42" stays a string, a number becomes a numeric primitive, and a
        // list becomes its text form.
        assertTrue(convertToJsonElement("""{"a":1}""") is JsonObject)
        assertTrue(convertToJsonElement("[1]") is JsonArray)
        assertEquals(JsonPrimitive("{abc}"), convertToJsonElement("{abc}"))
        assertEquals(JsonPrimitive("42"), convertToJsonElement("42"))
        assertEquals(JsonPrimitive(5), convertToJsonElement(5))
        assertEquals(JsonPrimitive("[1, 2]"), convertToJsonElement(listOf(1, 2)))
    }

    @Test
    fun getValueFromJsonRejectsAMissingKeyAndReadsNullAsNull() {
        val json = buildJsonObject { put("n", null as String?); put("x", "1.5") }
        // A missing key throws, an explicit null reads as null, and "1.5" reads fine as a String
        // but throws NumberFormatException when read as an Int.
        assertThrows(IllegalArgumentException::class.java) { json.getValueFromJson<String>("missing") }
        assertNull(json.getValueFromJson<String>("n"))
        assertEquals("1.5", json.getValueFromJson<String>("x"))
        assertThrows(NumberFormatException::class.java) { json.getValueFromJson<Int>("x") }
    }
}
