package com.moengage.core.internal

import com.moengage.core.internal.model.data.ViewInfo
import com.moengage.core.internal.utils.decodeFromString

/**
 * Rules the core applies to tracked data.
 */
internal class CoreEvaluator {

    /**
     * False only when the data point marks the event non-interactive (N_I_E = 1).
     */
    fun isInteractiveEvent(dataPoint: String): Boolean =
        dataPoint.decodeFromString<ViewInfo>().nonInteractiveEvent != 1
}
