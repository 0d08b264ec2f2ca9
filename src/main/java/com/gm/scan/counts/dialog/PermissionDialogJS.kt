/*
 * Full-screen dialog on a half-transparent dark backdrop that explains why a permission is
 * requested. It picks its name and text from code: "0" for the device permission and "1" for
 * storage. Once dismissed, an instance will not show again, because dismiss records a flag for the
 * current code and show checks that flag first. The back key finishes the owning activity instead
 * of closing the dialog.
 */
package com.gm.scan.counts.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.TextView

import com.gm.scan.counts.R

class PermissionDialogJS(context: Context, code: String?) : Dialog(context) {

    /**
     * Set by dismiss when code is "0"; once true, show does nothing for that code. isDismiss1
     * plays the same role for "1".
     */
    var isDismiss = false

    var isDismiss1 = false

    //默认
    var code: String? = "0"

    init {
        this.code = code
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.yd_splash_dialog_permission)
        //设置透明
        window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#80000000")))
        //设置大小
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        initView()
    }

    private fun initView() {
        // Any code other than "0" or "1" leaves the layout texts as they are.
        when (code) {
            "0" -> {
                //设备权限
                val tvPermissionName = findViewById<TextView>(R.id.tv_permission_name)
                tvPermissionName.setText("设备权限")

                val tvPermissionContent = findViewById<TextView>(R.id.tv_permission_content)
                tvPermissionContent.setText("用于识别设备，进行设备安全保障等功能")
            }
            "1" -> {
                //存储权限
                val tvPermissionName = findViewById<TextView>(R.id.tv_permission_name)
                tvPermissionName.setText("存储权限")

                val tvPermissionContent = findViewById<TextView>(R.id.tv_permission_content)
                tvPermissionContent.setText("用于缓存图片，存储相关必要信息")
            }
        }
    }

    /**
     * Every key press is consumed. Back also finishes the owner activity when one is set, so no
     * key ever closes the dialog by itself.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 监听到的是返回键
            ownerActivity?.finish()
            return true
        }
        return true
    }

    override fun show() {
        Log.e("Permissdialog", "show:" + System.currentTimeMillis() + " code = " + code)
        // With a code other than "0" or "1", nothing is shown.
        when (code) {

            "0" -> {
                if (!isDismiss) {
                    super.show()
                    // On first display Dialog.show runs onCreate, which already called initView,
                    // so the texts are set twice. On later shows this call is the only one.
                    initView()
                }
            }
            "1" -> {
                if (!isDismiss1) {
                    super.show()
                    initView()
                }
            }
        }
    }

    override fun dismiss() {
        Log.e("Permissdialog", "dismiss:" + System.currentTimeMillis() + " code = " + code)
        when (code) {
            "0" -> {
                isDismiss = true;
            }
            "1" -> {
                isDismiss1 = true;
            }
        }
        super.dismiss()
    }
}
