/*
 * Forwards calls from a Segment integration into the MoEngage SDK. Each public method resolves an
 * SdkInstance from an optional workspace id, then passes the call to tracking, identity,
 * initialization or logout APIs for that instance. When no workspace id is given, the instance
 * registered for the Segment integration partner is used. One Context given at construction and
 * one SegmentTrackingHandler are reused by every call. Exceptions are caught per call and logged
 * through the instance's logger, so none reach the caller, and a failed lookup is only logged.
 */
package com.moengage.core.internal.integrations.segment

import android.app.Application
import android.content.Context
import com.moengage.core.LogLevel
import com.moengage.core.MoECoreHelper
import com.moengage.core.analytics.MoEAnalyticsHelper
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.integrations.MoEIntegrationHelper
import com.moengage.core.internal.integrations.initializeForPartner
import com.moengage.core.internal.integrations.trackAnonymousId
import com.moengage.core.internal.logger.Logger
import com.moengage.core.internal.model.IntegrationMeta
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.model.IntegrationPartner
import org.json.JSONObject

/**
 * Keeps no per-workspace state, so every call repeats the instance lookup and can reach a
 * different SdkInstance depending on the workspace id passed.
 */
public class SegmentIntegrationHelper(private val context: Context) {
    /**
     * Prefix put at the start of every log message this class writes.
     */
    internal val tag = "Core_SegmentIntegrationHelper"

    // Segment tracking handler
    private val trackingHandler = SegmentTrackingHandler()

    /**
     * Initializes the MoEngage instance.
     *
     * @param application
     * @param workspaceId
     * @param integrationMeta
     */
    public fun initialize(
        application: Application,
        workspaceId: String?,
        integrationMeta: IntegrationMeta
    ) {
        Logger.print { "$tag initialize() : Workspace Id: $integrationMeta" }
        // Null when no instance matches, and then nothing below runs apart from the log line.
        val sdkInstance = getSdkInstance(workspaceId)
        if (sdkInstance != null) {
            try {
                // Partner initialization runs first; if it throws, the catch skips
                // addIntegrationMeta, so the meta is only recorded for an instance that
                // initialized without error.
                initializeForPartner(application, sdkInstance)
                // The meta is filed under the resolved instance's id, not under workspaceId, so a
                // null workspace id still records it against the Segment partner instance.
                MoEIntegrationHelper.addIntegrationMeta(
                    integrationMeta,
                    sdkInstance.instanceMeta.instanceId
                )
            } catch (e: Throwable) {
                // Catching Throwable also swallows Errors, so the Segment side never sees a
                // failure from this call.
                sdkInstance.logger.log(LogLevel.ERROR, e) { "$tag execute() : " }
            }
        } else {
            // The static Logger is used because there is no instance whose logger could be used.
            Logger.print { "$tag execute() : SdkInstance not found for $workspaceId" }
        }
    }

    /**
     * Tracks an event.
     *
     * @param eventName
     * @param properties
     * @param workspaceId
     */
    public fun trackEvent(eventName: String, properties: JSONObject, workspaceId: String?) {
        Logger.print { "$tag trackEvent() : EventName: $eventName, properties: $properties, workspaceId: $workspaceId" }
        val sdkInstance = getSdkInstance(workspaceId)
        if (sdkInstance != null) {
            try {
                // The event name and properties JSONObject are passed on unchanged, together with
                // the resolved instance.
                trackingHandler.trackEvent(context, eventName, properties, sdkInstance)
            } catch (e: Throwable) {
                sdkInstance.logger.log(LogLevel.ERROR, e) { "$tag execute() : " }
            }
        } else {
            Logger.print { "$tag execute() : SdkInstance not found for $workspaceId" }
        }
    }

    /**
     * Tracks user attributes.
     *
     * @param userAttributes
     * @param workspaceId
     */
    public fun trackUserAttributes(userAttributes: Map<String, Any>, workspaceId: String?) {
        Logger.print { "$tag trackUserAttributes() : user attributes $userAttributes, workspaceId: $workspaceId" }
        val sdkInstance = getSdkInstance(workspaceId)
        if (sdkInstance != null) {
            try {
                // The whole map is handed to the handler in one call, without being split into
                // single attributes.
                trackingHandler.trackUserAttribute(context, sdkInstance, userAttributes)
            } catch (e: Throwable) {
                sdkInstance.logger.log(LogLevel.ERROR, e) { "$tag execute() : " }
            }
        } else {
            Logger.print { "$tag execute() : SdkInstance not found for $workspaceId" }
        }
    }

    /**
     * Tracks user attribute.
     *
     * @param name
     * @param value
     * @param workspaceId
     */
    public fun trackUserAttribute(name: String, value: Any, workspaceId: String?) {
        Logger.print { "$tag trackUserAttribute() : Name: $name, value: $value, workspaceId: $workspaceId" }
        val sdkInstance = getSdkInstance(workspaceId)
        if (sdkInstance != null) {
            try {
                // A single pair is wrapped in a one-entry map so both attribute methods go through
                // the same map-based handler method, e.g. name "plan" with value "gold" becomes
                // {plan=gold}.
                trackingHandler.trackUserAttribute(context, sdkInstance, mapOf(Pair(name, value)))
            } catch (e: Throwable) {
                sdkInstance.logger.log(LogLevel.ERROR, e) { "$tag execute() : " }
            }
        } else {
            Logger.print { "$tag execute() : SdkInstance not found for $workspaceId" }
        }
    }

