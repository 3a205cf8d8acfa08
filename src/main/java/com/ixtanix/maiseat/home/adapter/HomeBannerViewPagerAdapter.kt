/*
 * Binds the pages of a home-screen banner carousel: type 1 pages show a project poster with a
 * flipped, blurred reflection under it, text fields and either a status button or a presale
 * countdown, and type 2 pages show one ad image. For project pages, bindData stamps the item view
 * with a nanoTime token under the main-poster tag id, and each deferred callback (image load,
 * layout listener, blur coroutine) checks that token before touching views, so a recycled holder
 * ignores work from an earlier bind. The poster URL is set only after layoutViews has sized the
 * poster, mirror, blur overlay and gradient from the width. The reflection is built on
 * Dispatchers.Default from the adapter's main-thread scope, with the running Job kept under the
 * mirror-poster tag id and finished results shared through a companion LRU cache. Every bind also
 * reports an exposure and installs a click listener carrying the same tracking values.
 */
package com.ixtanix.maiseat.home.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.util.LruCache
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.pictures.moimage.MoImageView
import com.ixtanix.maiseat.home.R
import com.ixtanix.maiseat.home.bean.BannerBean
import com.ixtanix.maiseat.home.bean.HomeBannerLayoutSpec
import com.ixtanix.maiseat.home.util.HomeTrackUtil
import com.ixtanix.maiseat.home.widget.CountdownHelper
import com.ixtanix.maiseat.home.widget.CountdownTextUpdater
import com.ixtanix.maiseat.home.widget.HomeBannerButton
import com.ixtanix.maiseat.home.widget.HomeBannerCountdownButton
import com.garsavan.basic.utils.blankj.ImageUtils
import com.garsavan.common.manager.ServerTimeManager
import com.garsavan.tracker.TrackerReportManager
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 首页 Banner ViewPager 适配器
 */
