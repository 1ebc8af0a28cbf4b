/*
 * Holds one instance's tracked data in memory: the two collections change under the repository's
 * own lock, and the two ids are volatile fields.
 */
package com.moengage.core.internal.repository

import com.moengage.core.internal.model.Event

/**
 * What one instance tracks, kept in memory.
 */
internal class CoreRepository {

    val events: MutableList<Event> = mutableListOf()
    val userAttributes: MutableMap<String, Any> = mutableMapOf()

    @Volatile
    var uniqueId: String? = null

    @Volatile
    var anonymousId: String? = null

    fun clearUserData() {
        synchronized(this) {
            events.clear()
            userAttributes.clear()
        }
        uniqueId = null
        anonymousId = null
    }
}
