package com.gm.scan.counts.util

import com.gm.scan.counts.app.JSMyApplication

object YDAppUtils {
    /**
     * The version name of the installed app, from the package manager.
     */
    fun getAppVersionName(): String {
        val context = JSMyApplication.CONTEXT
        // A missing versionName gives an empty string, not null.
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
