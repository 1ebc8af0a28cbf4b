package com.moengage.inapp.internal.exceptions

/**
 * A widget's view could not be built from its payload.
 */
internal class CouldNotCreateViewException(message: String) : Exception(message)
