/*
 * Lets the user pick images from the device's media store, copies the chosen files into the app's
 * save location and returns them to the caller as a Photo result. initView reads the launch extras
 * to set the content type and selection limit, then asks for storage permissions. Once permission
 * is granted, getSystemPhotoList fills paths and hands it to the adapter. Taps on an item's choose
 * icon change its selection through the adapter, and isSelectorNumber is kept in step with the
 * isChoose flags in paths. The next-step button runs loadGGIn, then showProgress copies each
 * chosen file while updating the progress dialog, and toPreview packs the copies into a Photo and
 * finishes with result code 701.
 */
package com.gm.scan.counts.ui.camera

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.gm.scan.counts.R
import com.gm.scan.counts.adapter.JSZmChoosePictureAdapter
import com.gm.scan.counts.bean.JSPhotoAlbumBean
import com.gm.scan.counts.dao.Photo
import com.gm.scan.counts.dialog.ProgressDialogJS
import com.gm.scan.counts.dialog.XTPermissionsTipDialog
import com.gm.scan.counts.ext.copySdcardFile
import com.gm.scan.counts.ext.loadGGIn
import com.gm.scan.counts.ui.base.JSBaseActivity
import com.gm.scan.counts.ui.zsscan.XTFileUtilSup
import com.gm.scan.counts.util.YDDateUtils
import com.gm.scan.counts.util.YDRxUtils
import com.gm.scan.counts.util.YDStatusBarUtil
import com.gm.scan.counts.util.YDToastUtils

import java.io.File

import com.tbruyelle.rxpermissions2.RxPermissions

class JSPhotoAlbumActivity : JSBaseActivity() {
    var contentType = 0
    /**
     * Besides driving the on-screen counter, this count is the total that updateProgress reports
     * progress against.
     */
    var isSelectorNumber = 0//已选择图片个数
    /**
     * The click handler reads paths[position].isChoose right after the adapter updates that item,
     * so this list and the adapter's list must hold the same entries.
     */
    var paths: MutableList<JSPhotoAlbumBean> = ArrayList()
    private val mAdapter: JSZmChoosePictureAdapter by lazy {
        JSZmChoosePictureAdapter(this)
    }
    var dialog: ProgressDialogJS? = null//显示进度条
    var photos: MutableList<String> = ArrayList()
    /**
     * Starts at 20; initView may lower it from cardType, or replace it with isSelectorqNumber when
     * isagin is nonzero.
     */
    var numberTip = 20//多选最多上限
    var zmPermissionsDialog: XTPermissionsTipDialog? = null
    var isLoad = false //判断是否在加载中
    var isSelectorqNumber = 0//再次扫描过来选择的图片张数
    var isagin: Int = 0
    var cardType: String? = null
    val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission() {
        // requestEach emits once per permission in the array, so this callback runs up to twice, and the
        // photo list may be loaded twice when both are granted.
        RxPermissions(this)
            .requestEach(*permissions)
            .subscribe { permission ->

                if (permission.granted) {
                    getSystemPhotoList(this)
                } else if (permission.shouldShowRequestPermissionRationale) {
                    showPermissionDialog(1)
                } else {
                    showPermissionDialog(2)
                }
            }
    }

    /**
     * The dialog is created once and reused, but the listener is set again on every call, so
     * sure() acts on the latest type: 1 asks for the permissions again and 2 opens this app's
     * system settings page.
     */
    private fun showPermissionDialog(type: Int) {
        if (zmPermissionsDialog == null) zmPermissionsDialog = XTPermissionsTipDialog(this)
        zmPermissionsDialog?.setOnSelectButtonListener(object : XTPermissionsTipDialog.OnSelectQuitListener {
            override fun sure() {
                if (type == 1) {
                    checkAndRequestPermission()
                } else {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.fromParts("package", packageName, null)
                    intent.data = uri
                    startActivity(intent)
                }
            }
        })
        zmPermissionsDialog?.show()
    }

