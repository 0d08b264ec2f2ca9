/*
 * Lets the user pick a target image format and passes the chosen label to a callback. init hides
 * the option that matches the current format. It then makes each radio button store its trimmed
 * label in action and clear the other radio group, so the two groups act as a single choice.
 * Confirm reads action: with no choice it shows a toast and stays open, otherwise it calls
 * OnClickListen.onClickConfrim and dismisses. A listener must be set with setConfirmListen or
 * onClickListen before confirm, or the click does nothing.
 */
package com.gm.scan.counts.dialog

import android.content.Context
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.gm.scan.counts.R
import com.gm.scan.counts.util.YDToastUtils

class JSSelectionFormatDialog constructor(context: Context, var format: String?) : BZeDialogJS(context) {
    var onClickListen: OnClickListen? = null
    /**
     * Holds the trimmed text of the last clicked button, not a format key. It stays empty until a
     * button is clicked, and the confirm check relies on that.
     */
    private var action: String = ""
    override fun getContentViewId(): Int = R.layout.dialog_selection_format
    override fun setWidthScale(): Float = 0.8f

    override fun init() {
        findViewById<TextView>(R.id.tv_title).text = "目标格式"
        findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            dismiss()
        }
        // Hide the option matching the current format
        when (format) {
            "jpg" -> {
                findViewById<RadioButton>(R.id.rb_jpg).visibility = View.GONE
            }
            "png" -> {
                findViewById<RadioButton>(R.id.rb_png).visibility = View.GONE
            }
            "bmp" -> {
                findViewById<RadioButton>(R.id.rb_bmp).visibility = View.GONE
            }
            "webp" -> {
                findViewById<RadioButton>(R.id.rb_webp).visibility = View.GONE
            }
            "gif" -> {
                findViewById<RadioButton>(R.id.rb_gif).visibility = View.GONE
            }
            "heic" -> {
                findViewById<RadioButton>(R.id.rb_heic).visibility = View.GONE
            }
        }

        // The jpg, png, bmp and webp buttons clear rg_format_two, while heic, gif and auto clear
        // rg_format_one, so a pick in one group unchecks whatever was checked in the other.
        findViewById<RadioButton>(R.id.rb_jpg).setOnClickListener {
            action = findViewById<RadioButton>(R.id.rb_jpg).text.toString().trim()
            findViewById<RadioGroup>(R.id.rg_format_two).clearCheck()
        }
        findViewById<RadioButton>(R.id.rb_png).setOnClickListener {
            action = findViewById<RadioButton>(R.id.rb_png).text.toString().trim()
            findViewById<RadioGroup>(R.id.rg_format_two).clearCheck()
        }
        findViewById<RadioButton>(R.id.rb_bmp).setOnClickListener {
            action = findViewById<RadioButton>(R.id.rb_bmp).text.toString().trim()
            findViewById<RadioGroup>(R.id.rg_format_two).clearCheck()
        }
        findViewById<RadioButton>(R.id.rb_webp).setOnClickListener {
            action = findViewById<RadioButton>(R.id.rb_webp).text.toString().trim()
            findViewById<RadioGroup>(R.id.rg_format_two).clearCheck()
        }
        findViewById<RadioButton>(R.id.rb_heic).setOnClickListener {
            action = findViewById<RadioButton>(R.id.rb_heic).text.toString().trim()
            findViewById<RadioGroup>(R.id.rg_format_one).clearCheck()
        }
        findViewById<RadioButton>(R.id.rb_gif).setOnClickListener {
            action = findViewById<RadioButton>(R.id.rb_gif).text.toString().trim()
            findViewById<RadioGroup>(R.id.rg_format_one).clearCheck()
        }
        findViewById<RadioButton>(R.id.rb_auto).setOnClickListener {
            action = findViewById<RadioButton>(R.id.rb_auto).text.toString().trim()
            findViewById<RadioGroup>(R.id.rg_format_one).clearCheck()
        }

        // With a null listener the click ends and the dialog stays open, and an empty action also
        // keeps it open after the toast. For example, tapping png and then confirm passes the png
        // button's label text to the listener.
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            val listen = this.onClickListen
            if (listen == null) return@setOnClickListener
            if (action.isEmpty()) {
                YDToastUtils.showShort("请选择转换格式")
                return@setOnClickListener
            }
            listen.onClickConfrim(action)
            dismiss()
        }
    }


    fun setConfirmListen(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

    interface OnClickListen {
        fun onClickConfrim(confirm: String)
    }

    override fun setEnterAnim(): Nothing? = null
    override fun setExitAnim(): Nothing? = null
}
