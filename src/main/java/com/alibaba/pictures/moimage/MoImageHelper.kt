package com.alibaba.pictures.moimage

import ui.compat.MultiEventCallback
import android.content.Context
import android.net.Uri
import android.util.Log

import com.taobao.phenix.intf.Phenix

object MoImageHelper {

    @JvmStatic
    fun fixImageUrl(url: String?, tWidth: Int?, tHeight: Int?, tMoImagePath: ImgResExtraInfo?): String? {
        if (url == null) return null
        var target: String = url
        // A strip of a cut picture asks the CDN for its own part (y offset and height of the strip).
        val crop = tMoImagePath?.fragmentCrop
        if (crop != null && tMoImagePath.fragmentIndex >= 0 && url.startsWith("http")) {
            val step = "crop,y_${tMoImagePath.fragmentIndex * crop.stripHeight},h_${crop.stripHeight}"
            target = when {
                url.contains("x-oss-process=image") -> "$url/$step"
                url.contains('?') -> "$url&x-oss-process=image/$step"
                else -> "$url?x-oss-process=image/$step"
            }
        }

        // A missing width or height is passed on as -1. If there is no fixer or it returns null,
        // the input url comes back unchanged.
        return MoImageManager.urlFixer?.fixUrl(tWidth ?: -1, tHeight ?: -1, target) ?: target
    }

    @JvmStatic
    fun hasNonHttpScheme(url: String?): Boolean {
        if (url == null) {
            return false
        }
        val uri = Uri.parse(url)
        // A schemeless string such as a relative path gives false. The comparison is
        // case-sensitive, so "HTTP" counts as non-http.
        return uri.scheme != null && uri.scheme != "http" && uri.scheme != "https"
    }

    @JvmStatic
    fun prefetchImages(urls: List<String>) {
        if (urls.isNullOrEmpty()) {
            MoImageLogger.w("MoImageHelper:preloadImage,urls.isNullOrEmpty")
            return
        }
        // Before Phenix is built nothing is fetched: all urls are reported as failed, once.
        Phenix.instance().preload("default", urls).completeListener(MultiEventCallback(8)).fire()
    }

    @JvmStatic
    fun resourceIdToUri(context: Context?, resId: Int?): Uri? {
        // A null context falls back to MoImageManager.application. Null is returned if both are null or
        // resId is null.
        val tContext = context ?: MoImageManager.application
        if (tContext == null) {
            MoImageLogger.e("resourceIdToMoUri-tContext--(context?:MoImageManager.application)==null")
            return null
        }
        if (resId == null) return null
        return Uri.parse("pictures.android.resource://${tContext.packageName}/$resId")
    }
}
