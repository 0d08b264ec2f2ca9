/*
 * Builds either a recommend popup or an unlock popup for one effect type and reports the user's
 * choice through OnSelectQuitListener. init chooses the hint, labels and icons from isRecommend,
 * calls setImagebg for ttype, and wires the unlock area, the try text and the close icon. The
 * unlock area calls sure and the try text calls tryIt, and each then dismisses; the close icon
 * only dismisses. The listener may be null, in which case those taps just close the dialog.
 */
package com.gm.scan.counts.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.gm.scan.counts.R

import java.util.Random

import viewutil.image.image.ImageResourceHelper

class JSUseSpecialEffectDialog(
    context: Context,
    var ttype: Int,
    var isRecommend: Boolean,
    var isShowTry: Boolean
) : BaseDialogJS(context) {

    var tcontext: Context? = context

    var listener: OnSelectQuitListener? = null
    fun setOnSelectButtonListener(listener: OnSelectQuitListener?) {
        this.listener = listener
    }
    override fun getContentViewId(): Int = R.layout.home_popup_wm
    override fun setWidthScale(): Float = 0.8f

    override fun init() {
        if (isRecommend) {
            var tostring = "网红打卡 爆款漫画"
            // ttype picks the hint line. A value outside 1 to 6 keeps the starting text, which is
            // the same as the type 1 line.
            when (ttype) {
                1 -> {
                    tostring = "网红打卡 爆款漫画"
                }
                2 -> {
                    tostring = "黑白上色 轻松一键"
                }
                3 -> {
                    tostring = "任意照片 大片处理"
                }
                4 -> {
                    tostring = "风格转换 任你挑选"
                }
                5 -> {
                    tostring = "图像放大 一键搞定"

                }
                6 -> {
                    tostring = "想要变美 一键搞定"
                }
            }
            findViewById<TextView>(R.id.tv_hint).text = tostring
            Glide.with(context).asGif().load(R.mipmap.home_recommend).into(findViewById<ImageView>(R.id.iv_gif_recommend))
            findViewById<TextView>(R.id.tv_unlock_home_pop).text = "试试看"
            // Random share between 80 and 100 percent
            val value = Random().nextInt(21) + 80
            findViewById<TextView>(R.id.tv_try_home_popup).text = value.toString() + "%的用户都在玩"
            findViewById<ImageView>(R.id.iv_unlock_home_popup).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_gif_recommend).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_hint).text = "观看激励视频后解锁"
            findViewById<TextView>(R.id.tv_unlock_home_pop).text = "立即解锁"
            findViewById<TextView>(R.id.tv_try_home_popup).text = "先试试"
            findViewById<ImageView>(R.id.iv_unlock_home_popup).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_gif_recommend).visibility = View.GONE
            // isShowTry is read only in this branch; in recommend mode the try text's visibility
            // is not set here.
            if (isShowTry) {
                findViewById<TextView>(R.id.tv_try_home_popup).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_try_home_popup).visibility = View.GONE
            }
        }

        setImagebg(ttype)

        findViewById<LinearLayout>(R.id.ll_unlock_home_popup).setOnClickListener {
            listener?.sure()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_try_home_popup).setOnClickListener {
            listener?.tryIt()
            dismiss()
        }
        findViewById<ImageView>(R.id.iv_close_home_popup).setOnClickListener {
            dismiss()
        }
    }


    /**
     * Only types 1, 4 and 6 have their own branches. Every other value, including 2, 3 and 5,
     * falls to else and gets the type 1 image. The ?.let skips the call when no such view is
     * found.
     */
    fun setImagebg(type: Int) {
        when (type) {
            1 -> {
                findViewById<ImageView?>(R.id.iv_bg_home_popup)?.let { ImageResourceHelper.setImage(it, R.mipmap.rxmh_big) }
            }
            4 -> {
                findViewById<ImageView?>(R.id.iv_bg_home_popup)?.let { ImageResourceHelper.setImage(it, R.mipmap.fgzh_big) }
            }
            6 -> {
                findViewById<ImageView?>(R.id.iv_bg_home_popup)?.let { ImageResourceHelper.setImage(it, R.mipmap.txqw_big) }
            }
            else -> {
                findViewById<ImageView?>(R.id.iv_bg_home_popup)?.let { ImageResourceHelper.setImage(it, R.mipmap.rxmh_big) }
            }
        }
    }

    /**
     * Both methods run before dismiss, so an implementation is called while the dialog is still
     * showing.
     */
    interface OnSelectQuitListener {
        fun sure()
        fun tryIt()
    }


    override fun setEnterAnim(): Nothing? {
        return null
    }

    override fun setExitAnim(): Nothing? {
        return null
    }

}
