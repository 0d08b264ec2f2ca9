/*
 * Runs the capture screen: each shot is saved to a file and its path added to pages, and reaching
 * maxPages or pressing done packs the paths into a Photo for goOn. goOn returns it with result 601
 * when isagin is set, or else opens the preview with request 999. The preview's 701 sends a Photo
 * back into goOn, and its 999 leads to the save screen for document and card scans. The view model
 * supplies the function tabs and, for contentType 1, the card types.
 */
package com.gm.scan.counts.ui.camera

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.gm.scan.counts.R
import com.gm.scan.counts.adapter.JSCardTypeAdapter
import com.gm.scan.counts.dao.Photo
import com.gm.scan.counts.dialog.XTPermissionsTipDialog
import com.gm.scan.counts.ui.base.JSBaseVMActivity
import com.gm.scan.counts.ui.home.JSScanSaveActivity
import com.gm.scan.counts.ui.zsscan.XTFileUtilSup
import com.gm.scan.counts.util.YDDateUtils
import com.gm.scan.counts.util.YDRxUtils
import com.gm.scan.counts.util.YDToastUtils
import com.gm.scan.counts.vm.JSCameraViewModel
import com.tbruyelle.rxpermissions2.RxPermissions
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * The camera: takes pages until the limit or "完成", then hands them to the preview (a new scan)
 * or back to the caller with 601 (isagin 1 retakes a page, 2 adds pages).
 */
class JSCameraNewActivity : JSBaseVMActivity<JSCameraViewModel>() {
    /**
     * Only zero versus non-zero is checked here: any non-zero value sends the pages back to the
     * caller instead of to the preview.
     */
    var isagin = 0
    var cardType: String? = null
    /**
     * Selects the scan name in photo (0, 9, 1, 8, 7); the function tabs switch it between 9 and 0.
     */
    var contentType = 0
    /**
     * The page limit, used only when isagin is non-zero.
     */
    var isSelectorqNumber = 0
    var flashMode by FlashLightObservable(ImageCapture.FLASH_MODE_OFF, ImageCapture.FLASH_MODE_OFF, this)
    var imageCapture: ImageCapture? = null
    /**
     * The latest QR text seen, carried into each Photo; it is kept after a batch is handed on.
     */
    private var qrText: String? = null
    /**
     * Paths of the current batch in capture order; goOn clears it.
     */
    private val pages = mutableListOf<String>()
    private val cardAdapter by lazy { JSCardTypeAdapter(this) }
    private val orientationListener by lazy(OrientationListenerFactory(this))
    private var permissionDialog: XTPermissionsTipDialog? = null

    override fun setLayoutId() = R.layout.yd_activity_camera_new

    override fun initVM(): JSCameraViewModel = getViewModel()

    override fun initView(savedInstanceState: Bundle?) {
        isagin = intent.getIntExtra("isagin", 0)
        cardType = intent.getStringExtra("cardType")
        contentType = intent.getIntExtra("contentType", 0)
        isSelectorqNumber = intent.getIntExtra("isSelectorqNumber", 0)
        imageCapture = ImageCapture.Builder().setFlashMode(flashMode).build()
        ImageAnalysis.Builder().build()
            .setAnalyzer(ContextCompat.getMainExecutor(this), JSQRcodeAnalyzer(CameraResultHandler(this)))
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<View>(R.id.iv_cameta_light).setOnClickListener(FlashClickListener(this))
        findViewById<View>(R.id.iv_cameta_gril).setOnClickListener(GrilClickListener(this))
        findViewById<View>(R.id.tv_take).setOnClickListener { takePicture() }
        // Done with no pages does nothing.
        findViewById<View>(R.id.tv_done).setOnClickListener { if (pages.isNotEmpty()) goOn(photo(pages)) }
        YDRxUtils.doubleClick(findViewById(R.id.tv_album)) {
            RxPermissions(this).requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(PermissionConsumer(this))
        }
        findViewById<RecyclerView>(R.id.rv_card_type).adapter = cardAdapter
        cardAdapter.setOnItemChildClickListener { _, _, position ->
            cardAdapter.updateItem(position)
            // The tapped type is what the Photo carries and what maxPages checks.
            cardType = cardAdapter.data[position].type
        }
    }

    override fun initData() {
        mViewModel.getFuncationData(isagin, contentType)
        if (contentType == 1) mViewModel.getCardType()
    }

    override fun startObserve() {
        mViewModel.functions.observe(this, Observer { names ->
            val tabs = findViewById<LinearLayout>(R.id.ll_functions)
            names.forEach { name ->
                tabs.addView(TextView(this).apply {
                    text = name
                    setPadding(24, 0, 24, 0)
                    setTextColor(ContextCompat.getColorStateList(this@JSCameraNewActivity, R.color.camera_tab))
                    // A tab starts selected when it is 拍图识字 and contentType is 9, or when it is
                    // any other tab and contentType is not 9; e.g. contentType 0 selects every tab
                    // but 拍图识字.
                    isSelected = (name == "拍图识字") == (contentType == 9)
                    setOnClickListener {
                        // Tapping 拍图识字 sets 9, any other tab 0; the tapped tab alone stays
                        // selected and the card types are hidden.
                        contentType = if (name == "拍图识字") 9 else 0
                        for (i in 0 until tabs.childCount) tabs.getChildAt(i).isSelected = tabs.getChildAt(i) == this
                        this@JSCameraNewActivity.findViewById<View>(R.id.rv_card_type).visibility = View.GONE
                    }
                })
            }
        })
        mViewModel.cardTypes.observe(this, Observer { types ->
            cardAdapter.setNewInstance(types.toMutableList())
            // Keeps the card type from the intent if the list has it; otherwise takes the entry
            // marked isChoose, and first() throws if none is marked.
            val chosen = types.indexOfFirst { it.type == cardType }
            if (chosen >= 0) cardAdapter.updateItem(chosen) else cardType = types.first { it.isChoose }.type
            findViewById<View>(R.id.rv_card_type).visibility = View.VISIBLE
        })
    }

