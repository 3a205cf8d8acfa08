/*
 * Permission listener for saving an image: when access is granted it passes the stored params and
 * callback to TMImage.saveImage, and otherwise sends a NO_PERMISSION error.
 */
package com.galvemex.android.h5container.api

import android.taobao.windvane.jsbridge.WVCallBackContext
import android.taobao.windvane.jsbridge.WVResult

import com.alibaba.pictures.picpermission.custom.IPermissionListener

class TMImagePermissionListener(val callback : WVCallBackContext?, val image: TMImage, val params: String?) : IPermissionListener {
    override fun onShowRationale(deniedPermissions: Array<String>) {
        val errorResult = WVResult().apply { addData("msg", "NO_PERMISSION") }
        // Both refusal paths send the same error, and a null callback throws here.
        callback!!.error(errorResult)
    }

    override fun onPermissionDenied(deniedPermissions: Array<String>) {
        val errorResult = WVResult().apply { addData("msg", "NO_PERMISSION") }
        callback!!.error(errorResult)
    }

    override fun onPermissionGranted() {
        image.saveImage(params, callback)
    }
}
