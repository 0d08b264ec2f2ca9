/*
 * Int property delegate that, after each assignment, sets the iv_cameta_light icon: value 1 shows
 * ic_camera_light, and any other value shows ic_camera_light_close.
 */
package com.gm.scan.counts.ui.camera

import android.widget.ImageView
import com.gm.scan.counts.R
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class FlashLightObservable(val initialValue: Int, value: Int, private val activity: JSCameraNewActivity) :
    ObservableProperty<Int>(value) {
    /**
     * Runs on every set, even when the new value equals the old one.
     */
    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        activity.findViewById<ImageView>(R.id.iv_cameta_light)
            .setImageResource(if (newValue == 1) R.mipmap.ic_camera_light else R.mipmap.ic_camera_light_close)
    }
}
