package com.moengage.inapp.internal.repository

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.moengage.core.LogLevel
import com.moengage.core.internal.model.SdkInstance
import java.io.File
import java.net.URL
import java.security.MessageDigest

/**
 * Downloads a campaign's files into the campaign's folder under the app's files directory and
 * reuses a file already there.
 */
internal class InAppFileManager(private val context: Context, private val sdkInstance: SdkInstance) {
    private val tag = "InApp_9.2.0_InAppFileManager"

    fun getImageFromUrl(context: Context, url: String, campaignId: String): Bitmap? {
        val file = getFileFromUrl(url, campaignId) ?: return null
        return BitmapFactory.decodeFile(file.absolutePath)
    }

    fun getGifFromUrl(url: String, campaignId: String): File? = getFileFromUrl(url, campaignId)

    fun getVideoFromUrl(url: String, campaignId: String): File? = getFileFromUrl(url, campaignId)

    /**
     * The file is named by the URL's MD5, so two URLs never share a file. A failed download leaves
     * no file behind and gives null.
     */
    private fun getFileFromUrl(url: String, campaignId: String): File? {
        // 16 MD5 bytes give 32 lowercase hex characters. "%02x" keeps negative bytes at two
        // digits.
        val fileName = MessageDigest.getInstance("MD5").digest(url.toByteArray())
            .joinToString("") { "%02x".format(it) }
        // The folder is per campaign, so the same URL in two campaigns is stored twice.
        val file = File(File(context.filesDir, "inapp/$campaignId"), fileName)
        // An existing file is returned as it is, with no download and no check of its content.
        if (file.exists()) {
            sdkInstance.logger.log { "$tag getFileFromUrl() : reusing $file for $url" }
            return file
        }
        return try {
            // Creates the campaign folder before the first write to it.
            file.parentFile?.mkdirs()
            URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            sdkInstance.logger.log { "$tag getFileFromUrl() : downloaded $url to $file" }
            file
        } catch (t: Throwable) {
            file.delete()
            sdkInstance.logger.log(LogLevel.ERROR, t) { "$tag getFileFromUrl() : download failed: $url" }
            null
        }
    }
}
