/*
 * Keeps one configuration cache, one repository and one controller per instance id, creating each
 * on first request. Each map is guarded by its own lock, so concurrent first calls for the same id
 * still create only one object.
 */
package com.moengage.core.internal

import android.content.Context
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.repository.CoreRepository
import com.moengage.core.internal.storage.ConfigurationCache

/**
 * Creates one cache, repository and controller per instance id and hands the same one back.
 */
internal object CoreInstanceProvider {

    /**
     * Keyed by instanceMeta.instanceId; nothing here ever removes an entry.
     */
    private val caches = mutableMapOf<String, ConfigurationCache>()
    private val repositories = mutableMapOf<String, CoreRepository>()
    private val controllers = mutableMapOf<String, CoreController>()

    fun getConfigurationCache(sdkInstance: SdkInstance): ConfigurationCache = synchronized(caches) {
        caches.getOrPut(sdkInstance.instanceMeta.instanceId) { ConfigurationCache() }
    }

    fun getRepositoryForInstance(context: Context, sdkInstance: SdkInstance): CoreRepository =
        synchronized(repositories) {
            repositories.getOrPut(sdkInstance.instanceMeta.instanceId) { CoreRepository() }
        }

    fun getControllerForInstance(sdkInstance: SdkInstance): CoreController = synchronized(controllers) {
        // The controller keeps the SdkInstance from the first call. A later call with a different
        // SdkInstance carrying the same id gets that first controller.
        controllers.getOrPut(sdkInstance.instanceMeta.instanceId) { CoreController(sdkInstance) }
    }
}
