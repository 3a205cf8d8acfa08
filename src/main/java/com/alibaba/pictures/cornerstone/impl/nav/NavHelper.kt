/*
 * Adds a bizType query parameter to navigation urls, leaving empty and opaque urls untouched.
 */
package com.alibaba.pictures.cornerstone.impl.nav

import android.net.Uri
import com.alibaba.pictures.cornerstone.protocol.INavigator.ActionBizType

object NavHelper {

    /** url 上附加 bizType 参数（已有时不重复添加） */
    @JvmStatic
    fun appendBizType(url: String, bizType: ActionBizType): String {
        if (url.isEmpty()) return url
        val uri = Uri.parse(url)
        // Opaque uris such as mailto:x have no hierarchical query for buildUpon to extend, so they
        // are returned as given.
        if (uri.isOpaque || uri.getQueryParameter("bizType") != null) return url
        return uri.buildUpon().appendQueryParameter("bizType", bizType.name).build().toString()
    }
}
