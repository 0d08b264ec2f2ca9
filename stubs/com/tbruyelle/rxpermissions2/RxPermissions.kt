// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not served): checks each permission
// against the platform, asks for the ones not granted, and reports each as it stands.
package com.tbruyelle.rxpermissions2

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import android.content.pm.PackageManager

class RxPermissions(private val activity: FragmentActivity) {
    fun requestEach(vararg permissions: String): Observable<Permission> {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isNotEmpty()) ActivityCompat.requestPermissions(activity, missing.toTypedArray(), 42)
        return Observable.fromArray(*permissions).map {
            Permission(it, it !in missing, ActivityCompat.shouldShowRequestPermissionRationale(activity, it))
        }
    }
}

class Permission(val name: String, val granted: Boolean, val shouldShowRequestPermissionRationale: Boolean)
