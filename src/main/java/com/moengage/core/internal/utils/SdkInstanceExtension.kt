/*
 * Shorthand extensions that get an SdkInstance's configuration cache, core repository and
 * controller by delegating to CoreInstanceProvider with that instance.
 */
package com.moengage.core.internal.utils

import android.content.Context
import com.moengage.core.internal.CoreController
import com.moengage.core.internal.CoreInstanceProvider
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.repository.CoreRepository
import com.moengage.core.internal.storage.ConfigurationCache

internal fun SdkInstance.configurationCache(): ConfigurationCache {
    return CoreInstanceProvider.getConfigurationCache(this)
}

/**
 * A Context is needed here because the provider builds the repository from it.
 */
internal fun SdkInstance.coreRepository(context: Context): CoreRepository {
    return CoreInstanceProvider.getRepositoryForInstance(context, this)
}

internal fun SdkInstance.coreController(): CoreController = CoreInstanceProvider.getControllerForInstance(this)
