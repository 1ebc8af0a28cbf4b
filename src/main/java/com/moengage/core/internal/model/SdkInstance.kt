package com.moengage.core.internal.model

import com.moengage.core.config.LogConfig
import com.moengage.core.internal.logger.Logger
import com.moengage.core.model.IntegrationPartner

/**
 * One SDK instance: its id, the partner it is set up for, if any, and its logger.
 */
public class SdkInstance(
    public val instanceMeta: InstanceMeta,
    public val integrationPartner: IntegrationPartner?,
    logConfig: LogConfig
) {

    /**
     * The logger is built once, so the LogConfig is fixed for the instance's life.
     */
    public val logger: Logger = Logger(instanceMeta.instanceId, logConfig)
}
