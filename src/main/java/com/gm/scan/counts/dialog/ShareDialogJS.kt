/*
 * Share dialog fragment that lets the user pick PDF or image output, then save it, share it or
 * rename the document. Each choice goes to an optional listener as a code plus text. The PDF and
 * image tabs only swap which save button is visible and which tab is highlighted. The local save,
 * album and more buttons report 0, 1 and 2 and then close the dialog. Tapping the title opens a
 * rename editor; the confirmed text is shown, kept in title and reported as code 3, and the dialog
 * stays open.
 */
package com.gm.scan.counts.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment

import com.gm.scan.counts.R

class ShareDialogJS(val mContext: Context, var title: String) :
    JSCommonDialogJS() {

    /**
     * type is 0 for saving locally, 1 for saving to the album, 2 for more sharing and 3 for
     * rename. content is empty except for 3, where it holds the new name.
     */
    interface OnSelectSaveListener {
        fun save(type: Int, content: String)
    }

    var listener: OnSelectSaveListener? = null


    private fun initView() {
        val ivClose = requireView().findViewById<ImageView>(R.id.iv_close)
        ivClose.setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.tv_title).setText(title)
        //点击逝pdf
        val tvPdf = requireView().findViewById<TextView>(R.id.tv_pdf)
        // Selecting PDF shows the local save button and hides the album one; the image tab does
        // the reverse, so only one save choice is visible at a time.
        tvPdf.setOnClickListener {
            requireView().findViewById<TextView>(R.id.tv_save_ben).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_save_album).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_pdf)
                .setBackgroundResource(R.drawable.shape_fff_8)
            requireView().findViewById<TextView>(R.id.tv_photo)
                .setBackgroundColor(resources.getColor(R.color.transparent))
        }
        //点击逝图片
        val tvPhoto = requireView().findViewById<TextView>(R.id.tv_photo)
        tvPhoto.setOnClickListener {
            requireView().findViewById<TextView>(R.id.tv_save_album).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_save_ben).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_photo)
                .setBackgroundResource(R.drawable.shape_fff_8)
            requireView().findViewById<TextView>(R.id.tv_pdf)
                .setBackgroundColor(resources.getColor(R.color.transparent))
        }
        //保存到本地
        val tvSaveBen = requireView().findViewById<TextView>(R.id.tv_save_ben)
        tvSaveBen.setOnClickListener {
            listener?.save(0, "")
            dismiss()
        }
        //保存到相册
        val tvSaveAlbum = requireView().findViewById<TextView>(R.id.tv_save_album)
        tvSaveAlbum.setOnClickListener {
            listener?.save(1, "")
            dismiss()
        }
        //更多分享
        val tvMore = requireView().findViewById<TextView>(R.id.tv_more)
        tvMore.setOnClickListener {
            listener?.save(2, "")
            dismiss()
        }
        //名字
        val tvTitile = requireView().findViewById<TextView>(R.id.tv_title)
        tvTitile.setOnClickListener {
            // The editor is prefilled with the current title. Each confirmed rename updates title,
            // so a second rename starts from the new name.
            val editContentDialogJS =
                EditContentDialogJS(requireActivity(), "重命名", "重命名", title)
            editContentDialogJS.setConfirmListen(object : EditContentDialogJS.OnClickListen {
                override fun onClickConfrim(content: String) {

                    // With no listener set, a confirmed rename is dropped: neither the shown title
                    // nor the title field changes.
                    listener?.let { listener ->
                        requireView().findViewById<TextView>(R.id.tv_title).setText(content)
                        title = content
                        listener.save(3, content)
                    }
                }

            })
            editContentDialogJS.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.popwindowDialog)
    }

    override fun getLayoutId(): Int {
        return R.layout.yd_dialog_share
    }

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    fun setOnSelectSaveListener(listener: OnSelectSaveListener?) {
        this.listener = listener
    }


}
