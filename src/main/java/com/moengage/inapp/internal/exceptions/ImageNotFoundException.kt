package com.moengage.inapp.internal.exceptions

/**
 * An image or GIF could not be downloaded.
 */
internal class ImageNotFoundException(message: String) : Exception(message)
