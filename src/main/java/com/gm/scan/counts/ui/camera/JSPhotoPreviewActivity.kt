/*
 * Shows a set of captured photos in a ViewPager2 so the user can page through them, delete, crop
 * or rotate a page, add a watermark, reshoot, and then send them on for recognition or saving. The
 * photos list read from the intent is the main list, and the page counter, delete, crop and
 * reshoot all index it by the pager's current item. When marketPhotos is non-null it is kept
 * index-aligned with photos, and for two-sided card types copyPhotos is a separate working list
 * that the rotate mode edits and the save button copies back. Recognition results arrive through
 * view-model observers, which open JSPhotoResultActivity with request 777. onActivityResult then
 * finishes this screen with result 999, saving the file first when the result code is 778.
 */
package com.gm.scan.counts.ui.camera

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2

import com.baidu.ocr.ui.crop.CropView
import com.baidu.ocr.ui.crop.FrameOverlayView
import com.bumptech.glide.Glide
import com.gm.scan.counts.R
import com.gm.scan.counts.adapter.JSPhotoPreviewAdapter
import com.gm.scan.counts.bean.WordsResultBean
import com.gm.scan.counts.dao.FileDaoBean
import com.gm.scan.counts.dao.Photo
import com.gm.scan.counts.dialog.CommonTipDialogJS
import com.gm.scan.counts.dialog.EditContentDialogJS
import com.gm.scan.counts.dialog.IKnowTipDialogJS
import com.gm.scan.counts.dialog.IdentifyTextDialogJS
import com.gm.scan.counts.dialog.ProgressDialogJS
import com.gm.scan.counts.ext.drawTextToBitmap
import com.gm.scan.counts.ext.readPictureDegree
import com.gm.scan.counts.ext.rotaingImageView
import com.gm.scan.counts.ext.rotateBitmap
import com.gm.scan.counts.ext.saveBitmap
import com.gm.scan.counts.ui.base.JSBaseVMActivity
import com.gm.scan.counts.ui.zsscan.XTFileUtilSup
import com.gm.scan.counts.util.YDRxUtils
import com.gm.scan.counts.util.YDStatusBarUtil
import com.gm.scan.counts.util.YDToastUtils
import com.gm.scan.counts.vm.JSCameraViewModel
import com.google.gson.Gson

import org.koin.androidx.viewmodel.ext.android.getViewModel

class JSPhotoPreviewActivity : JSBaseVMActivity<JSCameraViewModel>() {

    /**
     * Built on first use; initView attaches it to the pager only when a photos extra was received.
     */
    val mAdapter by lazy { JSPhotoPreviewAdapter(this) }

    /**
     * Read from the "photos" intent extra in initView; most handlers below dereference it and its
     * paths with !!, so they expect it to be present once the screen is showing.
     */
    internal var photos: Photo? = null

    /**
     * Created in initView only for card types; it holds its own MutableList of the same path
     * strings, so rotations in the two-card mode do not touch photos until the save button copies
     * them back.
     */
    internal var copyPhotos: Photo? = null

    /**
     * When non-null, treated as a list parallel to photos: delete, crop, reshoot and card save
     * write the same index there, and crop and card rotate read from it first.
     */
    internal var marketPhotos: Photo? = null

    /**
     * Taken from the intent; 0, 1, 7, 8 and 9 choose the title and button layout, and 9 also makes
     * back exit without the confirmation dialog.
     */
    internal var contentType = 0

    /**
     * Matched by substring in initView to pick the two-sided card layout, and stored on the saved
     * FileDaoBean (empty string when null).
     */
    internal var cardType: String? = null

    /**
     * Built once on the first showBackTip call and reused afterwards.
     */
    internal var commonTipDialog: CommonTipDialogJS? = null

    /**
     * Progress dialog dismissed by the recognition observers and by recognitionFailed;
     * updateProgress only forwards to it while its inner dialog is showing.
     */
    internal var dialog: ProgressDialogJS? = null

    /**
     * Read in onActivityResult to choose which slot a reshot photo replaces in photos and
     * marketPhotos; it starts at 0.
     */
    internal var aginIndex = 0 //重拍index

