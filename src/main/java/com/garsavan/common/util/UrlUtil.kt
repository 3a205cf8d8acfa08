package com.garsavan.common.util

import android.net.Uri
import android.os.Bundle

object UrlUtil {
    fun resolveUrl(uri: Uri, extra: Bundle?): String {
        val targetUrl = uri.toString()
        // For this marker, the result comes from the "url" extra instead. If extra or its entry is
        // absent, u is null and the original uri text is returned.
        val realUrl = if (targetUrl.contains("hkt://native/H5ContainerFragment")) {
            val u: Uri? =
                extra?.getString(URL)?.let { Uri.parse(it) }
            u?.toString() ?: targetUrl
        } else {
            uri.toString()
        }
        return realUrl
    }

    private const val URL = "url"
}
