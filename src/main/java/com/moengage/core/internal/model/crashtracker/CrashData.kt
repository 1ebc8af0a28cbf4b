/*
 * Immutable value pairing a crash's trace text with its numeric id, time and string crash id.
 */
package com.moengage.core.internal.model.crashtracker

internal data class CrashData(val id: Int, val trace: String, val time: Long, val crashId: String)
