package com.moengage.core.internal.storage

import com.moengage.core.internal.model.IntegrationMeta

/**
 * Configuration of one instance, kept in memory.
 */
internal class ConfigurationCache {

    val integrations: MutableList<IntegrationMeta> = mutableListOf()

    /**
     * Records [integrationMeta] unless one of the same type is recorded already.
     */
    fun addIntegrationMeta(integrationMeta: IntegrationMeta) {
        synchronized(integrations) {
            // The first meta of a type wins; a later one with another version is not recorded.
            if (integrations.none { it.type == integrationMeta.type }) integrations.add(integrationMeta)
        }
    }
}
