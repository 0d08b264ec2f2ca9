/*
 * Shows the pages of a scan passed in through the intent and lets the user rename it, pick a
 * destination folder, copy the images to the gallery, share them as images or as a PDF, and
 * finally store them as a FileDaoBean record. The folder picker's save callback fills datas,
 * level, positon, childPositon and childDatasAll, and toComplate reads these fields later to
 * decide where the record goes. A save at the top level is inserted through the view model. A save
 * inside a folder instead rewrites the JSON child list of the parent record and updates that
 * record. After either call, toNext observes the view model's LiveData, dismisses the progress
 * dialog, sets the "isrefresh" flag, opens JSScanComplateActivity unless contentType is 5, and
 * finishes.
 */
package com.gm.scan.counts.ui.home

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.gm.scan.counts.R
import com.gm.scan.counts.dao.FileDaoBean
import com.gm.scan.counts.dao.Photo
import com.gm.scan.counts.dialog.CommonTipDialogJS
import com.gm.scan.counts.dialog.EditContentDialogJS
import com.gm.scan.counts.dialog.FileButtomDialogYDJS
import com.gm.scan.counts.dialog.ProgressDialogJS
import com.gm.scan.counts.dialog.XTPermissionsTipDialog
import com.gm.scan.counts.ext.copySdcardFile
import com.gm.scan.counts.ui.base.JSBaseVMActivity
import com.gm.scan.counts.ui.zsscan.XTShareFileScan
import com.gm.scan.counts.util.YDFileUtils
import com.gm.scan.counts.util.YDMmkvUtil
import com.gm.scan.counts.util.YDRxUtils
import com.gm.scan.counts.util.YDStatusBarUtil
import com.gm.scan.counts.util.YDToastUtils
import com.gm.scan.counts.vm.JSCameraViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tbruyelle.rxpermissions2.RxPermissions

import org.koin.androidx.viewmodel.ext.android.getViewModel

import java.io.File

class JSScanSaveActivity : JSBaseVMActivity<JSCameraViewModel>() {

    /**
     * Comes from the folder picker's save callback, or from the id observer after an insert, and
     * is sent as the "id" extra to the completion screen.
     */
    private var recordId = 0
    private var commonTipDialog: CommonTipDialogJS? = null
    private var editContentDialog: EditContentDialogJS? = null
    private var fileButtomDialog: FileButtomDialogYDJS? = null
    /**
     * Read from the intent and copied into each saved record; null is stored as an empty string.
     */
    private var cardType: String? = null
    /**
     * Read from the intent. Its paths list is dereferenced with !! throughout, so it must be
     * non-null and non-empty before any button is used.
     */
    private var photos: Photo? = null
    private var dialog: ProgressDialogJS? = null
    /**
     * Set at the start of toComplate. The observers in toNext navigate and finish only when this is
     * true.
     */
    private var isComplate = false
    private var isLoad = false
    /**
     * Copied into FileDaoBean.type. A value of 5 makes toNext finish without opening the
     * completion screen.
     */
    private var contentType = 0

    /**
     * The depth picked in the folder dialog: 0 is the top level, 1 is inside datas[positon], and 2
     * is inside the folder childDatas[childPositon] of that parent.
     */
    private var level = 0
    private var positon = 0
    private var childPositon = 0

    /**
     * Top-level records handed back by the folder picker. While this list is empty, toComplate
     * inserts at level 0 whatever level says.
     */
    private var datas: MutableList<FileDaoBean> = mutableListOf()
    /**
     * At level 2, holds the folder children of datas[positon], rebuilt on each pick. toComplate
     * appends to it before it is serialized back into the parent.
     */
    private var childDatas: MutableList<FileDaoBean> = mutableListOf()
    /**
     * The full child list of the chosen parent from the picker. At level 1 the new record is
     * appended to it; at level 2 its non-folder entries are merged into childDatas.
     */
    private var childDatasAll: MutableList<FileDaoBean>? = mutableListOf()
    private var childTwoDatasAll: MutableList<FileDaoBean>? = mutableListOf()
    private var permissionDialog: XTPermissionsTipDialog? = null


