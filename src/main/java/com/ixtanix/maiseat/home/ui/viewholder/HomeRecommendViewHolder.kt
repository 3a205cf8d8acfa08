/*
 * Lays out and renders one recommendation card. `applyCardLayout` sizes the poster, mirror, blur
 * and gradient layers from a single card width. The poster listeners then restyle the text and
 * fill the mirror and blur layers. Layout and image callbacks can arrive after the holder is
 * rebound, so two integer tokens guard against stale work: a listener acts only while the token it
 * captured still matches. Blur results are produced on a background dispatcher and shared by every
 * holder through the companion LRU cache.
 */
package com.ixtanix.maiseat.home.ui.viewholder

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.LruCache
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.pictures.cornerstone.proxy.LogProxy
import com.alibaba.pictures.moimage.MoImageView
import com.ixtanix.maiseat.home.R
import com.ixtanix.maiseat.home.bean.RecommendItemBean
import com.ixtanix.maiseat.home.util.HomePosterStyleUtil
import com.ixtanix.maiseat.home.widget.GrabTicketButton
import com.ixtanix.maiseat.home.widget.GrabTicketCountdownButton
import com.ixtanix.maiseat.home.widget.HomeRecommendCityTagView
import com.ixtanix.maiseat.home.widget.HomeRecommendShowTypeTagView
import com.garsavan.basic.utils.BitmapUtil
import com.garsavan.basic.utils.blankj.ImageUtils
import com.garsavan.basic.utils.blankj.SizeUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class HomeRecommendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val cardContainer: FrameLayout = itemView.findViewById(R.id.recommend_card_container)
    val mainPoster: MoImageView = itemView.findViewById(R.id.recommend_main_poster)
    // mirrorPoster / blurOverlay 使用普通 ImageView：两者显示本地生成的镜像与模糊 Bitmap，不经 MoImageView 加载。
    val mirrorPoster: ImageView = itemView.findViewById(R.id.recommend_mirror_poster)
    val blurOverlay: ImageView = itemView.findViewById(R.id.recommend_mirror_blur_overlay)
    // 全局渐变层，背景随海报样式切换。
    val globalGradient: View = itemView.findViewById(R.id.recommend_global_gradient)
    // 底部文字 Panel。
    val bottomPanel: View = itemView.findViewById(R.id.recommend_bottom_panel)
    val nameText: TextView = itemView.findViewById(R.id.recommend_name)
    val cityTag: HomeRecommendCityTagView = itemView.findViewById(R.id.recommend_city_tag)
    val showTypeTag: HomeRecommendShowTypeTagView = itemView.findViewById(R.id.recommend_show_type_tag)
    val venueText: TextView = itemView.findViewById(R.id.recommend_venue)
    val timeText: TextView = itemView.findViewById(R.id.recommend_time)
    val grabButton: GrabTicketButton = itemView.findViewById(R.id.recommend_button)
    val countdownButton: GrabTicketCountdownButton = itemView.findViewById(R.id.recommend_countdown_button)

    // renderJob 由 holder 持有，新一轮渲染前取消上一轮；scope 与 holder 同生命周期。
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    var renderJob: Job? = null
    /**
     * `isCurrentRequest` compares this with the token a listener captured. Any mismatch turns that
     * listener's image callbacks and its blur job into no-ops.
     */
    var requestToken: Int = 0
    /**
     * A separate token that only `applyCardLayout` checks, so a pending layout listener can be
     * invalidated apart from image requests.
     */
    var layoutToken: Int = 0
    // 上一次成功应用到卡片的 card width，宽度未变时 applyCardLayout 直接短路返回 true。
    var lastCardWidth: Int = -1
    /**
     * `PosterRequestListener` reads this to build the blur cache key from the bound item's poster.
     */
    var currentItem: RecommendItemBean? = null

    /**
     * Pairs the mirrored poster with its blurred copy so both are cached and shown together.
     */
    data class BlurRenderResult(val mirrorBitmap: Bitmap, val blurBitmap: Bitmap)

    /**
     * 按 cardWidth 同步设置 cardContainer / mainPoster / mirrorPoster / blurOverlay / globalGradient 的尺寸，
     * 需在 mainPoster.setUrl 之前调用。
     *
     * 返回 false 表示 token 已过期或尚未算出有效宽度。
     */
    fun applyCardLayout(layoutToken: Int, cardWidth: Int, itemId: Long?): Boolean {
        /**
         * A stale layout token or an unbound holder returns false before any view is touched.
         */
        if (layoutToken != this.layoutToken) return false
        if (bindingAdapterPosition == RecyclerView.NO_POSITION) return false

        /**
         * A positive `cardWidth` wins. Otherwise the measured container width is used, then the
         * item width minus horizontal margins: 1080 with 24 + 24 margins gives 1032. Before the
         * first measure all of these are 0.
         */
        val width = cardWidth.takeIf { it > 0 } ?: run {
            val params = cardContainer.layoutParams as? ViewGroup.MarginLayoutParams
            val margin = (params?.leftMargin ?: 0) + (params?.rightMargin ?: 0)
            when {
                cardContainer.width > 0 -> cardContainer.width
                itemView.width > 0 -> (itemView.width - margin).coerceAtLeast(0)
                else -> 0
            }
        }
        if (width <= 0) return false
        /**
         * A repeated width returns true without relayout, so a listener can still go on to load
         * the poster when the sizes are already in place.
         */
        if (width == lastCardWidth) return true
        lastCardWidth = width

        // 主海报 16:9（高度 = 宽 × 0.5625），整卡高度 = 宽 × 0.89504373；渐变层从主海报底边上方开始，延伸到卡片底部。
        val cardHeight = (width * 0.89504373f).toInt()
        val posterBottom = (width * 0.5625f).toInt()
        val gradientTop = (posterBottom - SizeUtils.dp2px(GLOBAL_GRADIENT_TOP_OFFSET_DP)).coerceAtLeast(0)
        val globalGradientHeight = (cardHeight - gradientTop).coerceAtLeast(0)

        cardContainer.updateLayoutParams { height = cardHeight }
        cardContainer.requestLayout()
        mainPoster.updateLayoutParams<FrameLayout.LayoutParams> {
            height = posterBottom
        }
        /**
         * The mirror and blur layers start at the poster's bottom edge and take the poster's
         * height, so the reflection sits directly beneath it.
         */
        mirrorPoster.updateLayoutParams<FrameLayout.LayoutParams> {
            topMargin = posterBottom
            height = posterBottom
        }
        blurOverlay.updateLayoutParams<FrameLayout.LayoutParams> {
            topMargin = posterBottom
            height = posterBottom
        }
        globalGradient.updateLayoutParams<FrameLayout.LayoutParams> {
            topMargin = gradientTop
            height = globalGradientHeight
        }
        listOf(mainPoster, mirrorPoster, blurOverlay, globalGradient, bottomPanel)
            .forEach { it.requestLayout() }
        LogProxy.d(
                "HomeRecommendBlur",
            "layout_applied itemId=$itemId cardW=$width totalH=$cardHeight mainH=$posterBottom"
        )
        return true
    }

    /**
     * True only while the token matches and the holder still has an adapter position. Image and
     * blur callbacks check this before touching views.
     */
    fun isCurrentRequest(requestToken: Int): Boolean {
        return requestToken == this.requestToken &&
            bindingAdapterPosition != RecyclerView.NO_POSITION
    }

    /**
     * All colors and backgrounds come from one resolved style, so the text, tags and gradient
     * follow the same poster.
     */
    fun applyPosterStyle(style: HomePosterStyleUtil.PosterStyle) {
        nameText.setTextColor(style.primaryTextColor)
        venueText.setTextColor(style.secondaryTextColor)
        timeText.setTextColor(style.secondaryTextColor)
        cityTag.setTextColor(style.cityTagTextColor)
        cityTag.setBackgroundResource(style.cityTagBackground)
        showTypeTag.setTextColor(style.showTypeTagTextColor)
        showTypeTag.setBackgroundResource(style.showTypeTagBackground)
        globalGradient.setBackgroundResource(style.gradientResId)
    }

    /**
     * Wraps each bitmap with the view's resources for density. Visibility is left to the callers.
     */
    fun showBlurResult(result: BlurRenderResult) {
        mirrorPoster.setImageDrawable(BitmapDrawable(mirrorPoster.resources, result.mirrorBitmap))
        blurOverlay.setImageDrawable(BitmapDrawable(blurOverlay.resources, result.blurBitmap))
    }

    /**
     * 在后台线程生成镜像与模糊图，完成后若请求仍有效则写入缓存并显示。
     */
    fun renderMirrorBlurAsync(
        requestToken: Int,
        cacheKey: String,
        precomputedMirror: Bitmap?,
        source: Bitmap
    ): Job = scope.launch {
        // Mirroring and blurring run on the default dispatcher. A supplied mirror skips the mirror
        // step, and the blur is computed from the mirror, not from the source.
        val result = withContext(Dispatchers.Default) {
            val mirror = precomputedMirror ?: BitmapUtil.createMirrorBitmap(source)
            val blur = ImageUtils.fastBlur(mirror, 0.05f)!!
            BlurRenderResult(mirror, blur)
        }
        // A result from a superseded request is dropped without caching. A cancelled job never
        // gets here, because `withContext` rethrows cancellation on return.
        if (!isCurrentRequest(requestToken)) return@launch
        blurRenderCache.put(cacheKey, result)
        showBlurResult(result)
        mirrorPoster.visibility = View.VISIBLE
    }

    companion object {
        // 全局渐变起点位于主海报底边上方 37dp。
        private const val GLOBAL_GRADIENT_TOP_OFFSET_DP = 37f

        // LRU 按"镜像 + 模糊两张 bitmap 的总字节数（KB）"计费，容量 24MB（24576KB）。
        val blurRenderCache = object : LruCache<String, BlurRenderResult>(24 * 1024) {
            // Cost is counted in KB. If both bitmaps are 1080x607 ARGB_8888, they total 5,244,480
            // bytes and cost 5121, so four such entries fit in 24576. Entries under 1KB still cost
            // 1.
            override fun sizeOf(key: String, value: BlurRenderResult): Int {
                val totalBytes = value.mirrorBitmap.byteCount + value.blurBitmap.byteCount
                return (totalBytes / 1024).coerceAtLeast(1)
            }
        }
    }
}
