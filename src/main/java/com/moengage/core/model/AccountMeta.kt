package com.moengage.core.model

/**
 * The account (workspace) an object belongs to.
 */
public data class AccountMeta(val appId: String)