    /**
     * When true, the delete button is hidden, so the list cannot shrink on this screen.
     */
    internal var isEdit = false

    /**
     * Passed to IdentifyTextDialogJS when that dialog is first created.
     */
    internal var identifyText = mutableListOf<WordsResultBean>()

    internal var editContentDialog: EditContentDialogJS? = null

    /**
     * Created lazily by showIdentifyTextDialog and reused on later calls.
     */
    private var identifyTextDialogDS: IdentifyTextDialogJS? = null

    internal var iKnowTipDialogXT: IKnowTipDialogJS? = null
    override fun initData() {

    }

    /**
     * Extras are read first because the title, the adapter contents and which buttons are visible
     * all depend on photos, contentType and cardType; all click handlers are then wired once.
     */
    override fun initView(savedInstanceState: Bundle?) {
        YDStatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        intent?.apply {
            photos = getParcelableExtra("photos")
            contentType = getIntExtra("contentType", 0)
            cardType = getStringExtra("cardType")
            isEdit = getBooleanExtra("isEdit", false)
            // An existing item is being edited, so deleting pages is not offered.
            if (isEdit) {
                findViewById<ImageView>(R.id.iv_delete).visibility = View.GONE
            }
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackPressed() }
        // Any other contentType leaves the title as the layout defines it.
        when (contentType) {
            0 -> {
                findViewById<TextView>(R.id.tv_title).text = "文档扫描"
            }

            1 -> {
                findViewById<TextView>(R.id.tv_title).text = "电子证件"
            }

            7 -> {
                findViewById<TextView>(R.id.tv_title).text = "车辆合格证识别"
            }

            8 -> {
                findViewById<TextView>(R.id.tv_title).text = "地标识别"
            }

            9 -> {
                findViewById<TextView>(R.id.tv_title).text = "文字识别"
            }
        }

        // ViewPager2 keeps one page on each side of the current one laid out.
        findViewById<ViewPager2>(R.id.imgs_viewpager).apply {
            offscreenPageLimit = 1
        }
        // The counter starts at the first page: with 3 paths it reads "1/3". With no photos extra,
        // neither the adapter nor the counter is set.
        photos?.also { photo ->
            findViewById<ViewPager2>(R.id.imgs_viewpager).apply {
                adapter = mAdapter
            }
            mAdapter.setNewInstance(photo.paths)

            findViewById<TextView>(R.id.tv_photo_number).text = 1.toString() + "/" + photo.paths!!.size.toString()
        }

        when (contentType) {
            1 -> {
                // Cards whose type contains one of these substrings switch to the two-thumbnail
                // layout instead of the pager.
                if (cardType?.contains("身份证") == true || cardType?.contains("户口本(双拼)") == true || cardType?.contains(
                        "卡证(双拼)"
                    ) == true
                ) {
                    // Copies type, title and creation time from photos, and starts with a new
                    // empty list that the next line fills with the same paths.
                    copyPhotos = Photo(mutableListOf(), photos!!.type, photos!!.title, cardType ?: "", 0, photos!!.creatTime)
                    copyPhotos?.paths!!.addAll(photos?.paths!!)
                    // Reads photos.paths[0], so at least one photo must be present here.
                    showCardTwo()
                    // The adapter now shows the working copy, which is what the pager displays
                    // when the rotate mode is opened.
                    copyPhotos?.also { photo ->
                        mAdapter.setNewInstance(photo.paths)
                    }
                }
            }
            // Landmark and certificate types get rotate and reshoot, no watermark, and
            // complte_next in place of complte_dui.
            7, 8 -> {
                findViewById<TextView>(R.id.tv_to_left).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_agin_shoot).visibility = View.VISIBLE

                findViewById<TextView>(R.id.tv_wate_matermark).visibility = View.GONE
                findViewById<TextView>(R.id.complte_next).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.complte_dui).visibility = View.GONE
            }
            // Text extraction shows only the extraction button; crop, reshoot, watermark and
            // submit are hidden.
            9 -> {
                findViewById<TextView>(R.id.tv_corp_photo).visibility = View.GONE
                findViewById<TextView>(R.id.tv_agin_shoot).visibility = View.GONE
                findViewById<TextView>(R.id.tv_wate_matermark).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ly_complte).visibility = View.GONE
                findViewById<TextView>(R.id.tv_immediate_verification).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_immediate_verification).text = "立即提取"
            }
        }

        // Updates the counter and the arrow states from photos.paths. With 3 pages: page 1 greys
        // out back, page 3 greys out next, and page 2 enables both. With a single page both are
        // disabled.
        findViewById<ViewPager2>(R.id.imgs_viewpager).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (photos != null) {
                    val index = position + 1
                    findViewById<TextView>(R.id.tv_photo_number).text = "$index/${photos!!.paths!!.size}"

                    if (photos!!.paths!!.size == 1) {
                        findViewById<ImageView>(R.id.iv_next_photo).apply {
                            isEnabled = false
                            // Inside apply, findViewById is called on the ImageView itself, and
                            // View.findViewById returns the view when its own id matches, so this
                            // changes the same button.
                            findViewById<ImageView>(R.id.iv_next_photo).setImageResource(R.mipmap.ic_next_photo_grey)

                        }
                        findViewById<ImageView>(R.id.iv_back_photo).apply {
                            isEnabled = false
                            findViewById<ImageView>(R.id.iv_back_photo).setImageResource(R.mipmap.ic_back_photo_grey)

                        }
                    } else if (index == 1) {
                        findViewById<ImageView>(R.id.iv_back_photo).apply {
                            isEnabled = false
                            findViewById<ImageView>(R.id.iv_back_photo).setImageResource(R.mipmap.ic_back_photo_grey)

                        }
                        findViewById<ImageView>(R.id.iv_next_photo).apply {
                            isEnabled = true
                            findViewById<ImageView>(R.id.iv_next_photo).setImageResource(R.mipmap.ic_next_photo)

                        }
                    } else if (index == photos!!.paths!!.size) {
                        findViewById<ImageView>(R.id.iv_next_photo).apply {
                            isEnabled = false
                            findViewById<ImageView>(R.id.iv_next_photo).setImageResource(R.mipmap.ic_next_photo_grey)

                        }
                        findViewById<ImageView>(R.id.iv_back_photo).apply {
                            isEnabled = true
                            findViewById<ImageView>(R.id.iv_back_photo).setImageResource(R.mipmap.ic_back_photo)

                        }
                    } else {
                        findViewById<ImageView>(R.id.iv_next_photo).apply {
                            isEnabled = true
                            findViewById<ImageView>(R.id.iv_next_photo).setImageResource(R.mipmap.ic_next_photo)

                        }
                        findViewById<ImageView>(R.id.iv_back_photo).apply {
                            isEnabled = true
                            findViewById<ImageView>(R.id.iv_back_photo).setImageResource(R.mipmap.ic_back_photo)

                        }
                    }
                }
            }
        })
        // ViewPager2 clamps currentItem to the valid range, so these buttons never select a
        // missing page; they are also disabled at the ends.
        findViewById<ImageView>(R.id.iv_back_photo).setOnClickListener {
            findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem = findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem - 1
        }

        findViewById<ImageView>(R.id.iv_next_photo).setOnClickListener {
            findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem = findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem + 1
        }

        // Removes the current page from photos and, where those lists are long enough, from
        // copyPhotos and marketPhotos, so the lists stay index-aligned.
        findViewById<ImageView>(R.id.iv_delete).setOnClickListener {
            // The size check guards removeAt: with 3 paths and currentItem 2, index 2 is removed
            // and the counter becomes "2/2".
            if (photos != null && photos!!.paths!!.size > findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem) {
                photos!!.paths!!.removeAt(findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem)
                if (copyPhotos != null && copyPhotos!!.paths!!.size > findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem) {
                    copyPhotos!!.paths!!.removeAt(findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem)
                }
                if (marketPhotos != null && marketPhotos!!.paths!!.size > findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem) {
                    marketPhotos!!.paths!!.removeAt(findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem)
                }
                // Redraws every page, because all later pages shift down by one index.
                mAdapter.notifyDataSetChanged()
                if (photos!!.paths!!.size == 0) {
                    findViewById<TextView>(R.id.tv_photo_number).text = "0/0"
                    finish()
                } else {
                    // The page shown is the next one, or the new last one when the last was deleted.
                    findViewById<TextView>(R.id.tv_photo_number).text =
                        minOf(findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem + 1, photos!!.paths!!.size)
                            .toString() + "/" + photos!!.paths!!.size.toString()
                    // The two card thumbnails are reloaded from the shortened list. Index 0 goes
                    // to iv_one and every later index goes to iv_two, so when there are more than
                    // two pages the last one shown wins; with one page left iv_two is hidden.
                    for (i in photos!!.paths!!.indices) {

                        if (i == 0) {
                            Glide.with(this).load(
                                photos!!.paths!![i]
                            ).into(findViewById(R.id.iv_one))
                        } else {
                            Glide.with(this).load(
                                photos!!.paths!![i]
                            ).into(findViewById(R.id.iv_two))

                        }
                    }
                    if (photos!!.paths!!.size < 2)
                        findViewById<ImageView>(R.id.iv_two).visibility = View.GONE
                }
            }
        }

        YDRxUtils.doubleClick(findViewById(R.id.tv_agin_shoot), ReshootClickListener(this))//重新拍摄

        YDRxUtils.doubleClick(findViewById(R.id.tv_wate_matermark), PhotoPreviewEditClick(this))//添加水印

        // Copies photos.qrtext to the clipboard as plain text with the description "Label";
        // nothing happens when photos or qrtext is null.
        YDRxUtils.doubleClick(findViewById(R.id.tv_copy), object : YDRxUtils.OnEvent {
            override fun onEventClick() {
                photos?.also { photo ->
                    photo.qrtext?.also { str ->
                        val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val mClipData = ClipData.newPlainText("Label", str)
                        // 将ClipData内容放到系统剪贴板里。
                        cm.setPrimaryClip(mClipData)
                        Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })//一键复制

        YDRxUtils.doubleClick(findViewById(R.id.tv_export), PhotoPreviewTextClick(this)) //导出

        YDRxUtils.doubleClick(findViewById(R.id.tv_corp_photo), object : YDRxUtils.OnEvent {
            override fun onEventClick() {
                showCorp(true)
            }
        }) //裁剪

        YDRxUtils.doubleClick(findViewById(R.id.iv_corp_colse), object : YDRxUtils.OnEvent {
            override fun onEventClick() {
                showCorp(false)
            }
        }) //裁剪取消

        // Crops the CropView image to the overlay's frame rectangle and saves it as a new PNG
        // named by the current milliseconds; the current page's path is then replaced.
        YDRxUtils.doubleClick(findViewById(R.id.iv_corp_complate), object : YDRxUtils.OnEvent {
            override fun onEventClick() {
                val cropBitmap =
                    findViewById<CropView>(R.id.crop_view).crop(findViewById<FrameOverlayView>(R.id.overlay_view).frameRect)
                // When crop returns null, the crop overlay stays open.
                if (cropBitmap != null) {
                    val saveCrop = XTFileUtilSup.getSaveFile(
                        this@JSPhotoPreviewActivity,
                        System.currentTimeMillis().toString() + ".png"
                    )
                    if (saveBitmap(cropBitmap, saveCrop)) {
                        // The bitmap is recycled once it is on disk, because the lists keep only
                        // the file path.
                        cropBitmap.recycle()
                        if (marketPhotos != null) {
                            marketPhotos!!.paths!![findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem] = saveCrop.absolutePath
                        }
                        photos!!.paths!![findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem] = saveCrop.absolutePath
                        mAdapter.notifyItemChanged(findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem)
                    }

                    // The overlay closes whenever a bitmap was produced, even if saving it failed
                    // and no path changed.
                    showCorp(false)
                }
            }
        }) //裁剪保存

        // Rotates the current photo: the file is decoded, passed through rotateBitmap when
        // readPictureDegree reports a non-zero degree, turned by rotaingImageView(-90), saved as a
        // new PNG, and the current path in photos is replaced.
        YDRxUtils.doubleClick(findViewById(R.id.tv_to_left), object : YDRxUtils.OnEvent {
            override fun onEventClick() {
                if (photos != null && photos!!.paths!!.size > 0) {
                    var bitmap: Bitmap? = BitmapFactory.decodeFile(photos!!.paths!![findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem], BitmapFactory.Options())
                    val degree = readPictureDegree(photos!!.paths!![findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem])
                    if (degree != 0)
                        bitmap = rotateBitmap(bitmap, degree)
                    // BitmapFactory.decodeFile returns null for a file it cannot decode; in that
                    // case nothing is saved or replaced.
                    if (bitmap != null) {
                        val cropBitmap = rotaingImageView(-90, bitmap)
                        if (cropBitmap != null) {
                            val saveCrop = XTFileUtilSup.getSaveFile(
                                this@JSPhotoPreviewActivity,
                                System.currentTimeMillis().toString() + ".png"
                            )
                            if (saveBitmap(cropBitmap, saveCrop)) {
                                cropBitmap.recycle()
                                photos!!.paths!![findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem] = saveCrop.absolutePath
                                mAdapter.notifyItemChanged(findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem)
                            }
                        }
                    }
                }
            }

        })

        // Opens the card rotate mode: copyPhotos gets a fresh list copied from marketPhotos when
        // present, else from photos, and the pager shows it. This needs copyPhotos, which initView
        // creates only for card types.
        YDRxUtils.doubleClick(findViewById(R.id.tv_to_left_one), object : YDRxUtils.OnEvent {
            override fun onEventClick() {
                if (marketPhotos != null) {
                    val resultList: MutableList<String> = ArrayList()
                    resultList.addAll( marketPhotos!!.paths!!)
                    copyPhotos!!.paths = resultList
                } else {
                    val resultList: MutableList<String> = ArrayList()
                    resultList.addAll(photos!!.paths!!)
                    copyPhotos!!.paths = resultList
                }

                mAdapter.setNewInstance(copyPhotos!!.paths)
                showLeftTwo()
            }
        })

        // Leaves photos and marketPhotos untouched; the edited copy is replaced the next time the
        // rotate mode is opened.
        YDRxUtils.doubleClick(findViewById(R.id.iv_left_colse), object : YDRxUtils.OnEvent {
            override fun onEventClick() {
                closeLeftTwo()
            }
        }) //取消

        // Saves the rotate mode by copying copyPhotos into a new list, then reloads the
        // thumbnails: index 0 goes to iv_one, and index 1 goes to iv_two, or iv_two is hidden when
        // only one path remains. At least one path must be present.
        YDRxUtils.doubleClick(findViewById(R.id.iv_left_complate), object : YDRxUtils.OnEvent {
            override fun onEventClick() {

                // The target is marketPhotos when it exists, otherwise photos, matching the source
                // used when the mode was opened.
                if (marketPhotos != null) {
                    val resultList: MutableList<String> = ArrayList()
                    resultList.addAll(copyPhotos!!.paths!!)
                    marketPhotos!!.paths = resultList
                    Glide.with(this@JSPhotoPreviewActivity).load(
                        marketPhotos!!.paths!![0]
                    ).into(findViewById(R.id.iv_one))
                    if(marketPhotos!!.paths!!.size >=2)
                        Glide.with(this@JSPhotoPreviewActivity).load(
                            marketPhotos!!.paths!![1]
                        ).into(findViewById(R.id.iv_two))
                    else
                        findViewById<ImageView>(R.id.iv_two).visibility = View.GONE
                } else {
                    val resultList: MutableList<String> = ArrayList()
                    resultList.addAll(copyPhotos!!.paths!!)
                    photos!!.paths = resultList
                    Glide.with(this@JSPhotoPreviewActivity).load(
                        photos!!.paths!![0]
                    ).into(findViewById(R.id.iv_one))
                    if( photos!!.paths!!.size >=2)
                        Glide.with(this@JSPhotoPreviewActivity).load(
                             photos!!.paths!![1]
                        ).into(findViewById(R.id.iv_two))
                    else
                        findViewById<ImageView>(R.id.iv_two).visibility = View.GONE
                }

                closeLeftTwo()
            }
        })//保存

        // Follows the same decode, rotate and save steps as tv_to_left, but edits copyPhotos at
        // the current page.
        YDRxUtils.doubleClick(findViewById(R.id.tv_to_left_one_action), object : YDRxUtils.OnEvent {
            override fun onEventClick() {
                if (copyPhotos != null && copyPhotos!!.paths!!.size > 0) {
                    var bitmap: Bitmap? = BitmapFactory.decodeFile(copyPhotos!!.paths!![findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem], BitmapFactory.Options())
                    val degree = readPictureDegree(copyPhotos!!.paths!![findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem])
                    if (degree != 0)
                        bitmap = rotateBitmap(bitmap, degree)
                    if (bitmap != null) {
                        val cropBitmap = rotaingImageView(-90, bitmap)
                        if (cropBitmap != null) {
                            val saveCrop = XTFileUtilSup.getSaveFile(
                                this@JSPhotoPreviewActivity,
                                System.currentTimeMillis().toString() + ".png"
                            )
                            if (saveBitmap(cropBitmap, saveCrop)) {
                                cropBitmap.recycle()
                                copyPhotos!!.paths!![findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem] = saveCrop.absolutePath
                                // Redraws all pages; the saved lists change only when the save
                                // button is pressed.
                                mAdapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }

        })
        YDRxUtils.doubleClick(findViewById(R.id.tv_immediate_verification), ImmediateVerificationClickListener(this))//立即提取

        YDRxUtils.doubleClick(findViewById(R.id.ly_complte), LoadGGInClickListener(this))//提交

    }

    /**
     * Leaves the rotate mode and goes back to the card thumbnails and bottom buttons; it undoes
     * showLeftTwo.
     */
    private fun closeLeftTwo() {
        findViewById<FrameLayout>(R.id.fy_imags).visibility = View.GONE
        findViewById<NestedScrollView>(R.id.nv_img_two).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.ry_to_left).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ly_buttom).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ly_selector_index).visibility = View.GONE
    }

    /**
     * true hides the pager, page index and bottom bar, shows the crop layers, and loads the
     * current page from marketPhotos when present, else from photos. false restores those views
     * and clears the crop image.
     */
    private fun showCorp(show: Boolean) {
        if (show) {
            findViewById<FrameLayout>(R.id.fy_imags).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ly_selector_index).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ly_buttom).visibility = View.GONE

            findViewById<FrameLayout>(R.id.fl_crop).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.ry_corp).visibility = View.VISIBLE
            // The index check leaves the crop view unchanged when the current item is beyond the
            // list.
            if (marketPhotos != null) {
                if (marketPhotos!!.paths!!.size > findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem) {
                    findViewById<CropView>(R.id.crop_view).setFilePath(marketPhotos!!.paths!![findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem])
                }
            } else {
                if (photos!!.paths!!.size > findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem) {
                    findViewById<CropView>(R.id.crop_view).setFilePath(photos!!.paths!![findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem])
                }
            }
        } else {
            findViewById<FrameLayout>(R.id.fy_imags).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ly_selector_index).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ly_buttom).visibility = View.VISIBLE

            findViewById<FrameLayout>(R.id.fl_crop).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.ry_corp).visibility = View.GONE
            // Passing null clears the image that was loaded into CropView.
            findViewById<CropView>(R.id.crop_view).setFilePath(null)
        }
    }

    /**
     * The listener and texts are set again on every call, so the reused dialog always shows the
     * discard warning; confirming finishes without saving.
     */
    public fun showBackTip() {
        if (commonTipDialog == null) {
            commonTipDialog = CommonTipDialogJS(
                this,
                "提示",
                "返回将放弃已拍摄页面，确认返回吗？"
            )
        }
        commonTipDialog!!.setConfirmListen(object : CommonTipDialogJS.OnClickListen {
            override fun onClickConfrim() {
                this@JSPhotoPreviewActivity.finish()
            }
        })
        commonTipDialog?.apply {
            show()
            setTitle("提示")
            setType("返回将放弃已拍摄页面，确认返回吗？")
        }

    }

    /**
     * Switches to the two-thumbnail layout, loading photos.paths[0] and, when there are two or
     * more, paths[1]; crop, reshoot and the page index are hidden and the rotate entry is shown.
     */
    private fun showCardTwo() {
        findViewById<NestedScrollView>(R.id.nv_img_two).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.fy_imags).visibility = View.GONE
        Glide.with(this).load(
            photos!!.paths!![0]
        ).into(findViewById(R.id.iv_one))
        if (photos!!.paths!!.size >= 2)
            Glide.with(this).load(
                photos!!.paths!![1]
            ).into(findViewById(R.id.iv_two))
        findViewById<TextView>(R.id.tv_corp_photo).visibility = View.GONE
        findViewById<TextView>(R.id.tv_agin_shoot).visibility = View.GONE
        findViewById<TextView>(R.id.tv_to_left_one).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ly_selector_index).visibility = View.GONE
    }

    /**
     * Shows the pager with the rotate toolbar and page index, and hides the thumbnails and bottom
     * bar; closeLeftTwo reverses it.
     */
    private fun showLeftTwo() {
        findViewById<FrameLayout>(R.id.fy_imags).visibility = View.VISIBLE
        findViewById<NestedScrollView>(R.id.nv_img_two).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.ry_to_left).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ly_buttom).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ly_selector_index).visibility = View.VISIBLE
    }


    /**
     * Each observer opens JSPhotoResultActivity with request code 777 when a result is present, or
     * shows a toast otherwise; the progress dialog is dismissed in both cases.
     */
    override fun startObserve() {
        mViewModel.redWineData.observe(this, Observer {
            val result = it?.result
            when {
                result != null -> {
                    // typeResult 0 marks this result as coming from redWineData; the car observer
                    // below uses 2.
                    val intent = Intent(this, JSPhotoResultActivity::class.java)
                        .putExtra("typeResult", 0)
                        .putExtra(
                            "redWineResult",
                            result
                        )
                    this.startActivityForResult(intent, 777)
                }
                else -> {
                    YDToastUtils.showShort("无识别结果")
                }
            }
            dialog?.dismiss()
        })
        // 营业执照识别回调
        mViewModel.businessLicenseData.observe(this, BusinessLicenseObserver(this))
        // Also passes the first photo path as "image", so photos must hold at least one path here.
        mViewModel.carIdentyData.observe(this, Observer {
            val result = it?.words_result
            when {
                result != null -> {
                    val intent = Intent(this, JSPhotoResultActivity::class.java)
                        .putExtra("typeResult", 2)
                        .putExtra("image", photos?.paths!![0])
                        .putExtra("carResult", result)
                    this.startActivityForResult(intent, 777)
                }
                else -> {
                    YDToastUtils.showShort("无识别结果")
                }
            }

            dialog?.dismiss()
        })

        // 地标识别回调
        mViewModel.landmarkData.observe(this, LandmarkObserver(this))
    }


    /**
     * Builds a non-folder FileDaoBean at level 0 with a new creation time, contentType and
     * cardType, and inserts it through the view model under "save_insert". Nothing happens when
     * photos is null.
     */
    private fun insertFile(){
        photos?.also { photo ->
            updateProgress(0)
            val fileDaoBean = FileDaoBean()
            val creatTime = System.currentTimeMillis()
            fileDaoBean.isFolder = false
            fileDaoBean.title = photo.title
            fileDaoBean.creatTime = creatTime
            fileDaoBean.level = 0
            fileDaoBean.type = contentType
            fileDaoBean.cardType = cardType?: ""

            val imgs = mutableListOf<String>()
            // Progress goes 0, then 1 to N as each path is added; with 2 paths it reports 0, 1 and
            // 2 of 2.
            photo.paths!!.forEachIndexed { index, s ->
                imgs.add(s)
                updateProgress(index + 1)
            }
            // The paths are stored as a JSON array string, for example two paths become ["a","b"].
            val resultBeanJson = Gson().toJson(imgs)
            fileDaoBean.images = resultBeanJson
            mViewModel.insertFile(fileDaoBean, "save_insert")
        }
    }


    /**
     * Closes the progress dialog and tells the user that recognition failed; any thread may call it.
     */
    fun recognitionFailed() = runOnUiThread { dialog?.dismiss(); YDToastUtils.showShort("识别失败") }

    /**
     * The total shown is photos.paths.size, so photos must be set while the dialog is showing.
     */
    public fun updateProgress(current: Int) {

        dialog?.apply {
            if (this.dialog != null && this.dialog!!.isShowing) {
                // Two arguments select the ProgressDialogJS method on the apply receiver, not this
                // one-argument function.
                updateProgress(
                    current,
                    photos!!.paths!!.size
                )
            }

        }
    }

    /**
     * Reuses the dialog when one exists; the select listener is replaced on every call so it
     * carries the current index.
     */
    public fun showIdentifyTextDialog(index: Int) {
        if (identifyTextDialogDS == null) {
            identifyTextDialogDS =
                IdentifyTextDialogJS(this, identifyText)
        }
        identifyTextDialogDS?.apply {
            // Shown before the listener is set, so the listener from the previous call is still
            // attached until the next line runs.
            identifyTextDialogDS!!.showDialog(supportFragmentManager)
            setOnSelectButtonListener(IdentifyTextSelectListener(this@JSPhotoPreviewActivity, index))
        }

    }

    /**
     * Draws str onto bitmap, saves the result as a new PNG and puts its path at index in
     * marketPhotos, returning true. It returns false when drawing gives null or saving fails. It
     * needs marketPhotos and photos to be non-null, because of the log lines.
     */
    public fun addMarket(bitmap: Bitmap, str: String, index: Int): Boolean {
        val result = drawTextToBitmap(this, bitmap, str)
        if (result != null) {
            // The source bitmap is recycled as soon as a drawn copy exists, so callers must not
            // use it after a non-null draw.
            bitmap.recycle()
            val saveFile =
                XTFileUtilSup.getSaveFile(this, "${System.currentTimeMillis()}.png")
            // Logs photos.paths[0], so photos needs at least one path.
            Log.v("fiflepath", photos!!.paths!![0])
            Log.v("fiflepathMarket", marketPhotos!!.paths!![0])
            if (saveBitmap(result, saveFile)) {

                marketPhotos!!.paths!![index] = saveFile.absolutePath
                Log.v("fiflepath", photos!!.paths!![0])
                Log.v("fiflepathMarket", marketPhotos!!.paths!![0])
                return true
            }

            // Reached only when saving failed; the drawn copy is freed and the list is left
            // unchanged.
            result.recycle()
        }
        return false
    }

    /**
     * Text extraction exits directly; every other type asks before discarding the shots.
     */
    override fun onBackPressed() {
        when (contentType) {
            9 -> finish()
            else -> showBackTip()
        }

    }

    /**
     * Any exception thrown while handling the result is caught and ignored, so the activity stays
     * open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {

            super.onActivityResult(requestCode, resultCode, data)
            // Reshoot: the first path of the returned Photo replaces slot aginIndex in photos and
            // marketPhotos, and only that page is redrawn.
            if (requestCode == 600 && resultCode == 601 && data != null) {
                data.getParcelableExtra<Photo>("photos")?.also { photo ->
                    if (photo.paths != null && photo.paths!!.size > 0) {
                        photos?.also {
                            it.paths!![aginIndex] = photo.paths!![0]
                            if (marketPhotos != null)
                                marketPhotos!!.paths!![aginIndex] = photo.paths!![0]
                            mAdapter.notifyItemChanged(aginIndex)
                        }
                    }
                }
            }
            // Result code 778 saves the file before passing 999 back and closing.
            if (requestCode == 777 && resultCode == 778) {
                insertFile()
                setResult(999)
                finish()
            }

            // Result code 779 passes 999 back and closes without saving.
            if (requestCode == 777 && resultCode == 779) {
                setResult(999)
                finish()
            }
        } catch (e: Exception) {
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.yd_activity_photo_preview
    }

    /**
     * Koin resolves the view model for this activity.
     */
    override fun initVM(): JSCameraViewModel? {
        return getViewModel()
    }
}
