/*
 * A Glide transformation that rounds the picture's corners by the given radius in pixels. The
 * target width and height are not used. The disk cache key includes the radius, so each radius is
 * cached apart.
 */
package com.gm.scan.counts.util

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Rounds a picture's corners by radius pixels.
 */
class CornerTransform(context: Context, private val radius: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(pool, toTransform, radius)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // With the radius in the key, a picture rounded at 8 and the same picture rounded at 16
        // are stored as separate cache entries.
        messageDigest.update("CornerTransform$radius".toByteArray())
    }
}