    /**
     * 存储读写权限
     */
    val storagePermissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /**
     * 检查权限
     *
     * @param type 1:保存相册
     */
    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission(type: Int) {
        // Bound to this activity so that the permission result arrives through the returned
        // Observable.
        val rxPermissions = RxPermissions(this)
        // Requests all of storagePermissions together and gets one answer for them.
        rxPermissions.requestEachCombined(*storagePermissions).subscribe { permission ->
            if (permission.granted) {
                // Type 1 is the only request type acted on; a grant with any other type does
                // nothing.
                if (type == 1) {
                    saveAlbum()
                }
            } else if (permission.shouldShowRequestPermissionRationale) {
                // Both denial outcomes lead to the same dialog, which sends the user to the app's
                // system settings.
                showWaringDialog()
            } else {
                showWaringDialog()
            }
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.yd_activity_scan_save
    }

    override fun initView(savedInstanceState: Bundle?) {

        YDStatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_top))
        findViewById<ImageView>(R.id.iv_back).setImageResource(R.mipmap.ic_home_back)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
                showBackTip()
        }

        // Loads the scan from the extras. The cover uses the first path, and the counter shows how
        // many paths there are, e.g. 3 pages show "3".
        if (intent != null) {
            photos = intent.getParcelableExtra("photos")
            contentType = intent.getIntExtra("contentType", 0)
            cardType = intent.getStringExtra("cardType")
            photos?.let {
                findViewById<TextView>(R.id.tv_title).text = it.title
                Glide.with(this).load(it.paths!![0]).into(findViewById(R.id.iv_photo))
                findViewById<TextView>(R.id.tv_photo_number).text = it.paths!!.size.toString()
            }
        }

        // The rename dialog is created once with the title at that moment. Its listener is set
        // again on each tap, and an empty entry leaves the title unchanged.
        findViewById<TextView>(R.id.tv_title).setOnClickListener {
            if (editContentDialog == null) {
                editContentDialog =
                    EditContentDialogJS(this, "重命名", "重命名", photos!!.title)
            }

            editContentDialog?.setConfirmListen(object : EditContentDialogJS.OnClickListen {
                override fun onClickConfrim(content: String) {
                    if (content.isNotEmpty()) {
                        findViewById<TextView>(R.id.tv_title).text = content
                        photos?.title = content
                    }
                }
            })
            editContentDialog?.show()

        }


        // A new picker is built on each tap with the shared view model. Its listener is attached
        // after showNow, so the selection arrives through save().
        findViewById<TextView>(R.id.tv_save_index).setOnClickListener {
            fileButtomDialog =
                FileButtomDialogYDJS(this@JSScanSaveActivity, mViewModel = getMViewModel())
            fileButtomDialog?.showNow(supportFragmentManager, "fileButtomDialog")
            fileButtomDialog?.setOnSelectSaveListener(object :
                FileButtomDialogYDJS.OnSelectSaveListener {
                override fun save(
                    newRecordId: Int,
                    mdatas: MutableList<FileDaoBean>,
                    newLevel: Int,
                    newPosition: Int,
                    newChildPosition: Int,
                    mchildDatasAll: MutableList<FileDaoBean>,
                    mchildTwoDatasAll: MutableList<FileDaoBean>
                ) {
                    // Keeps the whole selection, because toComplate needs these values only when
                    // the user taps complete.
                    recordId = newRecordId
                    datas = mdatas
                    level = newLevel
                    positon = newPosition
                    childPositon = newChildPosition
                    childDatasAll = mchildDatasAll
                    childTwoDatasAll = mchildTwoDatasAll
                    // Labels the destination by depth. For level 2, the parent's fileDaoBeans JSON
                    // is parsed and only its folders are kept, so childPositon indexes folders
                    // only. If that JSON is null or empty, both the label and childDatas stay as
                    // they were.
                    when (level) {
                        0 -> {
                            findViewById<TextView>(R.id.tv_save_index).text = "文档首页"
                        }

                        1 -> {
                            findViewById<TextView>(R.id.tv_save_index).text =
                                mdatas[positon].title.toString()
                        }

                        else -> {
                            if (mdatas[positon].fileDaoBeans != null && mdatas[positon].fileDaoBeans?.isNotEmpty() == true) {
                                // A TypeToken keeps the generic List<FileDaoBean> type so that
                                // Gson can build the elements as FileDaoBean.
                                val type = object : TypeToken<List<FileDaoBean>>() {}.type
                                val list =
                                    Gson().fromJson<List<FileDaoBean>>(datas[positon].fileDaoBeans, type)
                                // Each pick starts childDatas again from this parent's folders.
                                childDatas.clear()
                                if (list.isNotEmpty()) {
                                    for (h in list.indices) {
                                        if (list[h].isFolder) {
                                            childDatas.add(list[h])
                                        }
                                    }
                                }
                                findViewById<TextView>(R.id.tv_save_index).text =
                                    childDatas[childPositon].title.toString()
                            }

                        }

                    }


                }

            })
        }


        // On a grant, the gallery copy is started through checkAndRequestPermission(1).
        YDRxUtils.doubleClick(findViewById(R.id.tv_save_album), object : YDRxUtils.OnEvent {
            override fun onEventClick() {
                checkAndRequestPermission(1)
            }
        })


        // A single page is shared as one File, and several pages as a list of Files.
        YDRxUtils.doubleClick(findViewById(R.id.tv_share_photo), object : YDRxUtils.OnEvent {
            override fun onEventClick() {
                if (photos != null) {
                    if (photos!!.paths!!.size == 1) {
                        val file = File(photos!!.paths!![0])
                        XTShareFileScan.openFileByApp(this@JSScanSaveActivity, file)
                    } else {
                        val files: MutableList<File> = mutableListOf()
                        for (i in photos!!.paths!!.indices) {
                            val file = File(photos!!.paths!![i])
                            files.add(file)
                        }
                        XTShareFileScan.openFileByApp(this@JSScanSaveActivity, files)
                    }
                }
            }
        })

        // Builds the PDF inside the app-name folder under the root path, naming it by the current
        // millis, and passes every page to imageToPDF with that same target path. The loop runs
        // synchronously, so when it ends progress equals the page count (3 pages give 1, 2, 3,
        // then 3 == 3), the dialog closes, and the file opens only if it was written.
        YDRxUtils.doubleClick(findViewById(R.id.tv_share_pdf), object : YDRxUtils.OnEvent {
            override fun onEventClick() {
                if (photos != null) {

                    val path = YDFileUtils.getRootPath()
                        .path + "/" + resources.getString(R.string.app_name)

                    val pdfFile =
                        File("$path/" + System.currentTimeMillis() + ".pdf")
                    pdfFile.parentFile?.mkdirs()

                    if (dialog == null) {
                        dialog = ProgressDialogJS(this@JSScanSaveActivity)
                    }
                    dialog?.showDialog(supportFragmentManager)
                    var progress = 0
                    updateProgress(progress)
                    for (i in photos!!.paths!!.indices) {
                        progress += 1
                        updateProgress(progress)
                        XTShareFileScan.imageToPDF(photos!!.paths!![i], pdfFile.absolutePath)
                    }
                    if (progress == photos!!.paths!!.size) {
                        if (dialog != null) {
                            dialog?.dismiss()
                        }
                        if (pdfFile.exists()) {
                            XTShareFileScan.openPdfByApp(this@JSScanSaveActivity, pdfFile)
                        }
                    }

                }
            }
        })


        YDRxUtils.doubleClick(findViewById(R.id.tv_complate), object : YDRxUtils.OnEvent {
            @SuppressLint("SuspiciousIndentation")
            override fun onEventClick() {
                // While isLoad stays false, each tap starts the save through showView.
                if (!isLoad) {
                    showView()
                }
            }

        })

    }

    private fun showView() {
        toComplate()
    }


    private fun toComplate() {
        // Set before the database call, whose observer callback may come at once.
        isComplate = true
        if (dialog == null) {
            dialog = ProgressDialogJS(this)
        }
        dialog?.showDialog(supportFragmentManager)
        var progress = 0
        updateProgress(progress)

        // Depth 1 or 2 is used only when the picker returned top-level data; otherwise the scan is
        // inserted at the top level.
        if (datas.isNotEmpty()) {
            when (level) {
                0 -> {

                    insertFile()

                }

                // The new record is a non-folder at level 1. Its images field is a JSON array of
                // the page paths, e.g. ["a.jpg","b.jpg"].
                1 -> {
                    val dao = FileDaoBean()
                    dao.isFolder =
                        false
                    dao.title = photos!!.title
                    dao.creatTime = System.currentTimeMillis()
                    // Copies the same creation time and level into photos, so the completion
                    // screen receives values that match the stored record.
                    photos!!.creatTime = dao.creatTime!!
                    dao.level = 1
                    photos!!.level = 1
                    dao.type = contentType
                    dao.cardType = cardType ?: ""

                    val imagePaths: MutableList<String> = mutableListOf()
                    for (i in photos!!.paths!!.indices) {
                        imagePaths.add(photos!!.paths!![i])
                        progress += 1
                        updateProgress(progress)
                    }
                    val strings = Gson().toJson(imagePaths)
                    dao.images = strings
                    childDatas.add(dao)

                    if (childDatasAll != null) {
                        childDatasAll?.add(dao)
                    }

                    // childDatasAll is preferred because it holds every child of the parent;
                    // childDatas is used only when childDatasAll is null. The whole list replaces
                    // the parent's JSON, and the parent is then updated.
                    datas[positon].fileDaoBeans = Gson().toJson(childDatasAll ?: childDatas)
                    updateFile(datas[positon])
                }

                // Level 2 nests the record inside the chosen subfolder, whose own JSON child list
                // is parsed, extended and written back.
                2 -> {

                    val dao = FileDaoBean()

                    dao.isFolder = false
                    dao.title = photos!!.title
                    dao.creatTime = System.currentTimeMillis()
                    photos!!.creatTime = dao.creatTime!!
                    dao.level = 2
                    photos!!.level = 2
                    dao.type = contentType
                    dao.cardType = cardType ?: ""

                    val imagePaths: MutableList<String> = mutableListOf()
                    for (i in photos!!.paths!!.indices) {
                        imagePaths.add(photos!!.paths!![i])
                        progress += 1
                        updateProgress(progress)
                    }
                    val strings = Gson().toJson(imagePaths)
                    dao.images = strings

                    val type = object : TypeToken<List<FileDaoBean>>() {}.type
                    var childTwoDatas: MutableList<FileDaoBean> = mutableListOf()
                    // A subfolder that is null or empty starts a new list, so the first record
                    // placed in it gives a one-element array.
                    if (childDatas[childPositon].fileDaoBeans != null && childDatas[childPositon].fileDaoBeans?.isNotEmpty() == true) {
                        childTwoDatas = Gson().fromJson(childDatas[childPositon].fileDaoBeans, type)
                    }
                    childTwoDatas.add(dao)
                    childDatas[childPositon].fileDaoBeans = Gson().toJson(childTwoDatas)

                    // childDatas holds only the parent's folders at this point, so the parent's
                    // non-folder children are appended before it is serialized. Without this step,
                    // the parent's files would be lost from its JSON.
                    if (childDatasAll != null) {
                        for (i in childDatasAll!!.indices) {
                            if (!childDatasAll!![i].isFolder) {
                                childDatas.add(childDatasAll!![i])
                            }
                        }
                    }
                    datas[positon].fileDaoBeans = Gson().toJson(childDatas)
                    updateFile(datas[positon])
                }
            }
        } else {
            insertFile()
        }

    }


    //保存到数据库
    private fun insertFile() {
        // Builds a level-0 record in the same shape as the folder branches and inserts it as a new
        // row, not as an update of a parent.
        val dao = FileDaoBean()
        dao.isFolder = false
        dao.title = photos!!.title
        dao.creatTime = System.currentTimeMillis()
        photos!!.level = 0
        dao.level = 0
        photos!!.creatTime = dao.creatTime!!
        dao.type = contentType
        dao.cardType = cardType ?: ""

        val imagePaths: MutableList<String> = mutableListOf()
        // Counts the pages as they are copied into the JSON list, so the dialog reaches paths.size
        // before the insert is sent.
        var progress = 0
        for (i in photos!!.paths!!.indices) {
            imagePaths.add(photos!!.paths!![i])
            progress += 1
            updateProgress(progress)
        }
        val strings = Gson().toJson(imagePaths)
        dao.images = strings
        insertFile(dao)
    }

    /**
     * 保存相册
     */
    private fun saveAlbum() {
        // Each page is first copied into the app-name folder as a PNG named by the current millis.
        // Its bytes are then written into a new MediaStore image row, and a media scan of the
        // copied file is broadcast.
        if (photos != null) {
            val path = YDFileUtils.getRootPath()
                .path + "/" + resources.getString(R.string.app_name)
            var progress = 0
            updateProgress(progress)
            for (i in photos!!.paths!!.indices) {
                progress += 1
                updateProgress(progress)
                if (!File(path).exists()) {
                    File(path).mkdirs()
                }
                val photo = File(path, System.currentTimeMillis().toString() + ".png")
                copySdcardFile(photos!!.paths!![i], photo.absolutePath)
                val value = ContentValues()
                value.put(MediaStore.Images.Media.DISPLAY_NAME, photo.name)
                value.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                // The platform takes the bytes through the new row's stream, not a file path.
                contentResolver.openOutputStream(contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    value
                )!!)!!.use { photo.inputStream().copyTo(it) } // 此处插入了查看相册时可查看到新保存的图片
                sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + photo.absolutePath)
                    )
                ) // 此处插入了查看图片详情时可查看到新保存的图片
            }
            // Shown once, after every page has been handled.
            YDToastUtils.showShort("保存成功")

        }
    }


    /**
     *
     * 消息框
     */
    private fun showBackTip() {
        // The confirm dialog is created once. Confirming finishes the activity without saving
        // anything.
        if (commonTipDialog == null) {
            commonTipDialog =
                CommonTipDialogJS(this, "提示", "返回将放弃已拍摄页面，确认返回吗？")
        }
        commonTipDialog?.setConfirmListen(object : CommonTipDialogJS.OnClickListen {
            override fun onClickConfrim() {
                finish()
            }
        })
        commonTipDialog?.show()
        commonTipDialog?.setType("返回将放弃已拍摄页面，确认返回吗？")
    }


    /**
     * The dialog is created once. Confirming opens this package's details page in system settings
     * with request code 799.
     */
    private fun showWaringDialog() {
        if (permissionDialog == null) {
            permissionDialog = XTPermissionsTipDialog(this)
        }
        permissionDialog?.setOnSelectButtonListener(object :
            XTPermissionsTipDialog.OnSelectQuitListener {
            override fun sure() {
                permissionDialog?.dismiss()
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", packageName, null)
                startActivityForResult(intent, 799)
            }

        })
        permissionDialog?.show()
    }

    /**
     * The back key goes through the same confirmation as the toolbar back button.
     */
    override fun onBackPressed() {
        showBackTip()
    }

    override fun initData() {

    }

    /**
     * Sends the parent record to the view model tagged "save_update", then registers the observer
     * that reacts when the update ends.
     */
    private fun updateFile(dao: FileDaoBean) {
        getMViewModel().updateFile(dao, "save_update")
        toNext("save_update")
    }

    /**
     * Registers observers on both the status and id LiveData, with this activity as lifecycle
     * owner. The event argument decides which one acts: the status observer handles "save_update",
     * and the id observer handles "save_id_insert". Any other event leaves both idle.
     */
    private fun toNext(event: String) {
        getMViewModel().status.observe(this, Observer {
            when (event) {
                "save_update" -> {
                    YDMmkvUtil.set("isrefresh", true)
                    if (dialog != null) {
                        dialog?.dismiss()
                    }
                    if (isComplate) {
                        if (contentType != 5) {
                            startActivity(
                                Intent(this, JSScanComplateActivity::class.java)
                                    .putExtra("id", recordId)
                                    .putExtra("photos", photos)
                            )
                        }

                        finish()
                    }
                }

            }
        })

        getMViewModel().id.observe(this, Observer { id ->
            when (event) {
                "save_id_insert" -> {
                    // Keeps the id returned for the inserted row, so the completion screen opens
                    // with the new record.
                    recordId = id.toInt()

                    YDMmkvUtil.set("isrefresh", true)

                    if (dialog != null) {
                        dialog?.dismiss()
                    }
                    if (isComplate) {
                        if (contentType != 5) {
                            startActivity(
                                Intent(this, JSScanComplateActivity::class.java)
                                    .putExtra("id", recordId)
                                    .putExtra("photos", photos)
                            )
                        }
                        finish()
                    }
                }

            }
        })
    }

    /**
     * Posts to the UI thread because callers may be on another thread. The dialog is updated only
     * while it is showing, and the total is always the page count.
     */
    private fun updateProgress(progress: Int) {
        runOnUiThread {
            if (dialog != null) {
                if (dialog?.dialog != null && dialog?.dialog!!.isShowing) {
                    dialog?.updateProgress(progress, photos!!.paths!!.size)
                }
            }
        }

    }


    override fun onDestroy() {
        super.onDestroy()
    }
    /**
     * Gets the view model from Koin for this activity.
     */
    override fun initVM(): JSCameraViewModel {
        return getViewModel()
    }

    override fun startObserve() {



    }

    /**
     * Sends the new record to the view model tagged "save_id_insert". The id observer then stores
     * the returned id and continues to the completion screen.
     */
    private fun insertFile(dao: FileDaoBean) {
        getMViewModel().insertFile(dao, "save_id_insert")
        toNext("save_id_insert")
    }



}
