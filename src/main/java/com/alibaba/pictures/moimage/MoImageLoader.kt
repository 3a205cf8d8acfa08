/*
 * Configures one image request and binds its result to an ImageView. load() only stores the URL,
 * the requested size and the extra info. into() then picks the final size and builds the target
 * string, using imageUri first and otherwise the URL fixed by MoImageHelper.fixImageUrl. It tags
 * the view with that target and starts a Phenix fetch. The tag lets a reused view ignore results
 * of an earlier request, and each outcome is reported to MoImageManager.viewMonitor and
 * simpleRequestListener.
 */
package com.alibaba.pictures.moimage

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.SystemClock
import android.widget.ImageView
import com.garsavan.moimage.R
import com.taobao.phenix.intf.Phenix

/**
 * Loads an image URL (or imageUri) into any ImageView: load(...) then into(view).
 */
class MoImageLoader(context: Context) {

    class RequestOptions {
        /** True: the size given to load() is used as is, the target view's size is not. */
        @JvmField
        var skipAutoSize: Boolean = false

        @JvmField
        var placeholderResId: Int = 0
    }

    private val options = RequestOptions()
    private var url: String? = null
    private var width = -1
    private var height = -1
    private var extraInfo: ImgResExtraInfo? = null

    /** A local image (see MoImageHelper.resourceIdToUri); used instead of the URL when set. */
    var imageUri: Uri? = null

    var simpleRequestListener: MoImageView.SimpleRequestListener? = null

    fun requestOptions(): RequestOptions = options

    fun load(url: String?, width: Int, height: Int, extraInfo: ImgResExtraInfo?): MoImageLoader {
        this.url = url
        this.width = width
        this.height = height
        this.extraInfo = extraInfo
        return this
    }

    fun into(view: ImageView) {
        var w = width
        var h = height
        // The view's size replaces the requested size only when a requested side is not positive
        // and the view is already laid out; e.g. load(url, 0, 0) into a 300x200 view requests
        // 300x200.
        if (!options.skipAutoSize && (w <= 0 || h <= 0) && view.width > 0 && view.height > 0) {
            w = view.width
            h = view.height
        }
        val target = imageUri?.toString() ?: MoImageHelper.fixImageUrl(url, w, h, extraInfo)
        // Set before the fetch, so a later into() on the same view overwrites it and this
        // request's callbacks return early.
        view.setTag(R.id.moimage_target_uri, target)
        if (options.placeholderResId != 0) view.setImageResource(options.placeholderResId)
        val listener = simpleRequestListener
        if (target.isNullOrEmpty()) {
            listener?.onFail(MoImageLoadException("empty url"))
            return
        }
        val start = SystemClock.uptimeMillis()
        Phenix.instance().load(target)
            .succListener { event ->
                if (view.getTag(R.id.moimage_target_uri) != target) return@succListener true
                val drawable = event.drawable
                view.setImageDrawable(drawable)
                MoImageManager.viewMonitor?.onLoadSuccess(target, SystemClock.uptimeMillis() - start)
                // Uses the bitmap's size when the drawable is bitmap-backed, otherwise the
                // drawable's intrinsic size, which may be -1.
                val bitmap = (drawable as? BitmapDrawable)?.bitmap
                listener?.onSuccess(
                    bitmap?.width ?: drawable.intrinsicWidth,
                    target,
                    bitmap?.height ?: drawable.intrinsicHeight,
                    bitmap ?: drawable
                )
                true
            }
            .failListener { event ->
                if (view.getTag(R.id.moimage_target_uri) != target) return@failListener true
                val e = MoImageLoadException("load failed: $target", event.error)
                MoImageManager.viewMonitor?.onLoadFail(target, e)
                listener?.onFail(e)
                true
            }
            .fetch()
    }
}
