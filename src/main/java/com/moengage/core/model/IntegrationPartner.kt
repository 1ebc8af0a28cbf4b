package com.moengage.core.model

/**
 * Partners an SDK instance can be set up for.
 */
public enum class IntegrationPartner {
    /**
     * getInstanceForIntegrationPartner finds instances by these values.
     */
    SEGMENT
}
