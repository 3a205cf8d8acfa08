/*
 * An ImageView that loads a URL through Phenix at the view's own size. The init block reads the
 * placeholder, failure image and rounding from attributes. setUrl() tags the view with the URL,
 * shows the placeholder, and either loads at once or waits for the first layout pass. load() fixes
 * the URL for that size, adds scale and rounding processors, and checks the tag on completion, so
 * only the latest setUrl() shows its result. Each outcome is also reported to
 * MoImageManager.viewMonitor and the request listener.
 */
package com.alibaba.pictures.moimage

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.alibaba.pictures.phenix.CenterCropProcessor
import com.alibaba.pictures.phenix.CenterInsideProcessor
import com.alibaba.pictures.phenix.FitCenterProcessor
import com.alibaba.pictures.phenix.PhenixBorderProcessor
import com.garsavan.moimage.R
import com.ixtanix.maiseat.R as AppR
import com.taobao.phenix.bitmap.BitmapProcessor
import com.taobao.phenix.intf.Phenix

/**
 * 网络图片控件：setUrl 按控件尺寸修正 URL，按 scaleType 裁剪，失败时显示占位图
 */
open class MoImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    /**
     * The view has already shown the image (or the placeholder) when these are called; the
     * returned value is not used by the view.
     */
    interface SimpleRequestListener {
        /**
         * The default bodies let a listener override only the callback it needs.
         */
        fun onFail(e: Exception?): Boolean = false

        /** width and height of the shown image, the URL that was fetched, and the Bitmap (or Drawable). */
        fun onSuccess(width: Int, url: String?, height: Int, resource: Any?): Boolean = false
    }

    private var placeholderResId = 0
    private var failureResId = 0
    private var roundingParams: MoImageViewState.RoundingParams? = null
    private var requestListener: SimpleRequestListener? = null
    /**
     * Layout listener waiting for a size; it is kept so the next setUrl() can remove it.
     */
    private var pendingLayout: OnLayoutChangeListener? = null

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, AppR.styleable.MoImageView, defStyleAttr, 0)
            placeholderResId = a.getResourceId(AppR.styleable.MoImageView_placeholderImage, 0)
            failureResId = a.getResourceId(AppR.styleable.MoImageView_failureImage, 0)
            val circle = a.getBoolean(AppR.styleable.MoImageView_roundAsCircle, false)
            val radius = a.getDimension(AppR.styleable.MoImageView_roundedCornerRadius, 0f)
            val borderWidth = a.getDimension(AppR.styleable.MoImageView_roundingBorderWidth, 0f)
            // RoundingParams stays null unless circle, radius or border is set, so processors()
            // then adds no border step.
            if (circle || radius > 0f || borderWidth > 0f) {
                roundingParams = MoImageViewState.RoundingParams().apply {
                    roundAsCircle = circle
                    cornerRadius = radius
                    this.borderWidth = borderWidth
                    borderColor = a.getColor(AppR.styleable.MoImageView_roundingBorderColor, 0)
                }
            }
            // Hands the TypedArray back once every value has been read.
            a.recycle()
        }
    }

    fun setRequestListener(listener: SimpleRequestListener?) {
        requestListener = listener
    }

    /**
     * Shows the placeholder, then loads the URL at the view's size once it is laid out. A later
     * call replaces the earlier request; its result is dropped.
     */
    fun setUrl(url: String?) {
        setTag(R.id.moimage_target_uri, url)
        // A listener left over from an earlier call is dropped first, so it cannot load a stale
        // URL.
        pendingLayout?.let { removeOnLayoutChangeListener(it) }
        pendingLayout = null
        showResource(placeholderResId)
        if (url.isNullOrEmpty()) return
        // isLaidOut lets a laid-out view with a zero side load at once; load() then passes -1 for
        // that side and skips the scale step.
        if (width > 0 && height > 0 || isLaidOut) {
            load(url, width, height)
        } else {
            val listener = object : OnLayoutChangeListener {
                override fun onLayoutChange(v: View?, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
                    removeOnLayoutChangeListener(this)
                    pendingLayout = null
                    // The tag check skips the load if another URL was set meanwhile; width and
                    // height are read here, after layout.
                    if (getTag(R.id.moimage_target_uri) == url) load(url, width, height)
                }
            }
            pendingLayout = listener
            addOnLayoutChangeListener(listener)
        }
    }

    private fun showResource(resId: Int) {
        // A zero id clears the image.
        if (resId != 0) setImageResource(resId) else setImageDrawable(null)
    }

    /**
     * Builds the Phenix processors. A scale step matching scaleType is added only when both sides
     * are positive, and other scale types get none. The border step comes last in the array, and
     * only when rounding is set.
     */
    private fun processors(w: Int, h: Int): Array<BitmapProcessor> {
        val list = ArrayList<BitmapProcessor>()
        if (w > 0 && h > 0) {
            when (scaleType) {
                ScaleType.CENTER_CROP -> list.add(CenterCropProcessor(w, h))
                ScaleType.CENTER_INSIDE -> list.add(CenterInsideProcessor(w, h))
                ScaleType.FIT_CENTER -> list.add(FitCenterProcessor(w, h))
                else -> {}
            }
        }
        roundingParams?.let { list.add(PhenixBorderProcessor().apply { roundingParams = it }) }
        return list.toTypedArray()
    }

    private fun load(url: String, w: Int, h: Int) {
        val fixedUrl = MoImageHelper.fixImageUrl(url, if (w > 0) w else -1, if (h > 0) h else -1, null)
        val start = SystemClock.uptimeMillis()
        Phenix.instance().load(fixedUrl)
            .bitmapProcessors(*processors(w, h))
            .succListener { event ->
                if (getTag(R.id.moimage_target_uri) != url) return@succListener true
                val drawable: Drawable = event.drawable
                setImageDrawable(drawable)
                MoImageManager.viewMonitor?.onLoadSuccess(fixedUrl, SystemClock.uptimeMillis() - start)
                val bitmap = (drawable as? BitmapDrawable)?.bitmap
                // The listener gets the fixed URL that was fetched, not the one passed to
                // setUrl().
                requestListener?.onSuccess(
                    bitmap?.width ?: drawable.intrinsicWidth,
                    fixedUrl,
                    bitmap?.height ?: drawable.intrinsicHeight,
                    bitmap ?: drawable
                )
                true
            }
            .failListener { event ->
                if (getTag(R.id.moimage_target_uri) != url) return@failListener true
                // Falls back to the placeholder when no failure image was set; with neither, the
                // image is cleared.
                showResource(if (failureResId != 0) failureResId else placeholderResId)
                val e = MoImageLoadException("load failed: $fixedUrl", event.error)
                MoImageManager.viewMonitor?.onLoadFail(fixedUrl, e)
                requestListener?.onFail(e)
                true
            }
            .fetch()
    }
}
