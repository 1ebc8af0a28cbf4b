/*
 * Runs, under Robolectric, what a host does with the library: React Native's package is built on
 * the application's context and its modules and view managers are printed. Then an SDK instance
 * for one workspace is registered, Segment's calls are made against it, and the instance's
 * repository and configuration cache are printed.
 */
package com.mellalix.example

import com.facebook.react.bridge.ReactApplicationContext
import com.mellalix.MellalixKitPackage
import com.moengage.core.config.LogConfig
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.integrations.segment.SegmentIntegrationHelper
import com.moengage.core.internal.model.InstanceMeta
import com.moengage.core.internal.model.IntegrationMeta
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.utils.configurationCache
import com.moengage.core.internal.utils.coreRepository
import com.moengage.core.model.IntegrationPartner
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Does the host's part: React Native loads the package, and the app sets up the library. */
@RunWith(RobolectricTestRunner::class)
class Example {

    @Test
    fun run() {
        val application = RuntimeEnvironment.getApplication()

        // React Native's part: loads the package on the application's context.
        val reactContext = ReactApplicationContext(application)
        val reactPackage = MellalixKitPackage()
        reactPackage.createNativeModules(reactContext).forEach { println("module: ${it.name}") }
        println("view managers: ${reactPackage.createViewManagers(reactContext).size}")

        // The app's part for the library: an instance for a workspace, then Segment's calls on it.
        val sdkInstance = SdkInstance(InstanceMeta("DEMO_WORKSPACE"), IntegrationPartner.SEGMENT, LogConfig(3))
        // Stores the instance under its id, replacing any earlier one with that id, and points the
        // condition evaluator's logger at this instance's logger.
        SdkInstanceManager.addSdkInstance(sdkInstance)
        val segment = SegmentIntegrationHelper(application)
        segment.initialize(application, "DEMO_WORKSPACE", IntegrationMeta("segment", "1.0.0"))
        segment.trackEvent("Product Viewed", JSONObject().put("sku", "A-42").put("price", 19.5), "DEMO_WORKSPACE")
        segment.trackUserAttributes(mapOf("plan" to "gold", "age" to 31), "DEMO_WORKSPACE")
        segment.setUniqueId("user-7", null)
        segment.trackAnonymousId("anon-3f9", null)

        val repository = sdkInstance.coreRepository(application)
        // ConfigurationCache keeps at most one IntegrationMeta per type, so recording the same
        // type again adds nothing.
        println("integrations: ${sdkInstance.configurationCache().integrations}")
        // SegmentTrackingHandler adds to this list under the repository's lock; this loop reads it
        // without that lock.
        repository.events.forEach { println("event: ${it.name} ${it.dataPoint}") }
        println("user attributes: ${repository.userAttributes}")
        // Both ids are volatile fields and print as null while nothing has set them.
        println("unique id: ${repository.uniqueId}, anonymous id: ${repository.anonymousId}")
    }
}
