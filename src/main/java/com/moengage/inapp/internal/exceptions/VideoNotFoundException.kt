package com.moengage.inapp.internal.exceptions

/**
 * A video could not be downloaded.
 */
internal class VideoNotFoundException(message: String) : Exception(message)
