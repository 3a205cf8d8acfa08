package com.alibaba.pictures.moimage

import android.content.Context
import android.graphics.drawable.Drawable
import com.taobao.phenix.intf.Phenix

/**
 * Fetches one image as a Drawable without a target view. An animated GIF comes as a running animated drawable.
 */
class MoImageDownloader(context: Context) {
    var asGif: Boolean = false
    var url: String? = null

    fun download(listener: DownloadImgListener<Drawable>) {
        val target = url
        if (target.isNullOrEmpty()) {
            listener.onFail(MoImageLoadException("empty url"), target)
            return
        }
        Phenix.instance().load(target)
            .succListener { event ->
                listener.onSuccess(event.drawable, target)
                true
            }
            .failListener { event ->
                listener.onFail(MoImageLoadException("download failed: $target", event.error), target)
                true
            }
            .fetch()
    }
}
