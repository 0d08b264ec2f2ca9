/*
 * Sets Glide's default request options for the whole app. Low-RAM devices decode to RGB_565 and
 * all others to ARGB_8888, with hardware bitmaps turned off in both cases. Legacy manifest module
 * scanning is switched off.
 */
package com.gm.scan.counts.app

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

@GlideModule
class JSMyGlideModule : AppGlideModule() {

    @SuppressLint("CheckResult")
    override fun applyOptions(context: Context, builder: GlideBuilder) {

        val requestOptions = RequestOptions()

        requestOptions.applyAsDefault(if ((context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isLowRamDevice) DecodeFormat.PREFER_RGB_565 else DecodeFormat.PREFER_ARGB_8888, builder)
    }

    @SuppressLint("CheckResult")
    fun RequestOptions.applyAsDefault(format: DecodeFormat, builder: GlideBuilder) {
        format(format)
        disallowHardwareConfig()
        builder.setDefaultRequestOptions(this)
    }

    /**
     * Returning false skips the search of the manifest for older GlideModule entries.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }
}
