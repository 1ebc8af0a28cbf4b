/*
 * Holds an integration's type and version strings as one kotlinx-serializable value.
 */
package com.moengage.core.internal.model

import kotlinx.serialization.Serializable

@Serializable
data class IntegrationMeta(val type: String, val version: String) {
    companion object
}
