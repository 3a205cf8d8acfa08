package com.garsavan.common.util

import android.net.Uri
import android.os.Bundle

object UrlUtil {
    fun resolveUrl(uri: Uri, extra: Bundle?): String {
        val targetUrl = uri.toString()
        // For this marker, the result comes from the "url" extra instead. If extra or its entry is
        // absent, u is null and the result is the text "null".
        val realUrl = if (targetUrl.contains("hkt://native/H5ContainerFragment")) {
            val u: Uri? =
                extra?.getString(URL)?.let { Uri.parse(it) }
            u.toString()
        } else {
            uri.toString()
        }
        return realUrl
    }

    private const val URL = "url"
}
