/*
 * Shows the pages of one finished scan and lets the user batch-select and delete pages, add pages
 * from the camera, edit them, rename the document, and share or save it as images or a PDF. The
 * pages arrive as a Photo parcel in the intent. initData then loads the stored record by id
 * through the view model and, when the scan sits one or two folder levels deep, finds the matching
 * child entry by creatTime. Every change is written back by re-serialising the nested lists to
 * JSON: the innermost list goes into its parent's fileDaoBeans string, and so on up to the
 * top-level FileDaoBean, which is passed to updateFile or deleteFile with a status tag. Each write
 * observes the view model's status LiveData and reacts only to its own tag, setting the isrefresh
 * flag before it refreshes the screen or finishes.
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
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.gm.scan.counts.R
import com.gm.scan.counts.adapter.JSPhotoComplateAdapter
import com.gm.scan.counts.adapter.JSPhotoComplateChooseAdapter
import com.gm.scan.counts.bean.JSPhotoAlbumBean
import com.gm.scan.counts.dao.FileDaoBean
import com.gm.scan.counts.dao.Photo
import com.gm.scan.counts.dialog.ProgressDialogJS
import com.gm.scan.counts.dialog.ShareDialogJS
import com.gm.scan.counts.dialog.XTPermissionsTipDialog
import com.gm.scan.counts.ext.copySdcardFile
import com.gm.scan.counts.ui.base.JSBaseVMActivity
import com.gm.scan.counts.ui.camera.JSCameraNewActivity
import com.gm.scan.counts.ui.camera.JSPhotoPreviewActivity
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
import java.lang.reflect.Type

@Suppress(
    "DEPRECATED_IDENTITY_EQUALS",
    "UNUSED_ANONYMOUS_PARAMETER",
    "NAME_SHADOWING",
    "UNUSED_VALUE",
    "SENSELESS_COMPARISON",
)
class JSScanComplateActivity:JSBaseVMActivity<JSCameraViewModel>() {

    /**
     * The Photo parcel from the intent. Its paths list is the page list shown by mAdapter, and the
     * code adds to it and removes from it directly before calling notifyDataSetChanged on the
     * adapter.
     */
    private var photos: Photo? = null

    /**
     * Database id passed in as "id". It defaults to 0 when absent, and initData queries the record
     * with it.
     */
    private var recordId = 0

    private var shareDialog: ShareDialogJS? = null

    private var progressDialog: ProgressDialogJS? = null

    /**
     * The top-level stored record. It starts as an empty bean and is replaced by the query result.
     * Nested scans are stored as JSON inside it, so every write at any level ends by passing this
     * object to the view model.
     */
    private var fileDaoBean = FileDaoBean()

    // 文件夹层级 0、1、2
    private var level = 0

    // 内容类型，0普通，1卡证
    private var contentType = 0

    // 卡证类型：卡证、护照、户口本、银行卡、驾驶证
    private var cardType: String? = null

    /**
     * childDatas holds the decoded first-level children of fileDaoBean.fileDaoBeans. childTwoDatas
     * holds the second-level children of the child at childPositon. initData fills them only for
     * level 1 or 2.
     */
    private var childDatas: MutableList<FileDaoBean> = ArrayList()
    private var childTwoDatas: MutableList<FileDaoBean> = ArrayList()

    /**
     * Indices of the entry whose creatTime matches photos. They stay 0 when no entry matches, so
     * the size checks before each use only keep an index inside its list.
     */
    private var childPositon = 0
    private var childTwoPositon = 0

    private var permissionDialog: XTPermissionsTipDialog? = null

    override fun initVM(): JSCameraViewModel {
        return getViewModel()
    }

    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission(type: Int) {
        val rxPermission = RxPermissions(this)
        // requestEachCombined emits one merged result for all of storagePermissions, so granted is
        // true only when every one of them was granted.
        rxPermission.requestEachCombined(*storagePermissions).subscribe {
            if (it.granted) {
                if (type == 1) {
                    // The PDF is named by the current millisecond time inside a folder named after
                    // the app under the root path, for example <root>/<app name>/1234.pdf.
                    val file = File(YDFileUtils.getRootPath().path+"/"+resources.getString(R.string.app_name), System.currentTimeMillis().toString()+ ".pdf")
                    file.parentFile?.mkdirs()
                    // Each page is passed to imageToPDF with the same target path, in order. The
                    // success toast is checked only on the last page, and only if the file exists
                    // by then.
                    for (i in 0 until photos!!.paths!!.size){
                        XTShareFileScan.imageToPDF(photos!!.paths!![i], file.absolutePath)
                        if (i == photos!!.paths!!.size - 1) {
                            if(file.exists()){
                                YDToastUtils.showShort("保存本地成功")
                            }
                        }
                    }

                }else if(type == 2) {  //保存图片
                    // Images go to the same app-named folder that the PDF path uses.
                    val appDir: String? = YDFileUtils.getRootPath().path + "/" + resources.getString(R.string.app_name)
                    // Each image gets its own millisecond timestamp name, with its page index. It is then registered
                    // with MediaStore, and a media scan broadcast is sent so the gallery lists it.
                    for (i in 0 until photos!!.paths!!.size){
                        val file = File(appDir)
                        if (!file.exists()) {
                            file.mkdirs()
                        }
                        // A page at index 2 written at millisecond 5000 becomes "5000_2.png". The
                        // index suffix keeps the names apart when two pages are written within the
                        // same millisecond.
                        val imageFile = File(appDir, System.currentTimeMillis().toString() + "_" + i + ".png")
                        //将图片文件复制到SD卡中
                        copySdcardFile(photos!!.paths!![i],imageFile.absolutePath )

                        // Only the display name and MIME type are set on the new MediaStore row.
                        val values = ContentValues()
                        values.put(MediaStore.Images.Media.DISPLAY_NAME, imageFile.name)
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                        // The platform takes the bytes through the new row's stream, not a file path.
                        contentResolver.openOutputStream(contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!)!!.use { File(photos!!.paths!![i]).inputStream().copyTo(it) }
                        sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://${imageFile.absolutePath}"))
                        )
                    }
                    // This toast is shown once, after the loop has handled every page.
                    YDToastUtils.showShort("保存成功")
                }

            } else {
                if (it.shouldShowRequestPermissionRationale) {
                    showWaringDialog()
                } else {
                    showWaringDialog()
                }
            }
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.yd_activity_scan_complate
    }

    /**
     * Sets the isFirst flag, wires the back button, binds the page grid, reads the intent and
     * installs the click handlers. Most handlers dereference photos with !!, so they rely on the
     * intent having carried a Photo.
     */
    override fun initView(savedInstanceState: Bundle?) {
        YDMmkvUtil.set("isFirst",true)
        YDStatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        findViewById<ImageView>(R.id.iv_back).setImageResource(R.mipmap.ic_home_back)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_right).setText("批量")
        findViewById<RecyclerView>(R.id.ry_photo).adapter = mAdapter
        if (intent != null) {
            // level comes from the parcel, not the record. It decides which nesting depth every
            // later read and write targets: 0 is the top record, 1 is a child and 2 is a
            // grandchild.
            photos = intent.getParcelableExtra("photos")
            recordId = intent.getIntExtra("id", 0)
            if (photos != null) {
                level = photos!!.level
                findViewById<TextView>(R.id.tv_title).setText(photos!!.title)
                if (photos!!.paths != null) {
                    if (photos!!.paths!!.size > 0) {
                        // When paths is null or empty, no data is set and the grid stays empty.
                        mAdapter.setNewInstance(photos!!.paths)
                    }
                }
            }
        }

        // tv_right's own text drives a two-state toggle. With the batch label it enters selection
        // mode. With any other text, such as the select-all label set just below, it marks every
        // item chosen.
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            val content = findViewById<TextView>(R.id.tv_right).text.toString()
            if (content.trim() == "批量") {
                findViewById<RecyclerView>(R.id.ry_photo_choose).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rly_photo).visibility = View.GONE
                findViewById<TextView>(R.id.tv_left).setText("取消")
                findViewById<TextView>(R.id.tv_left).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_back).visibility = View.GONE
                findViewById<TextView>(R.id.tv_title).text = "已选择0项"
                findViewById<TextView>(R.id.tv_right).setText("全选")
                findViewById<LinearLayout>(R.id.ly_buttom).visibility = View.GONE
                findViewById<TextView>(R.id.tv_delete).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.ry_photo_choose).adapter = adapter

                // Each entry into selection mode rebuilds paths from photos and resets the count
                // to 0, so choices never carry over from an earlier session.
                isSelectorNumber = 0
                paths = java.util.ArrayList()
                val photo = photos!!
                photo.paths?.let { it ->
                    for (i in it.indices) {
                        val bean = JSPhotoAlbumBean()
                        bean.path = it[i]
                        bean.isChoose = false
                        bean.isShowChoose = false
                        paths.add(bean)
                    }
                }
                adapter.setNewInstance(paths)
                // The tapped item is toggled through updateItems, and its new isChoose value then
                // moves the count up or down. For example, tapping an item that was already chosen
                // drops the count from 3 to 2.
                adapter.setOnItemChildClickListener { _, view, position ->
                    if (view.id == R.id.iv_choose_state) {
                        adapter.updateItems(position)
                        if (paths[position].isChoose) {
                            isSelectorNumber++
                        } else {
                            isSelectorNumber--
                        }
                        findViewById<TextView>(R.id.tv_title).setText("已选择图片" + isSelectorNumber + "张")
                    }
                }
            } else {
                // Select-all sets the count straight to the item total instead of adding to it, so
                // pressing it twice still leaves the count at paths.size.
                isSelectorNumber = paths.size
                findViewById<TextView>(R.id.tv_title).setText("已选择" + isSelectorNumber + "项")
                adapter.updateAllItems(true)
            }
        }
        findViewById<TextView>(R.id.tv_left).setOnClickListener {
            showOld()
        }
        YDRxUtils.doubleClick(findViewById<TextView>(R.id.tv_delete), object : YDRxUtils.OnEvent {
            // Delete takes one of two paths. When every item is chosen, the whole scan is removed:
            // level 0 deletes the record, and levels 1 and 2 drop the entry from its parent list.
            // Otherwise only the chosen pages are removed from the images JSON at the current
            // level.
            override fun onEventClick() {
                if(photos!=null){
                    // The all-selected case is judged by comparing the count with paths.size, so
                    // it depends on isSelectorNumber matching the chosen flags.
                    if (isSelectorNumber == paths.size) {
                        if(level == 0){
                            // The record is deleted only when the loaded record is the scan on
                            // screen, matched by creatTime. The return keeps the level checks
                            // below from also running.
                            if(fileDaoBean.creatTime ==photos!!.creatTime){
                                getMViewModel().deleteFile(fileDaoBean,"delete_all")
                                getMViewModel().status.observe(this@JSScanComplateActivity, Observer {
                                    if(it =="delete_all"){
                                        YDMmkvUtil.set("isrefresh",true)
                                        finish()
                                    }
                                })
                                return
                            }
                        }
                        if(level == 1){
                            if(childDatas.size>childPositon){
                                // Removing the child and re-serialising childDatas into
                                // fileDaoBeans deletes the scan while its parent record stays,
                                // which is why updateFile is called here rather than deleteFile.
                                childDatas.removeAt(childPositon)
                                val gson = Gson()
                                fileDaoBean.fileDaoBeans = gson.toJson(childDatas)
                                getMViewModel().updateFile(fileDaoBean,"delete_iamge")
                                getMViewModel().status.observe(this@JSScanComplateActivity, Observer {
                                    if(it =="delete_iamge"){
                                        YDMmkvUtil.set("isrefresh",true)
                                        finish()
                                    }
                                })
                            }
                        }else if(level == 2){
                            if(childTwoDatas.size>childTwoPositon){
                                val gson = Gson()
                                // The grandchild list is serialised into its child, and then the
                                // child list into the top record. Only fileDaoBean reaches
                                // updateFile, so leaving out either step would lose the removal.
                                childTwoDatas.removeAt(childTwoPositon)
                                childDatas[childPositon].fileDaoBeans = gson.toJson(childTwoDatas)
                                fileDaoBean.fileDaoBeans = gson.toJson(childDatas)
                                getMViewModel().updateFile(fileDaoBean,"delete_iamge")
                                getMViewModel().status.observe(this@JSScanComplateActivity, Observer {
                                    if(it =="delete_iamge"){
                                        YDMmkvUtil.set("isrefresh",true)
                                        finish()
                                    }
                                })
                            }
                        }


                    }else{ //区分文件夹删除
                        if(level == 0){
                            if(fileDaoBean.images!=null&&fileDaoBean.images!!.isNotEmpty()){
                                // The images JSON is decoded into a string list, the chosen paths
                                // are removed from it, and it is encoded back in place.
                                val type: Type = object : TypeToken<MutableList<String>?>() {}.type
                                val gson = Gson()
                                val list: MutableList<String> = gson.fromJson(fileDaoBean.images, type)
                                // Both loops run from the end downward so that removeAt does not
                                // shift indices still to be visited. For example, with pages [a,
                                // b, c] and a and c chosen, c at index 2 is removed first and then
                                // a at index 0, leaving [b].
                                for (i in photos!!.paths!!.size-1 downTo 0){
                                    if (paths[i].isChoose) {
                                        for (j in list.size-1 downTo 0){
                                            if(paths[i].path!! == list[j]){
                                                list.removeAt(j)
                                                photos!!.paths!!.removeAt(i)
                                            }
                                        }
                                    }
                                }
                                fileDaoBean.images = gson.toJson(list)
                            }
                        }else if(level == 1){
                            if(childDatas.size>childPositon){
                                if(childDatas[childPositon].images!=null&&childDatas[childPositon].images!!.isNotEmpty()){
                                    val type: Type = object : TypeToken<MutableList<String>?>() {}.type
                                    val gson = Gson()
                                    val list: MutableList<String> = gson.fromJson(childDatas[childPositon].images, type)
                                    for (i in photos!!.paths!!.size-1 downTo 0){
                                        if (paths[i].isChoose) {
                                            for (j in list.size-1 downTo 0){
                                                if(paths[i].path!! == list[j]){
                                                    list.removeAt(j)
                                                    photos!!.paths!!.removeAt(i)
                                                }
                                            }
                                        }
                                    }
                                    // The trimmed list goes into the child's images, and the child
                                    // list is then serialised into the top record.
                                    childDatas[childPositon].images = gson.toJson(list)
                                    fileDaoBean.fileDaoBeans = gson.toJson(childDatas)
                                }

                            }
                        }else if(level == 2){
                            if(childTwoDatas.size>childTwoPositon){
                                if(childTwoDatas[childTwoPositon].images!=null&&childTwoDatas[childTwoPositon].images!!.isNotEmpty()){
                                    val type: Type = object : TypeToken<MutableList<String>?>() {}.type
                                    val gson = Gson()
                                    val list: MutableList<String> = gson.fromJson(childTwoDatas[childTwoPositon].images, type)
                                    for (i in photos!!.paths!!.size-1 downTo 0){
                                        if (paths[i].isChoose) {
                                            for (j in list.size-1 downTo 0){
                                                if(paths[i].path!! == list[j]){
                                                    list.removeAt(j)
                                                    photos!!.paths!!.removeAt(i)
                                                }
                                            }
                                        }
                                    }
                                    // At level 2 the trimmed list is pushed up twice: into the
                                    // grandchild, then the child, then the top record.
                                    childTwoDatas[childTwoPositon].images = gson.toJson(list)
                                    childDatas[childPositon].fileDaoBeans = gson.toJson(childTwoDatas)
                                    fileDaoBean.fileDaoBeans = gson.toJson(childDatas)
                                }
                            }
                        }
                        // One write serves all three levels because fileDaoBean carries the whole
                        // tree as JSON. When its tag comes back, selection mode is left and the
                        // page grid is redrawn.
                        getMViewModel().updateFile(fileDaoBean,"delete_iamge")
                        getMViewModel().status.observe(this@JSScanComplateActivity, Observer {
                            if(it =="delete_iamge"){
                                YDMmkvUtil.set("isrefresh",true)
                                showOld()
                                mAdapter.notifyDataSetChanged()
                            }
                        })
                    }

                }
            }
        })
        YDRxUtils.doubleClick(findViewById<TextView>(R.id.tv_edit), object : YDRxUtils.OnEvent {
            override fun onEventClick() {
                // The current pages and type info are sent to the preview screen in edit mode. The
                // edited pages come back in onActivityResult under request 1008 with result 1009.
                startActivityForResult(
                    Intent(
                        this@JSScanComplateActivity,
                        JSPhotoPreviewActivity::class.java
                    ).putExtra("photos", photos).putExtra("contentType", contentType)
                        .putExtra("cardType", cardType).putExtra("isEdit", true),
                    1008
                )
            }
        })
        YDRxUtils.doubleClick(findViewById<TextView>(R.id.tv_add), object : YDRxUtils.OnEvent {
            override fun onEventClick() {
                // Pages are capped at 20. The camera is told how many more it may take, so 14
                // existing pages give a limit of 6. New pages return under request 600 with result
                // 601.
                if(photos!!.paths!!.size<20){
                    startActivityForResult(
                        Intent(
                            this@JSScanComplateActivity,
                            JSCameraNewActivity::class.java
                        ).putExtra("contentType", contentType).putExtra("isagin",2)
                            .putExtra("isSelectorqNumber",20-photos!!.paths!!.size).putExtra("cardType", cardType),
                        600
                    )
                }else {
                    YDToastUtils.showShort("当前已有20张图片，不可继续添加")
                }

            }
        })
        YDRxUtils.doubleClick(findViewById<TextView>(R.id.tv_share), object : YDRxUtils.OnEvent {
            override fun onEventClick() {
                shareDialog = ShareDialogJS(this@JSScanComplateActivity,photos!!.title)
                shareDialog!!.showDialog(supportFragmentManager)
                shareDialog!!.setOnSelectSaveListener(object : ShareDialogJS.OnSelectSaveListener {
                    override fun save(type: Int, content: String) {
                        // Dialog codes: 3 renames the scan with the given text, 1 saves the pages
                        // as images (permission type 2), 2 shares the files, and 0 builds a PDF
                        // (permission type 1).
                        when (type) {
                            3 -> {
                                updateNameDao(content)
                            }
                            1 -> {
                                checkAndRequestPermission(2)
                            }
                            2 -> {
                                // A single page is shared as one File, and more pages are shared
                                // as a list of Files.
                                if(photos!!.paths!!.size == 1)
                                XTShareFileScan.openFileByApp(this@JSScanComplateActivity,
                                    File(photos!!.paths!![0]))
                                else{
                                    val files: MutableList<File> = java.util.ArrayList()
                                    for (i in 0 until photos!!.paths!!.size){
                                        files.add(File(photos!!.paths!![i]))
                                    }
                                    XTShareFileScan.openFileByApp(this@JSScanComplateActivity,files)

                                }
                            }
                            0 -> {
                                checkAndRequestPermission(1)
                            }
                        }
                    }
                })
            }
        })
    }



    /**
     * Shows the progress dialog, queries the record and, on each emission of fileBean, takes
     * contentType and cardType from the entry at this level. A null emission means the record is
     * gone, so the screen closes.
     */
    override fun initData() {
        showProgressDialog()
        getMViewModel().queryFile(recordId)
        mViewModel.fileBean.observe(this) {
            if (it!=null) {
                // The whole record is kept so that later writes can re-serialise the tree into it.
                fileDaoBean = it
                if (level == 0) {
                    contentType = fileDaoBean.type
                    cardType = fileDaoBean.cardType
                } else if (level == 1) {
                    // 获取type类型
                    val type: Type = object : TypeToken<MutableList<FileDaoBean?>?>() {}.type
                    val gson = Gson()
                    if (fileDaoBean.fileDaoBeans != null && fileDaoBean.fileDaoBeans!!.isNotEmpty()) {
                        // fileDaoBeans holds the child list as JSON. A null or empty string leaves
                        // an empty list.
                        childDatas = gson.fromJson(fileDaoBean.fileDaoBeans, type)
                    } else {
                        childDatas = java.util.ArrayList()
                    }
                    if (childDatas.size > 0) {
                        for (i in 0 until childDatas.size) {
                            // The scan is found among its siblings by creatTime, and the first
                            // match wins.
                            if (childDatas[i].creatTime == photos!!.creatTime) {
                                //提完成照片修改或添加查询父文件状态
                                childPositon = i
                                contentType = childDatas[i].type
                                cardType = childDatas[i].cardType
                                break
                            }
                        }
                    }
                } else if (level == 2) {
                    val gson = Gson()
                    val type: Type = object : TypeToken<MutableList<FileDaoBean?>?>() {}.type
                    if (fileDaoBean.fileDaoBeans != null && fileDaoBean.fileDaoBeans!!.isNotEmpty()) {
                        childDatas = gson.fromJson(fileDaoBean.fileDaoBeans, type)
                    } else {
                        childDatas = java.util.ArrayList()
                    }
                    if (childDatas.size > 0) {
                        // The label lets break@folders leave both loops on the first match, so
                        // childPositon and childTwoPositon always point along the same path.
                        folders@ for (i in 0 until childDatas.size) {
                            //提完成照片修改或添加查询父文件状态
                            if (childDatas[i].fileDaoBeans != null && childDatas[i].fileDaoBeans!!.isNotEmpty()) {
                                // childTwoDatas is replaced for each child examined. After a match
                                // it holds the grandchildren of childDatas[childPositon], which
                                // the later writes at level 2 rely on.
                                childTwoDatas = gson.fromJson(childDatas[i].fileDaoBeans, type)
                            }
                            if (childTwoDatas.size > 0) {
                                for (t in 0 until childTwoDatas.size) {
                                    if (childTwoDatas[t].creatTime == photos!!.creatTime) {
                                        //提完成照片修改或添加查询父文件状态
                                        childTwoPositon = t
                                        childPositon = i
                                        contentType = childTwoDatas[t].type
                                        cardType = childTwoDatas[t].cardType
                                        break@folders
                                    }
                                }
                            }
                        }
                    }
                }

                // Add's visibility is decided only here, after contentType and cardType are known,
                // because isAdd reads both.
                if(isAdd()){
                    findViewById<TextView>(R.id.tv_add).visibility = View.VISIBLE
                }else{
                    findViewById<TextView>(R.id.tv_add).visibility = View.GONE
                }

                progressDialog?.dismiss()
            } else {
                progressDialog?.dismiss()
                YDToastUtils.showShort("当前文件已被删除")
                finish()
            }
        }
    }

    // 普通文件或指定卡证类型且不足20张时可以添加照片
    private fun isAdd():Boolean{
        // Plain content (0), and card content (1) of one of the five listed card types, allow
        // adding while there are fewer than 20 pages. Anything else returns false; for example,
        // contentType 1 with a null cardType gives false.
        when(contentType){
            0 -> {
                if(photos!!.paths!!.size<20){
                    return true
                }
            }
            1-> { // 卡证
                when(cardType){
                    "卡证","护照","户口本","银行卡","驾驶证"->{
                        if(photos!!.paths!!.size<20){
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Restores the normal screen after selection mode: the scan's title, the batch label, the
     * bottom bar and the page grid. paths and the count are left as they are, and the next entry
     * into selection mode rebuilds them.
     */
    fun showOld() {
        findViewById<TextView>(R.id.tv_left).setText("")
        findViewById<TextView>(R.id.tv_left).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_back).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_title).setText(photos!!.title)
        findViewById<TextView>(R.id.tv_right).setText("批量")
        findViewById<LinearLayout>(R.id.ly_buttom).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_delete).visibility = View.GONE
        findViewById<RecyclerView>(R.id.ry_photo_choose).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rly_photo).visibility = View.VISIBLE
    }

    /**
     * 显示加载窗体
     *
     */
    private fun showProgressDialog() {
        // The progress dialog is created once and reused on later calls.
        if (progressDialog == null) {
            progressDialog = ProgressDialogJS(this, 1)
        }
        progressDialog!!.showDialog(supportFragmentManager)
    }

    /**
     * Shows the permission tip. Its confirm action opens this app's details page in the system
     * settings under request 799.
     */
    private fun showWaringDialog() {
        if (permissionDialog == null) {
            permissionDialog = XTPermissionsTipDialog(this)
        }
        permissionDialog!!.setOnSelectButtonListener(object : XTPermissionsTipDialog.OnSelectQuitListener {
            override fun sure() {
                permissionDialog!!.dismiss()
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", packageName, null)
                startActivityForResult(intent, 799)
            }
        })
        permissionDialog!!.show()
    }

    /**
     * mAdapter shows the pages in normal mode, and adapter shows them in selection mode on
     * ry_photo_choose. Both are created on first use.
     */
    private val mAdapter:JSPhotoComplateAdapter by lazy {
        JSPhotoComplateAdapter(this) }

    private val adapter: JSPhotoComplateChooseAdapter by lazy {
        JSPhotoComplateChooseAdapter(this)  }

    /**
     * paths is the selection model for selection mode, and isSelectorNumber counts how many of its
     * items are chosen.
     */
    private var paths: MutableList<JSPhotoAlbumBean> = java.util.ArrayList()
    private var isSelectorNumber = 0

    /**
     * Writes a complete page list into the images JSON of the entry at the current level, then
     * saves the top record through updateImagesAction. At levels 1 and 2 nothing is written unless
     * the stored indices fall inside their lists.
     */
    private fun updateDaoImage(list: List<String>) {
        if (level == 0) {
            val gson = Gson()
            fileDaoBean.images =  gson.toJson(list)
            updateImagesAction(fileDaoBean)
        } else if (level == 1) {
            if (childDatas.size > childPositon) {
                val gson = Gson()
                childDatas[childPositon].images = gson.toJson(list)
                fileDaoBean.fileDaoBeans = gson.toJson(childDatas)
                updateImagesAction(fileDaoBean)
            }
        } else if (level == 2) {
            // Level 2 writes into both lists, so both indices must be in range.
            if (childTwoDatas.size > childTwoPositon && childDatas.size>childPositon) {
                val gson = Gson()
                childTwoDatas[childTwoPositon].images = gson.toJson(list)
                childDatas[childPositon].fileDaoBeans = gson.toJson(childTwoDatas)
                fileDaoBean.fileDaoBeans = gson.toJson(childDatas)
                updateImagesAction(fileDaoBean)
            }
        }

    }

    private fun updateImagesAction(fileDaoBean: FileDaoBean) {
        // The "complate_update_images" tag lets this observer skip statuses from other writes. On
        // a match it sets the refresh flag, closes the progress dialog and redraws the selection
        // adapter.
        getMViewModel().updateFile(fileDaoBean,"complate_update_images")
        getMViewModel().status.observe(this@JSScanComplateActivity, Observer {
            if(it =="complate_update_images"){
                //提交保存到数据库，更新文件夹信息
                YDMmkvUtil.set("isrefresh",true)
                if (progressDialog != null) {
                    progressDialog?.dismiss()
                }
                adapter.notifyDataSetChanged()
            }
        })
    }
    /**
     * Renames the entry at the current level. Level 0 sets the record's title directly. Levels 1
     * and 2 set the child's title and re-serialise upward. The screen title and photos.title
     * change only once the tagged status arrives.
     */
    fun updateNameDao(content: String) {
        if (level == 0) {
            fileDaoBean.title = content
            getMViewModel().updateFile(fileDaoBean,"complate_update_name")
            getMViewModel().status.observe(this@JSScanComplateActivity, Observer {
                if(it =="complate_update_name"){
                    YDMmkvUtil.set("isrefresh",true)
                    //提交保存到数据库，更新文件夹信息
                    photos!!.title = content
                    findViewById<TextView>(R.id.tv_title).setText(content)
                }
            })
        } else if (level == 1) {
            if (childDatas.size> childPositon) {
                childDatas[childPositon].title= content
                val gson = Gson()
                fileDaoBean.fileDaoBeans=gson.toJson(childDatas)
                getMViewModel().updateFile(fileDaoBean,"complate_update_name")
                getMViewModel().status.observe(this@JSScanComplateActivity, Observer {
                    //提交保存到数据库，更新文件夹信息
                    if(it =="complate_update_name"){
                        YDMmkvUtil.set("isrefresh",true)
                        photos!!.title = content
                        findViewById<TextView>(R.id.tv_title).setText(content)
                    }
                })
            }
        } else if (level == 2) {
            if (childTwoDatas.size> childTwoPositon&&childDatas.size>childPositon) {
                childTwoDatas[childTwoPositon].title= content
                val gson = Gson()
                childDatas[childPositon].fileDaoBeans=gson.toJson(childTwoDatas)
                fileDaoBean.fileDaoBeans=gson.toJson(childDatas)
                getMViewModel().updateFile(fileDaoBean,"complate_update_name")
                getMViewModel().status.observe(this@JSScanComplateActivity, Observer {
                    //提交保存到数据库，更新文件夹信息
                    if(it =="complate_update_name"){
                        YDMmkvUtil.set("isrefresh",true)
                        photos!!.title = content
                        findViewById<TextView>(R.id.tv_title).setText(content)
                    }
                })
            }
        }

    }

    //接收回调
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Two results are handled. Camera pages (600/601) are appended to the list, and edited
        // pages (1008/1009) replace it; in both cases the full list is then saved.
        try {
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode == 600 && resultCode == 601&&data!=null) {
                //相机
                val photo = data.getParcelableExtra<Photo>("photos")!!
                // New pages are appended after the existing ones, and the grid is refreshed before
                // the save starts.
                photos!!.paths!!.addAll(photo.paths!!)
                mAdapter.notifyDataSetChanged()
                if (photos != null) {
                    showProgressDialog()
                    // The saved list is built from every current path, so the record gets the
                    // complete page set and not only the new pages.
                    val list: MutableList<String> = ArrayList()
                    for (i in photos!!.paths!!.indices) {
                        list.add(photos!!.paths!![i])
                    }
                    updateDaoImage(list)
                    // Add is hidden when the total reaches exactly 20, which matches the limit of
                    // 20 minus the current count given to the camera.
                    if(list.size == 20){
                        findViewById<TextView>(R.id.tv_add).visibility = View.GONE
                    }
                }
            }
            if (requestCode == 1008 && resultCode == 1009&&data!=null) {
                //编辑图片
                val photo = data.getParcelableExtra<Photo>("photos")!!
                // The edit result replaces the whole page list rather than adding to it, so the
                // grid is given the new list through setNewInstance.
                photos!!.paths = ArrayList()
                photos!!.paths!!.addAll(photo.paths!!)
                mAdapter.setNewInstance(photos!!.paths)
                if (photos != null) {
                    showProgressDialog()
                    val list: MutableList<String> = java.util.ArrayList()
                    for (i in photos!!.paths!!.indices) {
                        list.add(photos!!.paths!!.get(i))
                    }
                    updateDaoImage(list)
                }
            }

        }catch (e:Exception){

        }

    }

    override fun startObserve() {

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Both storage permissions are requested together in checkAndRequestPermission. As a property
     * initialised at construction, the array is ready before any click handler runs.
     */
    val storagePermissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
}
