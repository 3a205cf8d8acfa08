/*
 * Handles the main poster's load result. On success it restyles the text from the bitmap, shows a
 * mirrored copy at once, and fills the blur layer from the shared cache or from a new background
 * job. On failure it falls back to the poster-less style and clears both layers. Both paths first
 * check the captured request token.
 */
package com.ixtanix.maiseat.home.ui.viewholder

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView

import com.alibaba.pictures.cornerstone.proxy.LogProxy
import com.alibaba.pictures.moimage.MoImageView
import com.ixtanix.maiseat.home.bean.RecommendItemBean
import com.ixtanix.maiseat.home.util.HomePosterStyleUtil
import com.garsavan.basic.utils.BitmapUtil

import kotlin.math.abs

internal class PosterRequestListener(
    private val holder: HomeRecommendViewHolder,
    private val requestToken: Int,
    private val item: RecommendItemBean
) : MoImageView.SimpleRequestListener {
    override fun onSuccess(
        imageDataSource: Int,
        url: String?,
        isGif: Int,
        drawable: Any?
    ): Boolean {
        if (!holder.isCurrentRequest(requestToken)) return false
        // A result that is not a Bitmap is ignored, leaving the style and both layers untouched.
        val bitmap = drawable as? Bitmap ?: return false

        val itemId = item.id
        val targetWidth = holder.mainPoster.width
        val targetHeight = holder.mainPoster.height
        val sourceRatio = if (isGif > 0) imageDataSource.toFloat() / isGif else 0f
        val targetRatio = if (targetHeight > 0) targetWidth.toFloat() / targetHeight else 0f
        LogProxy.d(
            "HomeRecommendBlur",
            "poster_loaded itemId=$itemId source=${imageDataSource}x$isGif target=${targetWidth}x$targetHeight sourceRatio=$sourceRatio targetRatio=$targetRatio"
        )
        // The ratio check only logs; rendering continues either way.
        if (
            sourceRatio > 0f &&
            targetRatio > 0f &&
            abs(sourceRatio - targetRatio) > 0.08f
        ) {
            LogProxy.w(
                "HomeRecommendBlur",
                "poster_ratio_mismatch itemId=$itemId sourceRatio=$sourceRatio targetRatio=$targetRatio"
            )
        }

        holder.applyPosterStyle(HomePosterStyleUtil.resolvePosterStyle(bitmap))

        // Built on the main thread so the mirror appears before the blur. It is passed to the
        // async job so it is not mirrored twice.
        val mirrored = BitmapUtil.createMirrorBitmap(bitmap)
        val mirror = holder.mirrorPoster
        mirror.setImageDrawable(BitmapDrawable(mirror.resources, mirrored))
        mirror.visibility = View.VISIBLE
        val posterUrl = holder.currentItem?.poster.orEmpty()
        val srcUrl = url.orEmpty()
        val srcW = bitmap.width
        val srcH = bitmap.height
        // The key joins the bound poster, the loaded URL and the pixel size, as in
        // poster_src_1080x607, so a different source size gets its own entry.
        val cacheKey = "${posterUrl}_${srcUrl}_${srcW}x$srcH"
        mirror.scaleType = ImageView.ScaleType.FIT_XY
        holder.blurOverlay.scaleType = ImageView.ScaleType.FIT_XY

        val cached = HomeRecommendViewHolder.blurRenderCache.get(cacheKey)
        // On a hit both layers come from the cache with no coroutine started, and the cached
        // mirror replaces the one just set.
        if (cached != null) {
            holder.showBlurResult(cached)
            mirror.visibility = View.VISIBLE
            return false
        }

        // 先清空旧的模糊图，再异步生成。
        holder.blurOverlay.setImageDrawable(null)
        // The previous job is cancelled so only one render per holder runs.
        holder.renderJob?.cancel()
        holder.renderJob = holder.renderMirrorBlurAsync(requestToken, cacheKey, mirrored, bitmap)
        return false
    }

    override fun onFail(e: Exception?): Boolean {
        if (!holder.isCurrentRequest(requestToken)) return true
        // The token is still current here, so the pending job must be cancelled, or it would later
        // show a blur over the cleared layers.
        holder.renderJob?.cancel()
        holder.mirrorPoster.visibility = View.INVISIBLE
        LogProxy.e(
            "HomeRecommendBlur",
            "poster_load_failed itemId=${item.id} url=${item.poster} reason=${e?.message}"
        )
        // 加载失败时使用无海报的默认样式。
        holder.applyPosterStyle(HomePosterStyleUtil.resolvePosterStyle(null))
        // 清空旧的镜像与模糊图。
        holder.mirrorPoster.setImageDrawable(null)
        holder.blurOverlay.setImageDrawable(null)
        return true
    }
}
