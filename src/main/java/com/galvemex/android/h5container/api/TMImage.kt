/*
 * Saves a web page's image into the gallery for the "TMImage" bridge. execute accepts only
 * saveImage: from Android 10 on it saves right away, and before that it first asks for
 * WRITE_EXTERNAL_STORAGE through Permission, with a listener that holds the callback, the plugin
 * and the params. saveImage reads the url, fetches the bytes on a new thread, inserts a MediaStore
 * image row, writes the bytes into it, and reports success or failure on the callback.
 */
package com.galvemex.android.h5container.api

import android.Manifest
import android.content.ContentValues
import android.os.Build
import android.provider.MediaStore
import android.taobao.windvane.jsbridge.WVCallBackContext
import android.taobao.windvane.jsbridge.WVResult
import android.util.Base64
import com.alibaba.pictures.picpermission.Permission
import com.alibaba.pictures.picpermission.manage.PermissionModel
import com.galvemex.android.h5container.api.base.GalveMexApiPlugin
import com.galvemex.android.h5container.utils.fastJSONfy
import java.net.URL
import java.util.LinkedList

/**
 * "TMImage" bridge: saveImage {url} saves a data: or http(s) image into the gallery. Before
 * Android 10 it asks for the storage permission first.
 */
class TMImage : GalveMexApiPlugin() {

    override fun execute(actionName: String?, params: String?, callback: WVCallBackContext?): Boolean {
        // Any other action returns false, so it counts as not handled.
        if (actionName != "saveImage") return false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveImage(params, callback)
        } else {
            val list = LinkedList<PermissionModel>()
            list.add(PermissionModel(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), null, null, null))
            Permission(context, list).setListener(TMImagePermissionListener(callback, this, params)).request()
        }
        // Returns true before the permission answer arrives; the real outcome comes later through
        // the callback.
        return true
    }

    fun saveImage(params: String?, callback: WVCallBackContext?) {
        val url = params?.fastJSONfy()?.getString("url")
        // A missing or empty url gets a parameter error, and nothing is saved.
        if (url.isNullOrEmpty()) {
            callback?.error(WVResult.RET_PARAM_ERR)
            return
        }
        // The download and the write run on this new thread, so the callback is also called from
        // it.
        Thread {
            val ok = try {
                val bytes = if (url.startsWith("data:")) {
                    // Everything after the first comma is decoded as Base64; a body that is not
                    // Base64 makes decode throw, and the save fails.
                    Base64.decode(url.substringAfter(","), Base64.DEFAULT)
                } else if (url.startsWith("http://", ignoreCase = true) || url.startsWith("https://", ignoreCase = true)) {
                    // The whole response is read into memory.
                    URL(url).openStream().use { it.readBytes() }
                } else {
                    // Any other scheme lands in the catch and is reported as RET_FAIL.
                    throw IllegalArgumentException("unsupported url scheme")
                }
                val values = ContentValues().apply {
                    // The row is named with the current time in ms and typed as image/jpeg,
                    // whatever format the bytes are in.
                    put(MediaStore.Images.Media.DISPLAY_NAME, "h5_${System.currentTimeMillis()}.jpg")
                    put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                }
                val resolver = context.contentResolver
                val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                // Succeeds only when the insert returns a URI, the stream opens and the write
                // completes.
                uri != null && resolver.openOutputStream(uri)?.use { it.write(bytes); true } == true
            } catch (e: Exception) {
                false
            }
            // Exactly one of success or error is sent for each save.
            if (ok) callback?.success(WVResult.RET_SUCCESS) else callback?.error(WVResult.RET_FAIL)
        }.start()
    }
}
