/*
 * Gathers the permissions of all models and keeps those not yet granted. It then either answers
 * the listener directly or adds RequestFragment, which holds the denied list and the listener and
 * asks the system. The fragment removes itself after one result.
 */
package com.alibaba.pictures.picpermission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.pictures.picpermission.custom.IPermissionListener
import com.alibaba.pictures.picpermission.manage.PermissionModel

/**
 * Runtime-permission request: `Permission(ctx, models).setListener(listener).request()`. Already granted answers
 * onPermissionGranted at once; otherwise an activity asks the user (onShowRationale when the
 * user had refused before and the system wants an explanation). Without an activity the request
 * is denied.
 */
class Permission(private val context: Context, private val models: List<PermissionModel>) {

    private var listener: IPermissionListener? = null

    fun setListener(listener: IPermissionListener): Permission {
        this.listener = listener
        return this
    }

    fun request() {
        // Without a listener, request() does nothing.
        val listener = listener ?: return
        // Duplicates across models are removed, so each permission is checked and asked for once.
        val denied = models.flatMap { it.permissions.asList() }.distinct().filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }.toTypedArray()
        if (denied.isEmpty()) {
            listener.onPermissionGranted()
            return
        }
        val activity = context as? FragmentActivity
        // commitNow() throws once state is saved, so a saved or finishing activity counts as
        // denied.
        if (activity == null || activity.isFinishing || activity.supportFragmentManager.isStateSaved) {
            listener.onPermissionDenied(denied)
            return
        }
        // If any denied permission needs an explanation, no system dialog is shown; the caller
        // gets onShowRationale and decides what to do.
        if (denied.any { activity.shouldShowRequestPermissionRationale(it) }) {
            listener.onShowRationale(denied)
            return
        }
        val request = RequestFragment()
        request.permissions = denied
        request.listener = listener
        // commitNow() adds the fragment synchronously; its onCreate then asks for the permissions.
        activity.supportFragmentManager.beginTransaction().add(request, "picpermission").commitNow()
    }

    /** Headless fragment that asks for the permissions and answers the listener once. */
    class RequestFragment : Fragment() {
        var permissions: Array<String> = emptyArray()
        var listener: IPermissionListener? = null

        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            super.onCreate(savedInstanceState)
            // Both fields are plain properties, so a re-created fragment has no listener and
            // removes itself instead of asking.
            if (listener == null) {
                parentFragmentManager.beginTransaction().remove(this).commit()
                return
            }
            @Suppress("DEPRECATION")
            requestPermissions(permissions, 1)
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
            val denied = permissions.filterIndexed { i, _ ->
                grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED
            }.toTypedArray()
            // The listener is cleared before answering, so it is called at most once.
            val listener = listener
            this.listener = null
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            // An empty result, as when the request is interrupted, counts as denied with an empty
            // array.
            if (denied.isEmpty() && permissions.isNotEmpty()) listener?.onPermissionGranted()
            else listener?.onPermissionDenied(denied)
        }
    }
}
