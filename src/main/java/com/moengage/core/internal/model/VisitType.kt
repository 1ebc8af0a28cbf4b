package com.moengage.core.internal.model

import kotlinx.serialization.Serializable

/**
 * Whether the user visits for the first time or returns.
 */
@Serializable
internal enum class VisitType {
    /**
     * Encoded by entry name, so renaming an entry changes the wire form.
     */
    NEW,
    RETURNING
}
