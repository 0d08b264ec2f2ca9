/*
 * Collects top-level helpers used across the app: bitmap encoding, rotation and watermarking; file
 * copy and read; multipart request parts; cached account key lookup; soft keyboard, brightness and
 * resource shortcuts. Click throttling spans several functions that share two keyed view tags:
 * setTriggerDelay and withTrigger store the interval, clickEnable compares and updates the
 * last-click time, and clickWithTrigger wires both into a listener. The account helpers read key
 * pairs from YDMmkvUtil first and only ask AccountSdk when a value is missing, writing any
 * non-empty reply back to the cache. Several bitmap helpers recycle their input, so callers must
 * not touch the passed bitmap afterwards.
 */
package com.gm.scan.counts.ext

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.media.ExifInterface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.gm.scan.counts.R
import com.gm.scan.counts.util.YDMmkvUtil
import com.gm.scan.counts.util.YDSizeUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import vendor.account.sdk.AccountInfoCallback
import vendor.account.sdk.AccountSdk
import vendor.pinyin.helper.core.PinyinUtil
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.regex.Pattern

/**
 * Encodes as lossless PNG (the quality 100 is ignored for PNG) and then recycles the source, so
 * the caller's bitmap is unusable after this returns.
 */
fun bitmapToByte(bitmap: Bitmap): ByteArray {
    val baos = ByteArrayOutputStream()
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
    bitmap.recycle()
    return baos.toByteArray()
}

/**
 * Returns whether isLogin holds; the callback runs only in the logged-in case and nothing happens
 * otherwise.
 */
fun Context.checkLogin(callback: (() -> Unit)? = null): Boolean {
    if (isLogin()) {
        callback?.invoke()
        return true
    }
    return false
}

/**
 * The clicked view is cast back to T so the block receives the receiver's own type without a cast
 * at the call site.
 */
inline fun <T : View> T.click(crossinline block: (T) -> Unit) {
    setOnClickListener { block(it as T) }
}

/**
 * The last-click time is updated even when the click is rejected, so steady tapping keeps
 * suppressing clicks: with a 600 ms delay, taps at 1000, 1400 and 1900 ms pass only the first,
 * since each gap is under 600 from the previous tap.
 */
fun <T : View> T.clickEnable(): Boolean {
    val currentClickTime = System.currentTimeMillis()
    val until = currentClickTime - getTriggerLastTime<T>()
    val enable = until >= getTriggerDelay<T>()
    setTriggerLastTime(currentClickTime)
    return enable
}

/**
 * The delay is stored on the view before the listener is set, so clickEnable reads this interval
 * rather than the 600 ms default.
 */
inline fun <T : View> T.clickWithTrigger(time: Long = 600, crossinline block: (T) -> Unit) {
    setTriggerDelay(time)
    setOnClickListener {
        if (clickEnable()) {
            block(it as T)
        }
    }
}

/**
 * 获取颜色 simple get color
 */
fun Context.color(@ColorRes resource: Int) = ContextCompat.getColor(this, resource)

// 复制文件
fun copySdcardFile(fromFile: String?, toFile: String?): Int {
    try {
        FileInputStream(fromFile).use { fosfrom ->
            FileOutputStream(toFile).use { fosto ->
                val bt = ByteArray(1024)
                var c: Int
                // Copies in 1 KB chunks until read returns -1. Any exception leads to a return of
                // -1; both streams are closed either way.
                while (fosfrom.read(bt).also { c = it } > 0) {
                    fosto.write(bt, 0, c) //将内容写到新文件当中
                }
            }
        }

    } catch (ex: Exception) {
        return -1
    }
    // Reached only when both streams opened and every read and write finished without an
    // exception.
    return 0
}

/**
 * Copies the bitmap, tiles the text over it at -30 degrees in a grey 14dp font, and recycles the
 * original, which the caller must not use again.
 */
