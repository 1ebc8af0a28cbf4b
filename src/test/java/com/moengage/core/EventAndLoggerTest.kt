/*
 * Checks that an Event builds a data point JSON with its action, attributes and both times, and
 * that it survives the library's encode and decode helpers. It also checks that CoreEvaluator
 * reads the non-interactive flag, and that an SdkInstance logger writes only the levels its
 * LogConfig allows. Finally it checks that the evaluator's log levels map onto Android log
 * priorities under the tag "SDK_" plus the instance id.
 */
package com.moengage.core

import android.util.Log
import com.moengage.condition.evaluator.LoggerHandler
import com.moengage.core.config.LogConfig
import com.moengage.core.internal.CoreEvaluator
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.model.Event
import com.moengage.core.internal.model.InstanceMeta
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.utils.decodeFromString
import com.moengage.core.internal.utils.encodeToString
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import com.moengage.condition.evaluator.LogLevel as EvaluatorLogLevel

@RunWith(RobolectricTestRunner::class)
class EventAndLoggerTest {

    @Test
    fun eventHasItsDataPointAndSurvivesEncoding() {
        val event = Event("Bought", JSONObject().put("price", 5))
        val dataPoint = JSONObject(event.dataPoint)
        assertEquals("Bought", dataPoint.getString("EVENT_ACTION"))
        assertEquals("{\"price\":5}", dataPoint.getString("EVENT_ATTRS"))
        // EVENT_G_TIME is stored as a string holding a positive number.
        assertTrue(dataPoint.getString("EVENT_G_TIME").toLong() > 0 && dataPoint.has("EVENT_L_TIME"))
        // A new event with no flag counts as interactive.
        assertTrue(event.isInteractiveEvent)

        val decoded = event.encodeToString().decodeFromString<Event>()
        assertEquals(event.time, decoded.time)
        assertEquals(5, decoded.attributes.getInt("price"))
        assertEquals("Bought", JSONObject(decoded.dataPoint).getString("EVENT_ACTION"))
    }

    @Test
    fun onlyADataPointMarkedNonInteractiveIsNotInteractive() {
        // The %d slot fills N_I_E: 1 marks the event as not interactive, and 0 leaves it
        // interactive.
        val dataPoint = """{"EVENT_ACTION":"a","EVENT_G_TIME":"1","EVENT_L_TIME":"1","N_I_E":%d}"""
        assertFalse(CoreEvaluator().isInteractiveEvent(dataPoint.format(1)))
        assertTrue(CoreEvaluator().isInteractiveEvent(dataPoint.format(0)))
    }

    @Test
    fun loggerWritesUpToItsLevelAndEvaluatorLevelsMapOntoIt() {
        // With LogConfig(2), level 1 and WARN are written, but the call with no level is dropped,
        // so that call's default level is above 2.
        val quiet = SdkInstance(InstanceMeta("quiet"), null, LogConfig(2))
        quiet.logger.log(1) { "error" }
        quiet.logger.log(LogLevel.WARN) { "warn" }
        quiet.logger.log { "info" }
        // ShadowLog keeps Robolectric's log output, and each entry's type is its Android priority.
        assertEquals(listOf(Log.ERROR, Log.WARN), ShadowLog.getLogsForTag("SDK_quiet").map { it.type })

        // The instance is registered with SdkInstanceManager before LoggerHandler logs. With level
        // 5, all evaluator levels pass, and values() order pairs with ERROR down to VERBOSE.
        SdkInstanceManager.addSdkInstance(SdkInstance(InstanceMeta("evaluator"), null, LogConfig(5)))
        EvaluatorLogLevel.values().forEach { level -> LoggerHandler.log(level) { level.name } }
        assertEquals(
            listOf(Log.ERROR, Log.WARN, Log.INFO, Log.DEBUG, Log.VERBOSE),
            ShadowLog.getLogsForTag("SDK_evaluator").map { it.type }
        )
    }
}
