/*
 * Prepares notification state without posting anything: it looks up the NotificationManager and
 * creates a NotificationCompat.Builder, first registering a low-importance channel on Android O
 * and later. Both results go into shared lateinit fields, so showNotification must run before any
 * other code reads them.
 */
package com.gm.scan.counts.ext

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context.NOTIFICATION_SERVICE
import android.os.Build
import androidx.core.app.NotificationCompat
import com.gm.scan.counts.R

object JSFrontNotify {

    /**
     * Reading either field before showNotification has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var builder: NotificationCompat.Builder
    lateinit var notificationManager: NotificationManager

    @JvmStatic
    fun showNotification(application: Application) {
        notificationManager =
            application.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // 创建通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                JSConstans.appNotifa,
                application.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_LOW
            )
            notificationManager.createNotificationChannel(channel)
            builder = NotificationCompat.Builder(application, JSConstans.appNotifa)
        } else {
            builder = NotificationCompat.Builder(application)
        }
    }
}
