/*
 * A single-line text-entry dialog whose title decides the maximum input length and how empty input
 * is treated. Constructor arguments are stored in the fields, and init() passes them to
 * setContent, which also sets the length limit. Confirm trims the text, hands it to
 * OnClickListen.onClickConfrim and clears the field. setContent can be called again later to reuse
 * the dialog with a new title, hint or text.
 */
package com.gm.scan.counts.dialog

import android.content.Context
import android.text.InputFilter
import android.widget.EditText
import android.widget.TextView
import com.gm.scan.counts.R
import com.gm.scan.counts.util.YDRxUtils
import com.gm.scan.counts.util.YDToastUtils

class EditContentDialogJS(
    context: Context, title: String, mHint: String? = null,
    mContent: String? = null
) : BaseDialogJS(context) {
    var onClickListen: OnClickListen? = null
    private val contentViewId = R.layout.yd_dialog_edit_content
    private var mTitle: String? = null
    private var mHint: String? = null
    private var mContent: String? = null

    interface OnClickListen {
        fun onClickConfrim(txt: String)
    }


    override fun setEnterAnim(): Nothing? {
        return null
    }

    override fun setExitAnim(): Nothing? {
        return null
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }


    // Limits the input length according to the dialog's title
    private fun setMaxLength() {
        // For example, a title containing 添加水印 gets 30 characters, one containing 新建文件夹 gets 8,
        // and any other title gets 25. Each call replaces the EditText's existing filters. It
        // reads the mTitle field, so it must run after that field is updated.
        if (mTitle.orEmpty().contains("添加水印")) {
            findViewById<EditText>(R.id.tv_content).filters =
                arrayOf<InputFilter>(InputFilter.LengthFilter(30))
        } else if (mTitle.orEmpty().contains("新建文件夹")) {
            findViewById<EditText>(R.id.tv_content).filters =
                arrayOf<InputFilter>(InputFilter.LengthFilter(8))
        } else {
            findViewById<EditText>(R.id.tv_content).filters =
                arrayOf<InputFilter>(InputFilter.LengthFilter(25))
        }
    }

    /**
     * Only stores the arguments. The views are filled later, when init() calls setContent.
     */
    init {
        mTitle = title
        this.mHint = mHint
        this.mContent = mContent
    }

    override fun getContentViewId(): Int {
        return contentViewId
    }

    override fun init() {

        findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            dismiss()
        }
        YDRxUtils.doubleClick(findViewById<TextView>(R.id.tv_confirm), object : YDRxUtils.OnEvent {
            override fun onEventClick() {
                // With no listener set, confirm does nothing and the dialog stays open.
                onClickListen?.run {
                    if (findViewById<EditText>(R.id.tv_content).text.toString().trim()
                            .isNullOrEmpty()
                    ) {
                        // Input that is blank after trimming is handled by title. Folder and
                        // file-name titles show a toast and keep the dialog open. Any title not
                        // matched here leaves the dialog open with no message.
                        if (mTitle.orEmpty().contains("新建文件夹")) {
                            YDToastUtils.showShort("文件夹名称不能为空")
                        } else if (mTitle.orEmpty().contains("重命名") || mTitle.orEmpty()
                                .contains("文件名")
                        ) {
                            YDToastUtils.showShort("文件名称不能为空")
                        } else if (mTitle.orEmpty().contains("添加水印")) {
                            // The watermark title accepts empty input and passes an empty string
                            // to the listener.
                            dismiss()
                            onClickConfrim(findViewById<EditText>(R.id.tv_content).text.toString().trim())
                            findViewById<EditText>(R.id.tv_content).setText("")
                        }
                    } else {
                        // The dialog closes first, then the listener gets the trimmed text, and
                        // the field is cleared so a reused dialog starts empty.
                        dismiss()
                        onClickConfrim(findViewById<EditText>(R.id.tv_content).text.toString().trim())
                        findViewById<EditText>(R.id.tv_content).setText("")
                    }
                }
            }


        })
        // Passes the stored fields back through setContent, so the title, hint, text and length
        // limit are all applied in one place.
        setContent(mTitle, mHint, mContent)
    }




    fun setConfirmListen(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

    /**
     * The parameters shadow the fields and are copied in first, so setMaxLength sees the new
     * title. A null argument still overwrites its field but leaves the matching view unchanged.
     * Given text puts the cursor at its end.
     */
    fun setContent(mTitle: String? = null, mHint: String? = null, mContent: String? = null) {
        this.mTitle = mTitle
        this.mHint = mHint
        this.mContent = mContent
        setMaxLength()
        mTitle?.run { findViewById<TextView>(R.id.tv_title).text = this }
        mHint?.run { findViewById<EditText>(R.id.tv_content).hint = this }
        mContent?.run {
            findViewById<EditText>(R.id.tv_content).setText(this)
            findViewById<EditText>(R.id.tv_content).setSelection(this.length)
        }
    }

}
