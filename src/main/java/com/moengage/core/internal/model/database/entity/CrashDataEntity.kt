/*
 * Immutable value holder for a crash trace with its numeric id, time and crash id.
 */
package com.moengage.core.internal.model.database.entity

internal data class CrashDataEntity(
    val id: Int,
    val trace: String,
    val time: Long,
    val crashId: String
)
