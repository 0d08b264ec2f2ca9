// Stand-in for Luban (top.zibin.luban, not served): compresses one picture into the cache folder,
// halving its sides while they exceed 1280 pixels and writing it as a JPEG; files of at most
// ignoreBy KB are handed back as they are. The work runs on its own thread, the callbacks on the
// main thread.
package top.zibin.luban

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import java.io.File
import kotlin.concurrent.thread

class Luban private constructor(private val context: Context) {
    private var path = ""
    private var ignoreBy = 100
    private var listener: OnCompressListener? = null

    fun load(path: String) = apply { this.path = path }
    fun ignoreBy(size: Int) = apply { ignoreBy = size }
    fun setCompressListener(listener: OnCompressListener) = apply { this.listener = listener }

    fun launch() {
        val main = Handler(Looper.getMainLooper())
        main.post { listener?.onStart() }
        thread {
            try {
                val file = compress()
                main.post { listener?.onSuccess(file) }
            } catch (e: Exception) {
                main.post { listener?.onError(e) }
            }
        }
    }

    private fun compress(): File {
        val source = File(path)
        if (source.length() <= ignoreBy * 1024L) return source
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        var sample = 1
        while (maxOf(options.outWidth, options.outHeight) / sample > 1280) sample *= 2
        val bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: throw IllegalArgumentException("not a picture: $path")
        val target = File(context.cacheDir, "luban_${System.nanoTime()}.jpg")
        target.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 60, it) }
        return target
    }

    companion object {
        @JvmStatic
        fun with(context: Context) = Luban(context)
    }
}

interface OnCompressListener {
    fun onStart()
    fun onSuccess(file: File)
    fun onError(e: Throwable)
}