class HomeBannerViewPagerAdapter(
    private val context: Context,
    private val bannerLayoutSpec: HomeBannerLayoutSpec,
    private val fixedWidth: Int
) : BaseBannerAdapter<BannerBean>() {

    // 建立一个由 SupervisorJob 管理的协程作用域
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * The view type is the bean's own type field; getLayoutId maps 1 to the project layout and
     * every other value to the ad layout, while bindData fills views only for 1 and 2.
     */
    override fun getViewType(position: Int): Int = data[position].type

    /**
     * Both bitmaps derived from one loaded poster: the vertically flipped copy and the blurred
     * version of that copy, cached together so a hit restores both overlay views at once.
     */
    data class BlurRenderResult(
        val mirrorBitmap: Bitmap,
        val blurBitmap: Bitmap
    )

    companion object {
        /**
         * Lives on the companion, so all adapter instances share it; the max size 16 * 1024 is in
         * the units sizeOf returns, which are kilobytes, giving about 16 MiB across entries.
         */
        val blurRenderCache =
            object : LruCache<String, BlurRenderResult>(16 * 1024) {

                override fun sizeOf(
                    key: String,
                    value: BlurRenderResult
                ): Int {

                    val bytes =
                        value.mirrorBitmap.byteCount +
                                value.blurBitmap.byteCount

                    // Counts both bitmaps in whole kilobytes, at least 1 per entry; for example
                    // 2,592,000 + 10,000 bytes gives 2,602,000 / 1024 = 2541 units, and a pair
                    // under 1024 bytes still costs 1.
                    return (bytes / 1024).coerceAtLeast(1)
                }
            }

        /**
         * True only when the tag under the main-poster id is a Long equal to the token; a missing
         * or non-Long tag casts to null, which never equals a Long, so it reads as stale.
         */
        fun isBindTokenCurrent(
            bindToken: Long,
            itemView: View
        ): Boolean {
            return itemView.getTag(R.id.banner_project_main_poster)
                .let { it as? Long } == bindToken
        }

        /**
         * Returns true only when it actually changed the params; views whose params are not
         * FrameLayout.LayoutParams are left alone and report false, as do views already at the
         * wanted values.
         */
        fun updateTopMarginAndHeight(
            view: View,
            topMargin: Int,
            height: Int
        ): Boolean {

            val layoutParams =
                view.layoutParams as? FrameLayout.LayoutParams
                    ?: return false

            if (
                layoutParams.topMargin == topMargin &&
                layoutParams.height == height
            ) {
                return false
            }

            layoutParams.topMargin = topMargin
            layoutParams.height = height
            // Reassigning the same params object is what makes the view apply the mutated fields.
            view.layoutParams = layoutParams

            return true
        }

        /**
         * Wraps the cached bitmaps in fresh drawables using each view's resources, so cache
         * entries are shown directly without copying pixels.
         */
        fun applyBlurResult(
            result: BlurRenderResult,
            mirrorView: ImageView,
            blurView: ImageView
        ) {

            mirrorView.setImageDrawable(
                BitmapDrawable(
                    mirrorView.resources,
                    result.mirrorBitmap
                )
            )

            blurView.setImageDrawable(
                BitmapDrawable(
                    blurView.resources,
                    result.blurBitmap
                )
            )
        }
    }
    /**
     * Reports exposure, then fills the views for the page type, then sets the click listener; for
     * project pages all async steps are guarded by this bind's token.
     */
    override fun bindData(holder: BaseViewHolder<BannerBean>, bannerBean: BannerBean, position: Int, pageSize: Int) {
        // 确定上报主键业务侧的唯一业务ID
        val (idKeyName, idValueString) = if (bannerBean.isProject) "show_id" to bannerBean.id
        else "banner_id" to bannerBean.dispatchId
        // The same spm value is handed to the click listener, so exposure and click events agree
        // on the position.
        val spmD_item =
            HomeTrackUtil.buildDitemTrack("bigcard", position.toString())
        // 上报曝光
        TrackerReportManager.reportExposure(
            "home",
            "/maiapp.home.bigcard_ditem",
            mapOf(
                "spm" to spmD_item,
                idKeyName to idValueString,
            )
        )
        // 绑定控件
        if (getViewType(position) == 1) { // 项目展示
            val mainPoster =
                holder.findViewById<MoImageView>(R.id.banner_project_main_poster)
            val mirrorPoster =
                holder.findViewById<ImageView>(R.id.banner_project_mirror_poster)
            val mirrorBlurOverlay =
                holder.findViewById<ImageView>(R.id.banner_project_mirror_blur_overlay)
            val globalWhiteGradient =
                holder.findViewById<View>(R.id.banner_project_global_white_gradient)
            val bottomPanel =
                holder.findViewById<View>(R.id.banner_project_bottom_panel)
            val nameText = holder.findViewById<TextView>(R.id.banner_project_name)
            val venueText = holder.findViewById<TextView>(R.id.banner_project_venue)
            val timeText = holder.findViewById<TextView>(R.id.banner_project_time)
            val buttonContainer =
                holder.findViewById<HomeBannerButton>(R.id.banner_project_button)
            val countdownButton =
                holder.findViewById<HomeBannerCountdownButton>(R.id.banner_project_countdown_button)

            // 本次绑定的标记，用于丢弃过期的异步回调
            val currentBindToken = System.nanoTime()
            // The main-poster id is used here only as a tag key holding the bind token; the
            // mirror-poster id key holds the pending blur Job, and both live on the item view so
            // they follow the holder across rebinds.
            holder.itemView.setTag(R.id.banner_project_main_poster, currentBindToken)

            // The listener is installed before the URL is set further down, so it sees the load
            // started by this bind; its callbacks close over this bind's views and token.
            mainPoster.setRequestListener(
                object : MoImageView.SimpleRequestListener {
                    override fun onSuccess(
                        dataSource: Int,
                        model: String?,
                        isAnimated: Int,
                        resource: Any?
                    ): Boolean {

                        // A load finishing after the holder was rebound must not write a
                        // reflection into the new page.
                        if (
                            !isBindTokenCurrent(
                                currentBindToken,
                                holder.itemView
                            )
                        ) {
                            return false
                        }

                        // If the resource is not a Bitmap no reflection is built, and the mirror
                        // views stay as cleared earlier in this bind.
                        val loadedBitmap =
                            resource as? Bitmap ?: return false

                        // Key joins the bean URL, the loaded model string and the pixel size, with
                        // nulls turned into empty strings; for "a.jpg", model "a.jpg?s=1" and a
                        // 750x420 bitmap it is "a.jpg_a.jpg?s=1_750x420".
                        val cacheKey =
                            "${bannerBean.imageUrlToShow.orEmpty()}" +
                                    "_${model.orEmpty()}" +
                                    "_${loadedBitmap.width}x${loadedBitmap.height}"

                        val cachedResult =
                            blurRenderCache[cacheKey]

                        // A hit is applied synchronously and starts no job.
                        if (cachedResult != null) {

                            applyBlurResult(
                                cachedResult,
                                mirrorPoster,
                                mirrorBlurOverlay
                            )

                            return false
                        }

                        (
                                holder.itemView.getTag(R.id.banner_project_mirror_poster)
                                        as? Job
                                )?.cancel()

                        // The Job from any earlier render on this holder is cancelled just above;
                        // the new coroutine starts on Main.immediate and hops to
                        // Dispatchers.Default for the bitmap work.
                        val renderJob =
                            scope.launch {

                                val result =
                                    withContext(Dispatchers.Default) {

                                        val matrix =
                                            Matrix()

                                        // A scale of -1 on y flips the image upside down;
                                        // createBitmap then draws the whole source through this
                                        // matrix with filtering on.
                                        matrix.preScale(
                                            1f,
                                            -1f
                                        )

                                        val mirrorBitmap =
                                            Bitmap.createBitmap(
                                                loadedBitmap,
                                                0,
                                                0,
                                                loadedBitmap.width,
                                                loadedBitmap.height,
                                                matrix,
                                                true
                                            )

                                        val blurBitmap =
                                            ImageUtils.fastBlur(
                                                mirrorBitmap,
                                                0.05f
                                            )!!

                                        BlurRenderResult(
                                            mirrorBitmap =
                                                mirrorBitmap,
                                            blurBitmap =
                                                blurBitmap
                                        )
                                    }

                                // Checked again after the background work, because the holder may
                                // have been rebound while it ran; a stale result is dropped
                                // without being cached.
                                if (
                                    !isBindTokenCurrent(
                                        currentBindToken,
                                        holder.itemView
                                    )
                                ) {
                                    return@launch
                                }

                                // Only results for a still-current bind are cached and shown.
                                blurRenderCache.put(
                                    cacheKey,
                                    result
                                )

                                applyBlurResult(
                                    result,
                                    mirrorPoster,
                                    mirrorBlurOverlay
                                )

                                // Inside launch, this is the coroutine that is also the Job stored
                                // below, so the tag is cleared only if no newer render has
                                // replaced it.
                                if (
                                    holder.itemView.getTag(
                                        R.id.banner_project_mirror_poster
                                    ) == this
                                ) {
                                    holder.itemView.setTag(
                                        R.id.banner_project_mirror_poster,
                                        null
                                    )
                                }
                            }

                        // Stored so a rebind, a failed load or the next successful load can cancel
                        // this render.
                        holder.itemView.setTag(
                            R.id.banner_project_mirror_poster,
                            renderJob
                        )

                        return false
                    }

                    // On failure for the current bind, any pending render is cancelled and both
                    // mirror views are emptied so no old reflection remains.
                    override fun onFail(
                        e: Exception?
                    ): Boolean {

                        if (
                            !isBindTokenCurrent(
                                currentBindToken,
                                holder.itemView
                            )
                        ) {
                            return true
                        }

                        (
                                holder.itemView.getTag(R.id.banner_project_mirror_poster)
                                        as? Job
                                )?.cancel()

                        holder.itemView.setTag(
                            R.id.banner_project_mirror_poster,
                            null
                        )

                        mirrorPoster.setImageDrawable(null)
                        mirrorBlurOverlay.setImageDrawable(null)

                        return true
                    }
                }
            )
            (
                    holder.itemView.getTag(R.id.banner_project_mirror_poster)
                            as? Job
                    )?.cancel()
            // Each bind drops the previous bind's render Job and clears both mirror views before
            // loading, so a recycled page never shows the old reflection under a new poster.
            holder.itemView.setTag(
                R.id.banner_project_mirror_poster,
                null
            )
            mirrorPoster.setImageDrawable(null)
            mirrorBlurOverlay.setImageDrawable(null)
            // 布局尺寸确定后再加载主图
            val loadMainPoster = {
                if (isBindTokenCurrent(currentBindToken, holder.itemView)) {
                    // Does nothing once the holder has been rebound, so a late layout callback
                    // cannot load a stale URL.
                    mainPoster.setUrl(bannerBean.imageUrlToShow)
                }
            }

            // layoutViews returns true once a width is known; loadMainPoster yields Unit, so the
            // run branch is reached only when sizing failed.
            layoutViews(
                itemView = holder.itemView,
                mainPoster = mainPoster,
                mirrorPoster = mirrorPoster,
                mirrorBlurOverlay = mirrorBlurOverlay,
                globalWhiteGradient = globalWhiteGradient,
                bottomPanel = bottomPanel
            ).takeIf { it }?.let {
                loadMainPoster()

            } ?: run {

                // A view not yet laid out or with a layout pending will get a width on its next
                // layout pass, so sizing is deferred to that pass; otherwise sizing is tried once
                // more right away.
                if (
                    !holder.itemView.isLaidOut ||
                    holder.itemView.isLayoutRequested
                ) {

                    holder.itemView.addOnLayoutChangeListener(
                        object :
                            View.OnLayoutChangeListener {

                            override fun onLayoutChange(
                                view: View,
                                left: Int,
                                top: Int,
                                right: Int,
                                bottom: Int,
                                oldLeft: Int,
                                oldTop: Int,
                                oldRight: Int,
                                oldBottom: Int
                            ) {

                                // The listener removes itself on its first call, so it fires once
                                // per bind, and a listener left by an earlier bind just detaches
                                // after the token check.
                                view.removeOnLayoutChangeListener(
                                    this
                                )

                                if (
                                    !isBindTokenCurrent(
                                        currentBindToken,
                                        holder.itemView
                                    )
                                ) {
                                    return
                                }

                                // Reruns sizing with the width the layout pass produced; the
                                // poster loads only if it succeeds.
                                if(layoutViews(
                                    itemView = holder.itemView,
                                    mainPoster = mainPoster,
                                    mirrorPoster = mirrorPoster,
                                    mirrorBlurOverlay = mirrorBlurOverlay,
                                    globalWhiteGradient = globalWhiteGradient,
                                    bottomPanel = bottomPanel
                                )){ loadMainPoster() }
                            }
                        }
                    )
                } else if (
                    isBindTokenCurrent(
                        currentBindToken,
                        holder.itemView
                    ) &&
                    layoutViews(
                        itemView = holder.itemView,
                        mainPoster = mainPoster,
                        mirrorPoster = mirrorPoster,
                        mirrorBlurOverlay = mirrorBlurOverlay,
                        globalWhiteGradient = globalWhiteGradient,
                        bottomPanel = bottomPanel
                    )
                ) {
                    loadMainPoster()
                }

            }

            nameText.setText(bannerBean.name)
            venueText.setText(bannerBean.venueName)
            timeText.setText(bannerBean.showTime)

            // Status 3 with a positive sale start later than server time shows the countdown; for
            // example a sale start 1000 ms ahead of server time counts down, while 0 or a past
            // time shows the normal status button.
            val buttonType = bannerBean.status
            // 为活动未在开售时间以及是未完成状态绑定公共倒计时控件
            if (buttonType == 3 && bannerBean.saleStartTimestamp > 0L && bannerBean.saleStartTimestamp > ServerTimeManager.getServerTimeMillis()) {
                buttonContainer.visibility = View.GONE
                countdownButton.visibility = View.VISIBLE

                // 启动预售倒计时，结束后恢复普通按钮
                val saleStartTimestamp = bannerBean.saleStartTimestamp
                // Run when the countdown ends: swaps back to the normal button using the bean's
                // status.
                val onFinish = {
                    countdownButton.visibility = View.GONE
                    buttonContainer.visibility = View.VISIBLE
                    buttonContainer.setButton(bannerBean.status)
                }
                countdownButton.targetTime = saleStartTimestamp
                countdownButton.onFinish = onFinish
                countdownButton.active = true
                countdownButton.titleView.text =
                    countdownButton.context.getString(com.garsavan.resource.maiseat.R.string.common_presale)
                // The previous helper on this recycled button is stopped before a new one replaces
                // it.
                countdownButton.countdownHelper?.stop()
                CountdownHelper(
                    countdownButton.context,
                    CountdownTextUpdater(countdownButton.timeView, countdownButton.context),
                    { countdownButton.finishCountdown() }
                ).also { countdownButton.countdownHelper = it }
                    .startCountdown(saleStartTimestamp)
            } else {
                // 清空倒计时所有副作用
                countdownButton.active = false
                // Resets the countdown button so a recycled view carries no target, helper or
                // active state into a non-countdown page.
                countdownButton.targetTime = 0

                // 停止倒计时
                countdownButton.countdownHelper?.stop()
                countdownButton.countdownHelper = null
                countdownButton.visibility = View.GONE

                // 恢复普通按钮
                buttonContainer.visibility = View.VISIBLE
                buttonContainer.setButton(buttonType)
            }
        } else if (getViewType(position) == 2) { // 广告展示
            // Ad pages only load their image; no token, sizing or reflection is involved.
            val adImage =
                holder.findViewById<MoImageView>(R.id.banner_ad_image)
            adImage.setUrl(bannerBean.imageUrlToShow)
        }

        // Set for every page type, with the same id key and value used in the exposure report.
        holder.itemView.setOnClickListener(
            HomeItemClickListener.BannerItem(
                spmD_item,
                idKeyName,
                idValueString,
                this,
                bannerBean
            )
        )
    }

    /**
     * Any type other than 1 gets the ad layout.
     */
    override fun getLayoutId(
        viewType: Int
    ): Int {
        return if (viewType == 1) {

            R.layout.layout_home_banner_item_project
        } else {

            R.layout.layout_home_banner_item_ad
        }
    }

    /**
     * Sizes the poster stack from the width; returns false only when no positive width is
     * available, and true otherwise even if nothing changed.
     */
    private fun layoutViews(
        itemView: View,
        mainPoster: View,
        mirrorPoster: View,
        mirrorBlurOverlay: View,
        globalWhiteGradient: View,
        bottomPanel: View
    ): Boolean {

        // A positive fixedWidth wins over the measured width, letting sizing succeed before the
        // first layout.
        val measuredWidth =
            fixedWidth.takeIf { it > 0 }
                ?: itemView.width

        if (measuredWidth <= 0) return false

        // Example: width 1080, mainImageRatio 0.6 and totalHeightRatio 1.2 give 648 and 1296; an
        // overlap of 40 dp at density 3 gives 120, so the gradient starts at 648 - 120 = 528.
        val mainImageHeight =
            (measuredWidth * bannerLayoutSpec.mainImageRatio).toInt()

        val itemHeight =
            (measuredWidth * bannerLayoutSpec.totalHeightRatio).toInt()

        val overlapShift =
            (
                    bannerLayoutSpec.whiteGradientOverMainDp *
                            context.resources.displayMetrics.density
                    ).toInt()

        // Clamped so an overlap larger than the main image never yields a negative margin.
        val gradientTopMargin =
            (mainImageHeight - overlapShift).coerceAtLeast(0)

        val mainChanged =
            updateTopMarginAndHeight(
                mainPoster,
                0,
                mainImageHeight
            )

        // Mirror and blur overlay sit directly below the main image with the same height, so the
        // flipped bitmap lines up as a reflection.
        val mirrorChanged =
            updateTopMarginAndHeight(
                mirrorPoster,
                mainImageHeight,
                mainImageHeight
            )

        val blurChanged =
            updateTopMarginAndHeight(
                mirrorBlurOverlay,
                mainImageHeight,
                mainImageHeight
            )

        // The gradient background is reset on every call, whether or not any size changed.
        globalWhiteGradient
            .setBackgroundResource(
                bannerLayoutSpec.whiteGradientBackgroundResId
            )

        val gradientChanged =
            updateTopMarginAndHeight(
                globalWhiteGradient,
                gradientTopMargin,
                itemHeight
            )

        // Layout is requested on all five views, including the unresized bottom panel, only when
        // at least one size or margin changed.
        if (
            mainChanged ||
            mirrorChanged ||
            blurChanged ||
            gradientChanged
        ) {

            mainPoster.requestLayout()
            mirrorPoster.requestLayout()
            mirrorBlurOverlay.requestLayout()
            globalWhiteGradient.requestLayout()
            bottomPanel.requestLayout()
        }

        return true
    }
}
