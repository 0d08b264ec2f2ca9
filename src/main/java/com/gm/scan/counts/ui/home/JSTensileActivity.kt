/*
 * Restores a stretched photo and then lets the user rename the result. The first path of the
 * incoming Photo is previewed, compressed with Luban and Base64-encoded, then sent with an OCR
 * token through JSCameraViewModel.stretchRestore. The answer comes back through
 * DSStretchRestoreData, where it is decoded, saved as a PNG and inserted as a FileDaoBean row. The
 * right-hand button then turns from 下一步 into 重命名 so the row can be retitled. Failures inside
 * startTensile post null to DSStretchRestoreData, so a single observer handles both success and
 * failure.
 */
package com.gm.scan.counts.ui.home

import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.gm.scan.counts.R
import com.gm.scan.counts.bean.JSStretchRestoreResponse
import com.gm.scan.counts.dao.FileDaoBean
import com.gm.scan.counts.dao.Photo
import com.gm.scan.counts.dialog.CommonTipDialogJS
import com.gm.scan.counts.dialog.EditContentDialogJS
import com.gm.scan.counts.dialog.ProgressDialogJS
import com.gm.scan.counts.ext.saveBitmap
import com.gm.scan.counts.ui.base.JSBaseVMActivity
import com.gm.scan.counts.ui.zsscan.OcrUtilSup
import com.gm.scan.counts.ui.zsscan.XTFileUtilSup
import com.gm.scan.counts.util.YDFileUtils
import com.gm.scan.counts.util.YDMmkvUtil
import com.gm.scan.counts.util.YDRxUtils
import com.gm.scan.counts.util.YDStatusBarUtil
import com.gm.scan.counts.vm.JSCameraViewModel
import java.io.File
import org.koin.androidx.viewmodel.ext.android.getViewModel
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class JSTensileActivity : JSBaseVMActivity<JSCameraViewModel>() {
    /**
     * Read from the "photos" intent extra; later code dereferences it and its paths with !!, so
     * the screen expects this extra to be present.
     */
    var photos: Photo? = null
    /**
     * Row for the restored image; null until the restore result is saved, then given the id
     * assigned on insert and, on rename, a new title.
     */
    var photoDaoBean: FileDaoBean? = null
    var isLoad: Boolean = false
    /**
     * Created lazily on the first 下一步 tap and reused afterward; it counts progress in two steps.
     */
    var progressDialog: ProgressDialogJS? = null
    var commonTipDialogJS: CommonTipDialogJS? = null
    var editContentDialog: EditContentDialogJS? = null
    override fun initView(savedInstanceState: Bundle?) {
        val rl_top = findViewById<RelativeLayout>(R.id.rl_top)
        YDStatusBarUtil.setPaddingSmart(this, rl_top)
        if (intent != null) {
            photos = intent.getParcelableExtra("photos")
        }
        if (photos != null) {
            // Only the first path is previewed, and the same index is the one compressed and sent
            // for restoring.
            Glide.with(this).load(photos!!.paths!!.get(0))
                .into(findViewById<ImageView>(R.id.iv_tensile_content))
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Leaving through the back icon stores true under the isFirst key before the
                // activity closes.
                YDMmkvUtil.set("isFirst",true)
                finish()
            }
        }
            )
        findViewById<TextView>(R.id.tv_title).text = "拉伸图像恢复"
        findViewById<TextView>(R.id.tv_right).text = "下一步"
        val tv_right =  findViewById<TextView>(R.id.tv_right)
        // The right button first starts the restore, then switches to renaming the result
        YDRxUtils.doubleClick(tv_right,object : YDRxUtils.OnEvent{
            override fun onEventClick() {
                val trimmedText = tv_right.text.toString().trim()
                // The button's own text acts as the screen state: 下一步 before a restore, 重命名 once
                // toComplate has swapped it.
                if (trimmedText.equals("下一步")) {
                    if (progressDialog == null){
                        progressDialog = ProgressDialogJS(this@JSTensileActivity,2)
                    }
                    progressDialog!!.showDialog(getSupportFragmentManager())
                    // Progress starts at 0 of 2; the restore observer moves it to 1 after the PNG
                    // is saved and to 2 once the insert id arrives.
                    progressDialog!!.updateProgress(0,2)
                    startTensile()
                }else{
                    if (trimmedText.equals("重命名")){
                        // The dialog is built from the values present at the first rename tap and
                        // is reused on later taps.
                        if (editContentDialog == null){
                            val title = photos!!.title
                            editContentDialog = EditContentDialogJS(
                                this@JSTensileActivity,
                                "重命名",
                                findViewById<TextView>(R.id.tv_title).text.toString().trim(),
                                title
                            )
                        }
                        editContentDialog!!.setConfirmListen(object : EditContentDialogJS.OnClickListen{
                            override fun onClickConfrim(content: String) {
                                // An empty entry is ignored, leaving both the row and the visible
                                // title unchanged.
                                if (content.length != 0){
                                    photoDaoBean!!.title = content
                                    mViewModel.updateFile(photoDaoBean!!,"update_tensile_insert")
                                    // The visible title changes and isrefresh is set only when the
                                    // status equals update_tensile_insert, the tag passed to
                                    // updateFile just above.
                                    mViewModel.status.observe(this@JSTensileActivity
                                        , object : Observer<String> {
                                            override fun onChanged(status: String?) {
                                                if (status!!.equals("update_tensile_insert")){
                                                    YDMmkvUtil.set("isrefresh",true)
                                                    findViewById<TextView>(R.id.tv_title).text = content
                                                }
                                            }
                                        })
                                }
                            }
                        })
                        editContentDialog!!.show()
                    }
                }
            }
        })
    }

    override fun startObserve() {
        mViewModel.DSStretchRestoreData.observe(this, object : Observer<JSStretchRestoreResponse> {
            override fun onChanged(jsStretchRestoreResponse: JSStretchRestoreResponse?) {
                // A null response and an empty image string both count as failure; the dialog is
                // dismissed and the tip shown only when a progress dialog exists.
                if (jsStretchRestoreResponse == null || jsStretchRestoreResponse.image.isNullOrEmpty()){
                    if (progressDialog!=null){
                        progressDialog!!.dismiss()
                        showTip()
                    }
                }else {
                        val pathlist: ArrayList<String> = ArrayList()
                        // DEFAULT decoding accepts the Base64 text of the response, and
                        // decodeByteArray turns those bytes into the bitmap that is written out as
                        // PNG.
                        val decode = Base64.decode(jsStretchRestoreResponse.image, Base64.DEFAULT)
                        var bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.size)
                        // The file name is the current time in milliseconds plus .png, so each
                        // restore is saved to a new file.
                        val saveFile = XTFileUtilSup.getSaveFile(
                            this@JSTensileActivity,
                            System.currentTimeMillis().toString() + ".png"
                        )
                        if (saveBitmap(bitmap!!, saveFile)){
                            photoDaoBean = FileDaoBean()
                            photoDaoBean!!.isFolder =false
                            // The new row keeps the source photo's title, stores type 5 and level
                            // 0, and holds its single path as a Gson JSON array, e.g. ["/…/x.png"]
                            // for one saved file.
                            photoDaoBean!!.title = photos!!.title
                            photoDaoBean!!.creatTime = System.currentTimeMillis()
                            photoDaoBean!!.level = 0
                            photoDaoBean!!.type = 5
                            pathlist.add(saveFile.absolutePath)
                            val gson = Gson()
                            val json = gson.toJson(pathlist)
                            photoDaoBean!!.images = (json)
                            // The save_tensile_insert tag goes with the insert, but the result is
                            // read from the id LiveData rather than from status.
                            mViewModel.insertFile(photoDaoBean!!,"save_tensile_insert")
                            // The inserted row id arrives asynchronously
                            mViewModel.id.observe(this@JSTensileActivity, object : Observer<Long?> {
                                override fun onChanged(aLong: Long?) {
                                    // Storing the insert id on the bean lets a later rename's
                                    // updateFile target this row; only after that does toComplate
                                    // show the result.
                                    photoDaoBean!!.id = aLong!!.toInt()
                                    if (progressDialog != null) {
                                        progressDialog!!.updateProgress(2, 2)
                                        progressDialog!!.dismiss()
                                    }
                                    toComplate(saveFile.absolutePath)
                                }
                            })
                            // This runs straight after the insert is requested, so the dialog
                            // shows 1 of 2 while the id is still pending.
                            if (progressDialog != null){
                                progressDialog!!.updateProgress(1,2)
                            }

                        }else{
                            if (progressDialog!=null){
                                progressDialog!!.dismiss()
                                showTip()
                            }
                        }

                }
            }
        })
    }
    /**
     * Shared failure path: the tip dialog is created once, and confirming it closes the activity.
     */
    fun showTip(){
        if (commonTipDialogJS == null){
            commonTipDialogJS = CommonTipDialogJS(this@JSTensileActivity,"","图片恢复失败",false)
        }
        commonTipDialogJS!!.show()
        commonTipDialogJS!!.setConfirmListen(object : CommonTipDialogJS.OnClickListen{
            override fun onClickConfrim() {
                finish()
            }
        })
    }
    /**
     * Puts the screen into its finished state: the right button reads 重命名, the back icon changes,
     * the title shows the photo's title and the saved file replaces the preview.
     */
    fun toComplate(path: String?) {
        findViewById<TextView>(R.id.tv_right).text = "重命名"
        findViewById<ImageView>(R.id.iv_back).setImageResource(R.mipmap.ic_home_back)
        findViewById<TextView>(R.id.tv_title).text = photos!!.title
        Glide.with(this)
            .load(path)
            .into(findViewById<ImageView>(R.id.iv_tensile_content))
    }

    // Compresses the photo, then fetches an OCR token and sends the original image for restoring
    fun startTensile() {
        val path = photos!!.paths!!
        Luban.with(this)
            .load(path.get(0))
            .ignoreBy(100)
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {
                }

                // The token is requested only after compression succeeds, and the request body is
                // built inside the token callback from the file Luban handed back.
                override fun onSuccess(file: File) {
                    OcrUtilSup.initOcr(this@JSTensileActivity,
                        null,
                        object : OcrUtilSup.TokenListener {
                            override fun onResult(token: String?) {
                                try {
                                    // NO_WRAP keeps the Base64 text on one line; it is stored
                                    // under the image key of the request map.
                                    val encode =
                                        Base64.encode(YDFileUtils.readFileByBytes(file.absolutePath), Base64.NO_WRAP)
                                    val str = String(encode!!)
                                    val hashMap: HashMap<String, String> = HashMap()
                                    hashMap.put("image", str)
                                    // The restore request is sent only for a non-empty token; a
                                    // missing token, like any failure here, posts no response, which
                                    // the restore observer answers with the failure tip.
                                    if (token != null && !token.length.equals(0)) {
                                        mViewModel.stretchRestore(token, hashMap)
                                    } else mViewModel.DSStretchRestoreData.postValue(null)
                                }catch (e: Exception){
                                    e.printStackTrace()
                                    mViewModel.DSStretchRestoreData.postValue(null)
                                }
                            }
                        })
                }
                // A compression error takes the same null path as a missing token, ending in the
                // failure tip.
                override fun onError(e: Throwable) {
                    mViewModel.DSStretchRestoreData.postValue(null)
                }
            }).launch()
    }

    override fun initData() {

    }

    override fun setLayoutId(): Int {
        return R.layout.activity_tensile
    }

    /**
     * The view model instance comes from Koin's getViewModel.
     */
    override fun initVM(): JSCameraViewModel? {
        return getViewModel()
    }
}
