/*
 * Wraps an image loaded through Glide so it is clipped to a rounded rectangle and outlined with a
 * stroked border. The corner radius and stroke width come from the Border model, multiplied by
 * densityScale. transform ignores the pool and the requested output size and hands the source
 * bitmap to addBorderToImage, so the result keeps the source's dimensions. updateDiskCacheKey
 * writes nothing into the digest.
 */
package com.moengage.inapp.internal.engine.builder

import android.graphics.Bitmap
import android.graphics.Bitmap.Config.ARGB_8888
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.moengage.inapp.internal.engine.getColor
import com.moengage.inapp.internal.model.Border
import java.security.MessageDigest

@Suppress("DEPRECATION")
internal class BorderTransformation(val border: Border?, private val densityScale: Float) :
    BitmapTransformation() {

    override fun transform(
        pool: BitmapPool,
        bitmap: Bitmap,
        outWidth: Int,
        outHeight: Int,
    ): Bitmap = addBorderToImage(bitmap, border, densityScale)

    /**
     * Draws onto a new ARGB_8888 bitmap of the source size. A null border gives radius and width
     * 0; for example, radius 8 at density 2.5 gives 20px corners.
     */
    private fun addBorderToImage(bitmap: Bitmap, border: Border?, densityScale: Float): Bitmap {
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, ARGB_8888)
        val canvas = Canvas(output)
        val cornerRadius = (border?.radius ?: 0.0) * densityScale
        val width = (border?.width ?: 0.0) * densityScale

        val paint = Paint()
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        val rectF = RectF(rect)

        paint.isAntiAlias = true
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL

        // prepare canvas for transfer
        canvas.drawARGB(0, 0, 0, 0)
        canvas.drawRoundRect(rectF, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)
        // SRC_IN keeps source pixels only where the white mask is opaque, so it has to be set
        // after the mask and before the bitmap.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)

        // Add border
        paint.color = border?.color?.getColor() ?: 0 // default value
        // The SRC_IN mode stays on the paint, so the stroke only shows over pixels already drawn.
        // A missing colour gives 0, which is fully transparent.
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = width.toFloat()
        canvas.drawRoundRect(rectF, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)
        return output
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {}
}
