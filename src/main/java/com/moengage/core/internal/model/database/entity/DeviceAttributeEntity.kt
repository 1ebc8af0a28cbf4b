/*
 * Immutable value holder for a named attribute's value, data type, tracked time and integer sync
 * status.
 */
package com.moengage.core.internal.model.database.entity

internal data class DeviceAttributeEntity(
    val attributeName: String,
    val attributeValue: String,
    val attributeDataType: String,
    val trackedTime: Long,
    val syncStatus: Int
)