    @SuppressLint("SuspiciousIndentation")
    private fun showProgress(){
        // A fresh list keeps copies from an earlier run out of the result.
        photos=ArrayList()
        var totalCount = 0
        if (dialog == null) {
            dialog = ProgressDialogJS(this)
        }
        // The dialog is shown before copying starts, and the first update reports 0 out of
        // isSelectorNumber.
        dialog!!.showDialog(supportFragmentManager)
            updateProgress(0)

            for (i in paths.indices) {
                //选中
                if (paths[i].isChoose) {
                    var sourcePath = paths[i].path
                    if (!sourcePath.isNullOrEmpty() && File(sourcePath).exists()) {
                        // Each copy is named from the current millisecond and its position, so two
                        // copies made within the same millisecond still get different names.
                        val newFile = XTFileUtilSup.getSaveFile(this, System.currentTimeMillis().toString() + "_" + i + ".jpg")
                        sourcePath = paths[i].path
                        copySdcardFile(sourcePath, newFile.absolutePath)
                        val picPath = newFile.absolutePath
                        photos.add(picPath)
                        totalCount++
                       updateProgress(totalCount)
                    }
                }
            }
            // Finishing waits for the whole loop, so selected files that no longer exist on disk
            // are left out instead of keeping the dialog open.
            dialog?.dismiss()
            // When no selected file could be copied, the activity stays open instead of returning
            // an empty result.
            if (photos.isNotEmpty()) toPreview()
    }
    //显示加载广告
    private fun showView() {
        loadGGIn {
            showProgress()//显示进度条

        }
    }


    private fun toPreview() {
        // Any contentType not listed here, such as the single-select types 3 to 5, gives an empty
        // label.
        val contentName = when (contentType) {
            0 -> "文档扫描"
            9 -> "文字识别"
            1 -> "电子证件"
            8 -> "地标识别"
            7 -> "车辆合格证识别"
            else -> ""
        }
        val currentTimeMillis = System.currentTimeMillis()
        var nameNum: String? = null
        // With an empty label, the name is just the formatted date of currentTimeMillis.
        nameNum = contentName + YDDateUtils.convertMsToDate(currentTimeMillis)
        val photo =
            Photo(
                photos,
                contentName,
                nameNum,
                cardType ?: "",
                0,
                currentTimeMillis
            )
        val intent = Intent()
        intent.putExtra("photos", photo)
        // The caller gets the Photo under the "photos" extra with result code 701.
        setResult(701, intent)
        finish()

    }


    /**
     * Posting to the UI thread lets the copy loop call this from any thread. The update is applied
     * only while the inner dialog is showing; for example, after 3 of 5 chosen files are copied it
     * shows 3 against 5.
     */
    private fun updateProgress(totalCount: Int) {
        runOnUiThread( {
            if (dialog != null && dialog!!.dialog != null) {
                if (dialog!!.dialog!!.isShowing) {
                    dialog!!.updateProgress(totalCount, isSelectorNumber)
                }

            }
        })
    }

