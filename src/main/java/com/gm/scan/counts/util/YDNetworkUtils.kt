/*
 * Checks whether the device has a usable network connection, and wraps suspending API calls so
 * that exceptions become error results. isInternetAvailable gets the connectivity service from the
 * application-wide context. On Android M and later it reads the active network's capabilities;
 * below M it reads the older network info.
 */
package com.gm.scan.counts.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.gm.scan.counts.app.JSMyApplication
import com.gm.scan.counts.bean.base.JSResultDataSup

fun isInternetAvailable(): Boolean {
    val connectivityManager =
        JSMyApplication.CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        if (connectivityManager == null) {
            false
        } else {
            val networkCapabilities = connectivityManager.getNetworkCapabilities(
                connectivityManager.activeNetwork
            )
            // Returns true only when the active network reports Wi-Fi, cellular or Ethernet
            // transport.
            networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(
                NetworkCapabilities.TRANSPORT_CELLULAR
            ) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
        }
    } else {
        if (connectivityManager == null) {
            false
        } else {
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            // Below M only Wi-Fi and mobile count, so Ethernet gives false here.
            activeNetworkInfo != null && (activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI || activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE)
        }
    }
}

suspend fun <T> safeApiCall(call: suspend () -> JSResultDataSup<T>): JSResultDataSup<T> {
    return try {
        call()
    } catch (e: Exception) {
        JSResultDataSup.Error(e)
    }
}
