/*
 * Shows an export dialog where the user picks one of three formats and confirms. The confirm
 * button then writes the supplied content to a text file and passes the resulting path to the
 * listener. Each format row sets type and swaps the three icon backgrounds so that only the tapped
 * row shows the selected image. On confirm, type only decides whether a choice has been made at
 * all.
 */
package com.gm.scan.counts.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import com.gm.scan.counts.R
import com.gm.scan.counts.ui.zsscan.XTFileUtilSup
import com.gm.scan.counts.util.YDRxUtils
import com.gm.scan.counts.util.YDToastUtils

/**
 * 导出弹窗
 */
class TextDCDialogJS : Dialog {
    /**
     * Passed to XTFileUtilSup.writeTxtToFile as its context when the user confirms.
     */
    private val activity: Activity

    /**
     * Public, so it can be assigned directly or through setOnSelectButtonListener. Without it,
     * confirming closes the dialog but writes nothing.
     */
    var listener: OnSelectButtonListener? = null

    //0:未选择  1:PDF  2:Doc  3:Txt
    private var type = 0
    /**
     * Defaults to 0, but it is unwrapped with !! on confirm, so an explicit null makes
     * confirmation throw.
     */
    private val id: Long?
    private val content: String?

    private var ivPdf: ImageView? = null
    private var ivDoc: ImageView? = null
    private var ivTxt: ImageView? = null

    /**
     * Both id and content are optional. The dialog takes the UpdateDialog theme from its
     * superclass constructor.
     */
    constructor(activity: Activity, id: Long? = 0, content: String? = null) : super(activity, R.style.UpdateDialog) {
        this.activity = activity
        this.id = id
        this.content = content
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.yd_dialog_text_dc_sup)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        // Centers the window and clears its default background, so only the layout's own drawing
        // is visible.
        window!!.attributes.gravity = Gravity.CENTER
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initView()

    }

    private fun initView() {
        // The icons are looked up once so that each format handler can restyle all three of them.
        ivPdf = findViewById(R.id.iv_pdf)
        ivDoc = findViewById(R.id.iv_doc)
        ivTxt = findViewById(R.id.iv_txt)

        //pdf button
        YDRxUtils.doubleClick(findViewById(R.id.rl_pdf), object : YDRxUtils.OnEvent {
            override fun onEventClick() {
                // Tapping PDF gives type 1 with the PDF icon set to rb_choose_pop1 and the other
                // two set to iv_dc. Tapping Doc afterwards switches to type 2 and reverses those
                // icons.
                type = 1
                ivPdf!!.setBackgroundResource(R.mipmap.rb_choose_pop1)
                ivDoc!!.setBackgroundResource(R.mipmap.iv_dc)
                ivTxt!!.setBackgroundResource(R.mipmap.iv_dc)
            }
        })

        //doc button
        YDRxUtils.doubleClick(findViewById(R.id.rl_doc), object : YDRxUtils.OnEvent {
            override fun onEventClick() {
                type = 2
                ivPdf!!.setBackgroundResource(R.mipmap.iv_dc)
                ivDoc!!.setBackgroundResource(R.mipmap.rb_choose_pop1)
                ivTxt!!.setBackgroundResource(R.mipmap.iv_dc)
            }
        })

        //txt button
        YDRxUtils.doubleClick(findViewById(R.id.rl_txt), object : YDRxUtils.OnEvent {
            override fun onEventClick() {
                type = 3
                ivPdf!!.setBackgroundResource(R.mipmap.iv_dc)
                ivDoc!!.setBackgroundResource(R.mipmap.iv_dc)
                ivTxt!!.setBackgroundResource(R.mipmap.rb_choose_pop1)
            }
        })


        //dialog save button
        YDRxUtils.doubleClick(findViewById(R.id.tv_sure), object : YDRxUtils.OnEvent {
            // With no format chosen, a toast asks for one and the dialog stays open. Otherwise the
            // text file is written only when a listener is set; the dialog is dismissed either way.
            override fun onEventClick() {
                if (type == 0) {
                    YDToastUtils.showShort("请选择导出格式")
                    return
                }
                if (listener != null) {
                    // The path returned by the write is passed unchanged to the listener's sure.
                    val path = XTFileUtilSup.writeTxtToFile(activity, id!!, content)
                    listener?.sure(path)
                }
                dismiss()
            }
        })

    }

    /**
     * sure receives the path of the file that was just written.
     */
    interface OnSelectButtonListener {
        fun sure(path: String)
    }

    fun setOnSelectButtonListener(listener: OnSelectButtonListener?) {
        this.listener = listener
    }
}
