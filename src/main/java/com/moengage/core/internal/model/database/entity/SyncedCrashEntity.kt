package com.moengage.core.internal.model.database.entity

/**
 * @suppress
 */
internal data class SyncedCrashEntity(
    val id: Int,
    val hashedTrace: String,
    val syncedTime: Long
)