    override fun setLayoutId(): Int {
        return R.layout.yd_activity_photo_album
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        if (null != intent) {
            contentType = intent.getIntExtra("contentType", 0)
            isSelectorqNumber = intent.getIntExtra("isSelectorqNumber", 0)
            isagin = intent.getIntExtra("isagin", 0)
            (intent.getStringExtra("cardType"))?.let {
                cardType = it
                // Card types not listed in either group keep the current limit, which is 20 by
                // default.
                when (cardType) {
                    "护照", "驾驶证", "行驶证", "户口本", "银行卡", "卡证" -> {
                        numberTip = 20
                    }
                    "卡证(双拼)", "身份证", "户口本(双拼)" -> {
                        numberTip = 2
                    }
                }
            }

            // A nonzero isagin overrides the card-type limit; for example, isSelectorqNumber 3
            // allows at most 3 picks even for a card type with a limit of 20.
            if (isagin != 0) {
                numberTip = isSelectorqNumber
            }
        }
        val topView = findViewById<RelativeLayout>(R.id.ly_top_title)
        YDStatusBarUtil.setPaddingSmart(this, topView)
        checkAndRequestPermission()
        mAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                if (view.id == R.id.iv_choose_state) {
                    // These content types allow only one pick, so the count is fixed at 1 and
                    // never grows past it.
                    if (contentType == 3 || contentType == 4||contentType==5) {
                        //单选
                        mAdapter.updateSingleItems(position)
                        isSelectorNumber = 1
                    } else {
                        // A tap goes through while under the limit, or when it targets an already
                        // chosen item, so deselecting always works. For example, with numberTip 2
                        // and two items chosen, tapping a third item shows the toast, while
                        // tapping a chosen one deselects it and the count drops to 1.
                        if (isSelectorNumber != numberTip || paths[position].isChoose
                            || contentType == 4
                        ) {
                            //多选
                            mAdapter.updateItems(position)
                            // At this point isChoose already holds the new state, so a true value
                            // means the item was just selected.
                            if (paths[position].isChoose) {
                                isSelectorNumber += 1
                            } else {
                                isSelectorNumber -= 1
                            }

                        } else {
                            YDToastUtils.showShort("最多支持选择$numberTip" + "张")
                        }
                    }
                    findViewById<TextView>(R.id.tv_selector_number)?.text = "已选择图片${isSelectorNumber}张"

                }
            }
        })
        YDRxUtils.doubleClick(findViewById(R.id.tv_next_step), object : YDRxUtils.OnEvent {
            override fun onEventClick() {
                // The next step needs at least one chosen image.
                if (isSelectorNumber > 0) {

                    if (!isLoad) {
                        showView()
                    }

                } else {
                    YDToastUtils.showShort("请选择图片")
                }
            }
        })


    }

    override fun initData() {


    }

    // 使用ContentProvider读取SD卡所有图片
    fun getSystemPhotoList(context: Context) {
        // Clearing first stops a second call from duplicating entries, which can happen when the
        // permission callback fires once for each granted permission.
        paths.clear()
        val contentResolver = context.contentResolver

        val mCursor = contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
            null, null, null
        )

        // With an empty result the cursor is closed here only on SDK levels below 14; newer levels
        // close it after the loop. A null cursor on newer levels falls through to the loop and
        // throws at mCursor!!.
        if (mCursor == null || mCursor.count <= 0) {
            try {
                if (Build.VERSION.SDK.toInt() < 14) {
                    mCursor?.close()
                    return
                }
            } catch (e: Exception) {
            }
        }
        while (mCursor!!.moveToNext()) {
            // 获取图片的路径
            val path = mCursor.getString(
                mCursor
                    .getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
            )

            // 获取图片的后缀
            val houzhui = path.substring(path.lastIndexOf(".") + 1, path.length)
            // The extension is everything after the last dot. A path without a dot yields the
            // whole path, which matches none of the accepted extensions. Lowercasing makes the
            // match case-insensitive, so "IMG.JPG" is accepted.
            var imgLastName = houzhui.toLowerCase()
            if (imgLastName == "jpg" || imgLastName == "png" || imgLastName == "jpeg" || imgLastName == "bmp") {
                // Media-store rows whose file no longer exists are skipped, so every entry in
                // paths pointed to an existing file when it was listed.
                if (!File(path).exists()) continue
                var zmPictureFoldersBean = JSPhotoAlbumBean()
                zmPictureFoldersBean.path = path
                paths.add(zmPictureFoldersBean)
            }

        }
        try {
            mCursor.close()
        } catch (e: Exception) {
        }

        // The adapter is attached only after paths has been rebuilt from the cursor, then given
        // the list to display.
        val rv_photo_album = findViewById<RecyclerView>(R.id.rv_photo_album)
        rv_photo_album?.adapter = mAdapter
        mAdapter.setNewInstance(paths)
    }

}