fun drawTextToBitmap(context: Context, mbitmap: Bitmap, text: String): Bitmap {
    val bitmapWidth = mbitmap.width
    val bitmapHeight = mbitmap.height
    val bitmapConfig = mbitmap.config
    /** *创建画笔* */
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    paint.color = context.resources.getColor(R.color.color_BFBFBF)
    // 字体大小
    paint.textSize = YDSizeUtils.dp2px(14F).toFloat()
    paint.isAntiAlias = true
    // A mutable copy is needed because a Canvas cannot draw into an immutable bitmap; a null
    // config falls back to ARGB_8888.
    var newBitmap = mbitmap.copy(bitmapConfig ?: Bitmap.Config.ARGB_8888, true)
    val textLength = paint.measureText(text)
    // Rows start at a tenth of the height and advance by that tenth plus 80 px; for a 1000 px tall
    // image rows fall at y = 100, 280, 460, 640, 820 and 1000.
    val dstY = mbitmap.height / 10
    val canvas = Canvas(newBitmap)
    canvas.save()
    // The rotation is about the canvas origin, so x starts at minus the width to cover the area
    // that rotation would otherwise leave bare.
    canvas.rotate(-30f) //倾斜绘制文字水印
    var yDstY = 0
    // Both branches draw the same pattern; the only difference is that the row loop is bounded by
    // the longer side of the image.
    if (bitmapHeight > bitmapWidth) {
        var y = dstY
        while (y <= bitmapHeight) {
            var dstX = -bitmapWidth.toFloat()
            // 奇数行错开一个文字宽度
            for (j in 0 until yDstY % 2) {
                dstX += textLength
            }
            while (dstX < bitmapWidth) {
                canvas.drawText(text, dstX, y.toFloat(), paint)
                // Each copy is followed by a gap one text width long, and odd rows start one width
                // later, giving a staggered pattern.
                dstX += 2 * textLength
            }
            y += dstY + 80
            yDstY++
        }
    } else {
        var y = dstY
        while (y <= bitmapWidth) {
            var dstX = -bitmapWidth.toFloat()
            for (j in 0 until yDstY % 2) {
                dstX += textLength
            }
            while (dstX < bitmapWidth) {
                canvas.drawText(text, dstX, y.toFloat(), paint)
                dstX += 2 * textLength
            }
            y += dstY + 80
            yDstY++
        }
    }
    mbitmap.recycle()
    canvas.restore()
    return newBitmap
}


// 把文件转byte
fun file2byte(file: File?): ByteArray? {
    // Stays null when the file cannot be opened or read, so callers must handle a null result.
    var buffer: ByteArray? = null
    try {
        val fis = FileInputStream(file)
        val bos = ByteArrayOutputStream()
        val b = ByteArray(1024)
        var n: Int
        fis.use {
            while (true) {
                n = fis.read(b)
                if (n == -1) break
                bos.write(b, 0, n)
            }
        }
        bos.close()
        buffer = bos.toByteArray()
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
    } catch (e: IOException) {
        e.printStackTrace()
    }

    return buffer
}

// 优先使用缓存的 key，缺失时向账号 SDK 获取并缓存
fun <T : Any> T.getAccountInfroBD(then: ((String, String) -> Unit)? = null) {
    // A cached pair is used only when both keys hold non-empty values; if either is missing the
    // SDK is asked for both.
    val ak = YDMmkvUtil.getString("baidu_ak")
    if (!ak.isNullOrEmpty()) {
        val sk = YDMmkvUtil.getString("baidu_sk")
        if (!sk.isNullOrEmpty()) {
            then?.invoke(YDMmkvUtil.getString("baidu_ak"), YDMmkvUtil.getString("baidu_sk"))
            return
        }
    }

    AccountSdk.getAccountInfo("APP_ID_PLACEHOLDER", false, "APP_SECRET_PLACEHOLDER", object : AccountInfoCallback {
        override fun baiduInfro(ak: String?, sk: String?) {
            // Only a reply with both values non-empty is cached and passed on; otherwise the
            // callback is never called.
            if (!ak.isNullOrEmpty() && !sk.isNullOrEmpty()) {
                YDMmkvUtil.set("baidu_ak", ak!!)
                YDMmkvUtil.set("baidu_sk", sk!!)
                then?.invoke(ak, sk)
            }
        }
    })
}

/**
 * Contacts the SDK only when both cached keys are already present, and then just refreshes the
 * stored keys from whichever replies carry non-empty values.
 */
fun <T : Any> T.getAccountInfroCallshow(callback: ((String) -> Unit)? = null) {
    val ak = YDMmkvUtil.getString("baidu_ak")
    if (!ak.isNullOrEmpty()) {
        val ck = YDMmkvUtil.getString("baidu_sk")
        if (!ck.isNullOrEmpty()) {
            AccountSdk.getAccountInfo("APP_ID_PLACEHOLDER", false, "APP_SECRET_PLACEHOLDER", object : AccountInfoCallback {
                override fun zijieInfro(ak: String?, sk: String?) {

                }

                override fun jishuInfro(ak: String?) {
                    if (!ak.isNullOrEmpty()) {
                        YDMmkvUtil.set("jisu_ak", ak!!)
                    }
                }

                override fun callshowInfro(ck: String?) {
                }

                override fun baiduInfro(ak: String?, sk: String?) {
                    if (!ak.isNullOrEmpty() && !sk.isNullOrEmpty()) {
                        YDMmkvUtil.set("baidu_ak", ak!!)
                        YDMmkvUtil.set("baidu_sk", sk!!)
                    }
                }
            })
        }
    }
}