    /**
     * Sets unique identifier.
     *
     * @param uniqueId
     * @param workspaceId
     */
    public fun setUniqueId(uniqueId: Any, workspaceId: String?) {
        Logger.print { "$tag setUniqueId() : UniqueId: $uniqueId, workspaceId: $workspaceId" }
        val sdkInstance = getSdkInstance(workspaceId)
        if (sdkInstance != null) {
            try {
                // uniqueId is typed Any and is passed on unchanged; the instance id, not
                // workspaceId, picks the target, which is how the null-workspace fallback reaches
                // the partner instance.
                MoEAnalyticsHelper.setUniqueId(context, uniqueId, sdkInstance.instanceMeta.instanceId)
            } catch (e: Throwable) {
                sdkInstance.logger.log(LogLevel.ERROR, e) { "$tag execute() : " }
            }
        } else {
            Logger.print { "$tag execute() : SdkInstance not found for $workspaceId" }
        }
    }

    /**
     * Assigns an alias.
     *
     * @param alias
     * @param workspaceId
     */
    public fun setAlias(alias: String, workspaceId: String?) {
        Logger.print { "$tag setAlias() : Alias : $alias, WorkspaceId: $workspaceId" }
        val sdkInstance = getSdkInstance(workspaceId)
        if (sdkInstance != null) {
            try {
                // Like setUniqueId, the alias goes to the instance id that the lookup resolved.
                MoEAnalyticsHelper.setAlias(context, alias, sdkInstance.instanceMeta.instanceId)
            } catch (e: Throwable) {
                sdkInstance.logger.log(LogLevel.ERROR, e) { "$tag execute() : " }
            }
        } else {
            Logger.print { "$tag execute() : SdkInstance not found for $workspaceId" }
        }
    }

    /**
     * Tracks anonymous user identifier.
     *
     * @param anonymousId
     * @param workspaceId
     */
    public fun trackAnonymousId(anonymousId: String, workspaceId: String?) {
        Logger.print { "$tag trackAnonymousId() : AnonymousId: $anonymousId, workspaceId: $workspaceId" }
        val sdkInstance = getSdkInstance(workspaceId)
        if (sdkInstance != null) {
            try {
                // With its extra Context and SdkInstance arguments, this call resolves to the
                // imported top-level trackAnonymousId, not to this member.
                trackAnonymousId(context, sdkInstance, anonymousId)
            } catch (e: Throwable) {
                sdkInstance.logger.log(LogLevel.ERROR, e) { "$tag execute() : " }
            }
        } else {
            Logger.print { "$tag execute() : SdkInstance not found for $workspaceId" }
        }
    }

    /**
     * Logs the user out of the SDK
     *
     * @param workspaceId [String]
     */
    public fun logout(workspaceId: String?) {
        Logger.print { "$tag logout() : WorkspaceId: $workspaceId" }
        val sdkInstance = getSdkInstance(workspaceId)
        if (sdkInstance != null) {
            try {
                // Logout is addressed by instance id, so with a null workspace id it logs out the
                // Segment partner instance.
                MoECoreHelper.logoutUser(context, sdkInstance.instanceMeta.instanceId)
            } catch (e: Throwable) {
                sdkInstance.logger.log(LogLevel.ERROR, e) { "$tag execute() : " }
            }
        } else {
            Logger.print { "$tag execute() : SdkInstance not found for $workspaceId" }
        }
    }

    /**
     * Looks up the sdk instance for the workspace, or the Segment partner instance if no workspace is given.
     *
     * @param workspaceId
     * @return [SdkInstance] if available else null
     */
    private fun getSdkInstance(workspaceId: String?): SdkInstance? {
        // A non-null id, e.g. "ws1", is looked up directly; null falls back to the instance
        // registered for IntegrationPartner.SEGMENT.
        return if (workspaceId != null) {
            SdkInstanceManager.getSdkInstance(workspaceId)
        } else {
            SdkInstanceManager.getInstanceForIntegrationPartner(IntegrationPartner.SEGMENT)
        }
    }

    /**
     * Executes the action in Segment Integration Helper.
     *
     * @param workspaceId
     * @param action
     */
    internal fun execute(workspaceId: String?, action: (SdkInstance) -> Unit) {
        // Same lookup, catch and log pattern as the public methods, with the work passed in as a
        // lambda that receives the resolved instance.
        val sdkInstance = getSdkInstance(workspaceId)
        if (sdkInstance != null) {
            try {
                // Runs only when an instance was found; anything the action throws is caught
                // below.
                action(sdkInstance)
            } catch (e: Throwable) {
                sdkInstance.logger.log(LogLevel.ERROR, e) { "$tag execute() : " }
            }
        } else {
            Logger.print { "$tag execute() : SdkInstance not found for $workspaceId" }
        }
    }
}