    override fun onResume() {
        super.onResume()
        // Orientation is tracked only while the screen is in front.
        orientationListener.enable()
    }

    override fun onPause() {
        super.onPause()
        orientationListener.disable()
    }

    /** The album's limit: the pages asked for when called again, two for two-sided cards, else 20. */
    private fun maxPages() = when {
        // When called again, the caller's count wins over any card type; e.g. 1 (or 0) hands the
        // batch back after the first saved shot.
        isagin != 0 -> isSelectorqNumber
        // These three card types stop after two shots; every other case allows 20.
        cardType == "身份证" || cardType == "户口本(双拼)" || cardType == "卡证(双拼)" -> 2
        else -> 20
    }

    private fun takePicture() {
        // The name joins the time in milliseconds and this page's index, so two shots in one
        // millisecond still differ.
        val file = XTFileUtilSup.getSaveFile(this, "${System.currentTimeMillis()}_${pages.size}.jpg")
        imageCapture?.takePicture(ImageCapture.OutputFileOptions.Builder(file).build(), ContextCompat.getMainExecutor(this),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    // Added only once the file is written; the callback runs on the main executor,
                    // so pages is touched only on the main thread.
                    pages.add(file.absolutePath)
                    findViewById<TextView>(R.id.tv_done).text = "完成(${pages.size})"
                    // E.g. with cardType 身份证 the second saved shot hands both pages on at once.
                    if (pages.size >= maxPages()) goOn(photo(pages))
                }

                override fun onError(exception: ImageCaptureException) {
                    // A failed shot adds no page.
                    YDToastUtils.showShort("拍照失败")
                }
            })
    }

    private fun photo(paths: List<String>): Photo {
        val now = System.currentTimeMillis()
        // Names the scan by contentType; any other value gives an empty name, and the title
        // appends the capture time's date text.
        val name = mapOf(0 to "文档扫描", 9 to "文字识别", 1 to "电子证件", 8 to "地标识别", 7 to "车辆合格证识别")[contentType] ?: ""
        // A null cardType becomes empty, level is 0, and the creation time is the same instant as
        // the title's.
        return Photo(paths.toMutableList(), name, name + YDDateUtils.convertMsToDate(now), cardType ?: "", 0, now, qrText)
    }

    private fun goOn(photo: Photo) {
        // Cleared first, so the next batch starts empty whichever way the Photo goes.
        pages.clear()
        findViewById<TextView>(R.id.tv_done).text = "完成"
        if (isagin != 0) {
            // 601 with the Photo under "photos" is the answer for a caller that set isagin.
            setResult(601, Intent().putExtra("photos", photo))
            finish()
        } else {
            // Request 999; the preview's answer arrives in onActivityResult.
            startActivityForResult(
                Intent(this, JSPhotoPreviewActivity::class.java).putExtra("photos", photo)
                    .putExtra("contentType", contentType).putExtra("cardType", cardType), 999
            )
        }
    }

    /** A QR code seen in a frame is shown and kept for the preview; frames without one give null. */
    fun onResult(result: String?) {
        // Null or empty results are ignored, so the last QR text stays until a new one is seen;
        // each non-empty result shows a toast again.
        if (!result.isNullOrEmpty()) {
            YDToastUtils.showShort(result)
            qrText = result
        }
    }

    fun showWaringDialog() {
        // One dialog is reused; its listener is set again on each call.
        if (permissionDialog == null) permissionDialog = XTPermissionsTipDialog(this)
        permissionDialog?.setOnSelectButtonListener(object : XTPermissionsTipDialog.OnSelectQuitListener {
            override fun sure() {
                permissionDialog?.dismiss()
                // Opens this app's page in the system settings, where the permission can be
                // granted.
                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
            }
        })
        permissionDialog?.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Read once for both result codes; a result without data gives null.
        val photo = data?.getParcelableExtra<Photo>("photos")
        // 701: the preview sent pages back, and they go on as a new batch, to the caller or to a
        // fresh preview.
        if (resultCode == 701 && photo != null) goOn(photo)
        if (resultCode == 999) {
            // A document or card scan is saved next; recognition scans were stored by the preview.
            if (photo != null && contentType <= 1) {
                startActivity(
                    Intent(this, JSScanSaveActivity::class.java).putExtra("photos", photo)
                        .putExtra("contentType", contentType).putExtra("cardType", cardType)
                )
            }
            // Finishes after 999 whether or not the save screen was opened.
            finish()
        }
    }
}