/**
 * The single key is served from the cache when present; otherwise the SDK reply is cached and then
 * passed to the callback.
 */
fun <T : Any> T.getAccountInfroJiSu(then: ((String) -> Unit)? = null) {
    val ak = YDMmkvUtil.getString("jisu_ak")
    if (ak.isNullOrEmpty()) {
        AccountSdk.getAccountInfo("APP_ID_PLACEHOLDER", false, callback = object : AccountInfoCallback {
            override fun jishuInfro(ak: String?) {
                if (!ak.isNullOrEmpty()) {
                    YDMmkvUtil.set("jisu_ak", ak!!)
                    then?.invoke(ak)
                }
            }
        })
    } else {
        then?.invoke(YDMmkvUtil.getString("jisu_ak"))
    }
}

/**
 * Follows the same cache-then-SDK order as getAccountInfroBD, but under its own pair of keys.
 */
fun <T : Any> T.getAccountInfroZiJie(then: ((String, String) -> Unit)? = null) {
    val ak = YDMmkvUtil.getString("zijie_ak")
    if (!ak.isNullOrEmpty()) {
        val sk = YDMmkvUtil.getString("zijie_sk")
        if (!sk.isNullOrEmpty()) {
            then?.invoke(YDMmkvUtil.getString("zijie_ak"), YDMmkvUtil.getString("zijie_sk"))
            return
        }
    }

    AccountSdk.getAccountInfo("APP_ID_PLACEHOLDER", false, callback = object : AccountInfoCallback {
        override fun zijieInfro(ak: String?, sk: String?) {
            if (!ak.isNullOrEmpty() && !sk.isNullOrEmpty()) {
                YDMmkvUtil.set("zijie_ak", ak!!)
                YDMmkvUtil.set("zijie_sk", sk!!)
                then?.invoke(ak, sk)
            }
        }
    })
}

/**
 * 向服务器传图片的文件部分
 */

fun getMultPart(file: File, params: String): MultipartBody.Part {
    val fileBodyFirst = RequestBody.create("image/*".toMediaTypeOrNull(), file)
    return MultipartBody.Part.createFormData(params, file.name, fileBodyFirst)
}

/**
 * 上传图片类型
 */

fun getMutil(obj: String): RequestBody {
    // Wraps a plain string as a request body whose content type is multipart/form-data.
    return RequestBody.create("multipart/form-data".toMediaTypeOrNull(), obj)
}

fun getPinYin(input: String): String {
    val builder = StringBuilder()
    for (c in input.toCharArray()) {
        // Each character is converted separately and the pieces are joined with no separator.
        builder.append(PinyinUtil.getPinyin(c))
    }
    // toLowerCase without an argument uses the device's default locale.
    return builder.toString().toLowerCase()
}

/**
 * Falls back to 600 ms when no delay was stored on this view.
 */
fun <T : View> T.getTriggerDelay(): Long = if (getTag(1123461123) != null) getTag(1123461123) as Long else 600L

/**
 * The default of -601 makes the first click pass the default 600 ms check, since the gap from it
 * is always at least 601.
 */
fun <T : View> T.getTriggerLastTime(): Long = if (getTag(1123460103) != null) getTag(1123460103) as Long else -601L

/**
 * Hide soft input
 *
 * @receiver View
 */
fun View.hideSoftInput() {
    // Uses the view's window token, so it acts on the window that currently holds this view.
    val im = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    im.hideSoftInputFromWindow(windowToken, 0)
}

fun htmlToSpanned(text: String?): CharSequence {
    // Null or empty input yields an empty string rather than an empty Spanned.
    return if (text.isNullOrEmpty())
        ""
    else
        HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
}

/**
 * A layoutId of -1 returns the group itself. Otherwise attachToRoot defaults to true, in which
 * case LayoutInflater returns the group rather than the new child.
 */
fun ViewGroup.inflate(@LayoutRes layoutId: Int, attachToRoot: Boolean = true): View = if (layoutId == -1) this else LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)

/**
 * Both the stored login flag and a stored cookie must be present.
 */
fun isLogin(): Boolean = getLoginState() && JSCookieClass.hasCookie()

