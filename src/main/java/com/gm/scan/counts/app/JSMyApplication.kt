/*
 * Prepares the app's process at startup. It installs MultiDex and exposes the application context
 * through a companion property. It then starts MMKV and gives WebView its own data directory in
 * any secondary process. Only the process named by PROCESSNAME goes on to start Koin, show the
 * front notification, store the channel and set up Umeng analytics, and analytics starts only if
 * JSAppConfig.isAgree() is true. The activity lifecycle callbacks below are registered only
 * through initSDK.
 */
package com.gm.scan.counts.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebView
import androidx.multidex.MultiDex
import com.gm.scan.counts.config.JSAppConfig
import com.gm.scan.counts.ext.JSFrontNotify
import com.gm.scan.counts.util.YDChannelUtilSup
import com.gm.scan.counts.util.YDMmkvUtil
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import kotlin.properties.Delegates

class JSMyApplication : Application(), Application.ActivityLifecycleCallbacks {
    val PROCESSNAME = "com.gm.scan.counts"

    /**
     * On Android P and above this asks the platform. Otherwise it reads the first line of
     * /proc/self/cmdline and trims characters up to and including space from both ends, which
     * removes the NUL padding. It returns null if reading fails.
     */
    private fun getProcessName(context: Context?): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }
        try {
            val reader = BufferedReader(FileReader(File("/proc/self/cmdline")))
            var processName: String? = reader.use { it.readLine() }
            processName = processName!!.trim { it <= ' ' }
            return processName
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }



    private fun initConfig() {

        // MMKV stores the channel under "dst_chl", so this must run after MMKV.initialize in
        // onCreate.
        YDMmkvUtil.set("dst_chl", YDChannelUtilSup.getChannel(this))
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(base)
    }


    fun initSDK() {
        // preInit comes before init, and both get the same channel value.
        UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", YDChannelUtilSup.getChannel(this))
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", YDChannelUtilSup.getChannel(this), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setProcessEvent(true)
        registerActivityLifecycleCallbacks(this)


    }

    override fun onCreate() {
        super.onCreate()
        CONTEXT = applicationContext
        MMKV.initialize(this)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = getProcessName(this)
            if (packageName != processName) {
                // From Android P, WebView refuses to share one data directory between processes,
                // so each non-main process gets its name as a suffix.
                WebView.setDataDirectorySuffix(processName!!)
            }
        }

        // Secondary processes return here, so Koin, the notification and the SDKs start only in
        // the main process.
        if (!TextUtils.equals(PROCESSNAME,getProcessName(this))) {
            return
        }

        startKoin {
            androidLogger(Level.INFO)
            androidContext(this@JSMyApplication)
            modules(
                appModule
            )
        }
        JSFrontNotify.showNotification(this)

        initConfig()
        if (JSAppConfig.isAgree()) {
            initSDK()
        }
    }

    companion object {
        /**
         * Reading this before onCreate assigns it throws IllegalStateException.
         */
        var CONTEXT: Context by Delegates.notNull()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {


    }

    override fun onActivityStarted(activity: Activity) {


    }

    override fun onActivityResumed(activity: Activity) {


    }

    override fun onActivityPaused(activity: Activity) {


    }

    override fun onActivityStopped(activity: Activity) {


    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {


    }

    override fun onActivityDestroyed(activity: Activity) {


    }

}
