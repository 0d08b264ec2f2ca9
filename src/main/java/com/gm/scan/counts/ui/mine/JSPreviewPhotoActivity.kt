/*
 * Shows a preview of one photo passed in the launching intent under the "photos" extra. initView
 * pads the top bar through YDStatusBarUtil, stores "isFirst" as true in YDMmkvUtil, loads the
 * Photo's first path into the content image with Glide, and makes the back button finish the
 * activity. initData and startObserve do nothing, so everything shown comes from the intent.
 */
package com.gm.scan.counts.ui.mine

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.gm.scan.counts.R
import com.gm.scan.counts.dao.Photo
import com.gm.scan.counts.ui.base.JSBaseVMActivity
import com.gm.scan.counts.util.YDMmkvUtil
import com.gm.scan.counts.util.YDStatusBarUtil
import com.gm.scan.counts.vm.JSCameraViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * @Description: 图片预览
 */
class JSPreviewPhotoActivity : JSBaseVMActivity<JSCameraViewModel>() {
    /**
     * Set from the intent in initView; stays null when the extra is absent.
     */
    var photos: Photo? = null

    /**
     * 设置布局
     */
    override fun setLayoutId(): Int {
        return R.layout.activity_preview_photo
    }

    /**
     * 初始化VM
     */
    override fun initVM(): JSCameraViewModel {
        return getViewModel<JSCameraViewModel>()
    }

    /**
     * 初始化View
     */
    override fun initView(savedInstanceState: Bundle?) {
        YDStatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        YDMmkvUtil.set("isFirst", true)
        val intent: Intent? = getIntent()
        // also stores the parcel in photos before the null test, so photos!! below cannot be null;
        // paths must hold at least one entry.
        if (intent != null && intent.getParcelableExtra<Photo>("photos").also { photos = it } != null) {
            Glide.with(this).load(photos!!.paths!![0]).into((findViewById<ImageView>(R.id.iv_translation_content)))
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@JSPreviewPhotoActivity.finish()
            }
        })
    }

    override fun initData() {
    }

    override fun startObserve() {
    }
}