fun isMobileNO(mobiles: String?): Boolean {
    return try {
        // Accepts exactly 11 digits starting with 1 and a second digit from 3 to 9: 13812345678
        // matches, 12812345678 does not; null makes matcher throw, which is caught and reported as
        // false.
        val p = Pattern.compile("^1[3-9]\\d{9}$")
        val m = p.matcher(mobiles)
        m.matches()
    } catch (e: Exception) {
        false
    }
}

fun Activity.loadGGIn(callback: (() -> Unit)? = null) {
    // Invokes the callback at once, with no other work.
    callback?.invoke()
}

fun Activity.loadGGRw(callback: (() -> Unit)? = null) {
    callback?.invoke()
}

fun Activity.loadGGVideo(callback: (() -> Unit)? = null) {
    callback?.invoke()
}

/***
 * 读取图片文件的角度
 */
fun readPictureDegree(path: String?): Int {
    var degree = 0
    try {
        val exifInterface = ExifInterface(path)
        // Any orientation other than the three rotations, including mirrored ones, leaves the
        // degree at 0, as does an IOException.
        val orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
            ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
            ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
            else -> {
            }
        }
    } catch (e: IOException) {
        e.printStackTrace()
    }

    return degree
}

fun TypedValue.resourceId(@AttrRes attr: Int, theme: Resources.Theme): Int {
    // resolveRefs is true, so a reference chain is followed to the final resource.
    theme.resolveAttribute(attr, this, true)
    return this.resourceId
}

/**
 * 把图片旋转为竖直的
 */
fun rotaingImageView(degree: Int, bitmap: Bitmap?): Bitmap? {
    var mBitmap: Bitmap? = null
    val matrix = Matrix()
    matrix.postRotate(degree.toFloat())
    // A null bitmap throws here. The rotation is in degrees clockwise, and filtering is on.
    mBitmap = Bitmap.createBitmap(bitmap!!, 0, 0, bitmap.width, bitmap.height, matrix, true)
    // createBitmap can hand back the same instance, as for an unrotated immutable source; the
    // source is recycled only when a new bitmap was made.
    if (mBitmap != bitmap && !bitmap.isRecycled) {
        bitmap.recycle()
    }
    return mBitmap
}

// 旋转
fun rotateBitmap(origin: Bitmap?, alpha: Int): Bitmap? {
    if (origin == null) {
        return null
    }
    val width = origin.width
    val height = origin.height
    val matrix = Matrix()
    matrix.postRotate(alpha.toFloat())
    // Unlike rotaingImageView, the origin is not recycled, so the caller owns both bitmaps.
    val newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true)
    return newBM
}

// 保存图片
fun saveBitmap(bm: Bitmap, file: File?): Boolean {
    try {
        // Written as JPEG at quality 100 whatever the file's extension; use closes the stream
        // after the flush.
        FileOutputStream(file).use { out ->
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.flush()
        }
        // Means the stream opened and the write and flush raised no exception.
        return true
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
    } catch (e: IOException) {
    }

    return false
}

/**
 * 设置窗口的亮度，0~1f，1表示最亮
 *
 * @receiver Activity
 * @param screenBrightness Float
 */
fun Activity.setBrightness(screenBrightness: Float) {
    val layoutParams = window.attributes
    layoutParams.screenBrightness = screenBrightness
    // The attributes must be assigned back to the window for the new brightness to take effect.
    window.attributes = layoutParams
}

fun <T : View> T.setTriggerDelay(time: Long) {
    setTag(1123461123, time)
}

fun <T : View> T.setTriggerLastTime(time: Long) {
    setTag(1123460103, time)
}

/**
 * Show soft input
 *
 * @receiver View
 */
fun View.showSoftInput() {
    // Focus is requested first so the input method has this view as its target.
    this.requestFocus()
    val im = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    im.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * get text with no arguments
 *
 * @param textRes string resource id
 * @return text
 */
fun Context.text(@StringRes textRes: Int) = resources.getString(textRes)

fun toDateTime(time: Long, pattern: String): String {
    // A new formatter per call; format accepts the Long as epoch milliseconds.
    val sdf = SimpleDateFormat(pattern, Locale.getDefault())
    return sdf.format(time)
}

/**
 * 触发器
 * @param time 触发器延迟的时间，默认为600毫秒
 * @return T
 */
fun <T : View> T.withTrigger(time: Long = 600): T {
    // Only stores the delay and returns the view for chaining; clicks are throttled only where
    // clickEnable is checked.
    setTriggerDelay(time)
    return this
}

/**
 * Delegates to the Context.color helper using the view's own context.
 */
fun View.color(@ColorRes resource: Int) = context.color(resource)


/**
 * Delegates to Context.text using the view's context.
 */
fun View.text(@StringRes textRes: Int) = context.text(textRes)
