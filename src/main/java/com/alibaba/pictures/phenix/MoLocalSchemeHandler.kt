/*
 * Phenix local-scheme hook that turns a resource-scheme URL into a drawable, taking the numeric
 * resource id from the last path segment.
 */
package com.alibaba.pictures.phenix

import android.graphics.drawable.Drawable
import android.net.Uri

import com.alibaba.pictures.moimage.MoImageManager
import com.taobao.phenix.intf.Phenix
import com.taobao.phenix.loader.LocalSchemeHandler

/**
 * Serves "pictures.android.resource://<package>/<resId>" (MoImageHelper.resourceIdToUri) with the
 * app's drawable of that id.
 */
class MoLocalSchemeHandler : LocalSchemeHandler {
    override fun handleScheme(url: String?): Drawable? {
        if (url == null || !url.startsWith("$SCHEME://")) return null
        // A missing or non-numeric last segment gives null.
        val resId = Uri.parse(url).lastPathSegment?.toIntOrNull() ?: return null
        // Prefers the Application set on MoImageManager, then Phenix's context; null without
        // either.
        val context = MoImageManager.application ?: Phenix.instance().applicationContext() ?: return null
        return context.getDrawable(resId)
    }

    companion object {
        const val SCHEME = "pictures.android.resource"
    }
}
