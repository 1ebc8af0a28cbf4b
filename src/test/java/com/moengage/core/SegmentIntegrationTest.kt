/*
 * Drives SegmentIntegrationHelper against SdkInstances registered in SdkInstanceManager, then
 * reads the results back from each instance's core repository and configuration cache. Each call
 * names its instance by id. A null id picks the instance created with the Segment partner, while
 * an id with no instance only produces a log line. Logout empties the stored events, attributes
 * and ids.
 */
package com.moengage.core

import android.app.Activity
import com.moengage.core.config.LogConfig
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.integrations.segment.SegmentIntegrationHelper
import com.moengage.core.internal.lifecycle.ActivityLifecycleObserver
import com.moengage.core.internal.model.InstanceMeta
import com.moengage.core.internal.model.IntegrationMeta
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.utils.configurationCache
import com.moengage.core.internal.utils.coreRepository
import com.moengage.core.model.IntegrationPartner
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SegmentIntegrationTest {

    private val application = RuntimeEnvironment.getApplication()
    private val helper = SegmentIntegrationHelper(application)

    /**
     * Builds an instance with log level 5 and registers it, so helper calls that name this id can
     * find it.
     */
    private fun addInstance(id: String, partner: IntegrationPartner? = null) =
        SdkInstance(InstanceMeta(id), partner, LogConfig(5)).also { SdkInstanceManager.addSdkInstance(it) }

    @Test
    fun segmentCallsReachTheWorkspaceInstanceAndLogoutClearsTheUser() {
        val instance = addInstance("workspace")
        helper.initialize(application, "workspace", IntegrationMeta("segment", "1"))
        // A second initialize with version "2" must neither add nor replace the recorded
        // integration, since only version "1" is expected below.
        helper.initialize(application, "workspace", IntegrationMeta("segment", "2"))
        helper.trackEvent("Bought", JSONObject().put("price", 5), "workspace")
        helper.trackUserAttributes(mapOf("age" to 30), "workspace")
        helper.trackUserAttribute("city", "Paris", "workspace")
        // The numeric unique id is stored as the string "42".
        helper.setUniqueId(42, "workspace")
        helper.trackAnonymousId("anon", "workspace")

        val repository = instance.coreRepository(application)
        assertEquals(listOf(IntegrationMeta("segment", "1")), instance.configurationCache().integrations)
        assertEquals("Bought", repository.events.single().name)
        // Attributes from the map call and from the single-attribute call end up in one map.
        assertEquals(mapOf("age" to 30, "city" to "Paris"), repository.userAttributes)
        assertEquals("42", repository.uniqueId)
        assertEquals("anon", repository.anonymousId)
        // setAlias replaces the stored unique id.
        helper.setAlias("alias", "workspace")
        assertEquals("alias", repository.uniqueId)

        // Setting up an activity after initialize must make it the observer's current activity.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertSame(activity, ActivityLifecycleObserver.activity)

        helper.logout("workspace")
        assertTrue(repository.events.isEmpty() && repository.userAttributes.isEmpty())
        assertNull(repository.uniqueId)
        assertNull(repository.anonymousId)
    }

    @Test
    fun noIdTakesThePartnerInstanceAndAnUnknownIdIsOnlyLogged() {
        val partner = addInstance("partner", IntegrationPartner.SEGMENT)
        // The null id reaches the partner instance. The "unknown" id changes nothing, so the
        // stored plan stays "gold".
        helper.trackUserAttribute("plan", "gold", null)
        helper.trackUserAttribute("plan", "silver", "unknown")

        assertEquals(mapOf("plan" to "gold"), partner.coreRepository(application).userAttributes)
        // The log line is matched by its message suffix alone.
        assertTrue(ShadowLog.getLogs().any { it.msg.endsWith("SdkInstance not found for unknown") })
    }
}
