// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions, not served): asks the platform for runtime permissions and emits the answers.
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable

class Permission(
    @JvmField val name: String,
    @JvmField val granted: Boolean,
    @JvmField val shouldShowRequestPermissionRationale: Boolean
)

class RxPermissions(private val activity: FragmentActivity) {

    /** One Permission per name, in the given order; names not yet granted are asked for first. */
    fun requestEach(vararg permissions: String): Observable<Permission> = Observable.create { emitter ->
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        val answer = { granted: (String) -> Boolean ->
            permissions.forEach {
                emitter.onNext(Permission(it, granted(it), ActivityCompat.shouldShowRequestPermissionRationale(activity, it)))
            }
            emitter.onComplete()
        }
        if (missing.isEmpty()) {
            answer { true }
        } else {
            lateinit var launcher: ActivityResultLauncher<Array<String>>
            launcher = activity.activityResultRegistry.register(
                "rxpermissions" + System.nanoTime(), ActivityResultContracts.RequestMultiplePermissions()
            ) { result ->
                launcher.unregister()
                answer { result[it] ?: !missing.contains(it) }
            }
            launcher.launch(missing.toTypedArray())
        }
    }

    /** One Permission for all names: granted when all are, with a rationale when any has one. */
    fun requestEachCombined(vararg permissions: String): Observable<Permission> =
        requestEach(*permissions).toList().map { all ->
            Permission(all.joinToString { it.name }, all.all { it.granted }, all.any { it.shouldShowRequestPermissionRationale })
        }.toObservable()
}
