package com.moengage.core.internal.model

/**
 * Identifies an SDK instance by its instance (workspace) id.
 */
public data class InstanceMeta(val instanceId: String)
