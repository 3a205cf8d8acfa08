/*
 * Builds resized poster URLs for the home screen and hands them to MoImageHelper.prefetchImages so
 * the images are fetched before they are shown. Each preload method works out a target size in
 * pixels through dpToPx and passes each source URL through MoImageHelper.fixImageUrl with that
 * size. It keeps the non-null results and prefetches a chosen subset. preloadVisiblePosters walks
 * the visible rows of a RecyclerView and calls preloadDetailPoster for HomeRecommendViewHolder
 * rows. The object holds no state, so its methods need no call order.
 */
package com.ixtanix.maiseat.home.preload

import android.content.res.Resources
import android.graphics.Rect
import android.util.Log

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.pictures.moimage.MoImageHelper
import com.ixtanix.maiseat.home.bean.HomeDataBean
import com.ixtanix.maiseat.home.bean.RecommendItemBean
import com.ixtanix.maiseat.home.ui.viewholder.HomeRecommendViewHolder
import com.garsavan.basic.utils.blankj.ScreenUtils

/**
 * 首页图片预加载工具类
 * 统一管理图片预加载逻辑
 */
object HomePosterPreloader {

    /**
     * dp 转 px
     */
    fun dpToPx(dp: Float): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel. At density 2.75, 8 dp gives
        // 22.0 + 0.5 = 22.5, which becomes 22. The system display metrics are used rather than
        // those of a particular context.
        return (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }

    /**
     * 预加载首页海报
     * 只预加载 banner 第1张图 和 艺人的第1场演出海报（竖版）
     */
    fun preloadHomePoster(homeData: HomeDataBean?) {
        if (homeData == null) return

        // 使用 MoImage 提供的预加载能力
        val urlsToPrefetch = mutableListOf<String>()
        val bannerUrl = mutableListOf<String>()
        val artistUrl = mutableListOf<String>()

        // coverWidth is the screen width minus four 8 dp gaps. On a 1080 px screen at density 3,
        // that is 1080 - 24 * 4 = 984 px.
        val covColumn = 4

        // 获得需要缩放的宽高参数
        val coverWidth = ScreenUtils.getRealScreenWidth() - dpToPx(8f) * covColumn
        val coverHeight = dpToPx(192f)

        val artistInnerCoverWidth = dpToPx(69f)
        val artistInnerCoverHeight = dpToPx(92f)

        // Banner Images
        homeData.bannerList?.forEach { 
            // Banner entries with a null or empty image URL are skipped, while artist posters
            // below go to fixImageUrl without an emptiness check.
            it.imgUrl?.takeIf { url -> url.isNotEmpty() }?.let { url ->
                MoImageHelper.fixImageUrl(url, coverWidth, coverHeight, null)?.let { bannerUrl.add(it) }
            }
        }

        // Artist Performance Posters
        homeData.artistList?.forEach { artist ->
            artist.itemList?.forEach { item ->
                MoImageHelper.fixImageUrl(item.posterVertical, artistInnerCoverWidth, artistInnerCoverHeight, null)?.let { artistUrl.add(it) }
            }
        }
        
        // Only the first banner URL and the first artist URL are prefetched, so at most two go
        // out. The artist URL comes from the first item, across all artists in order, whose fixed
        // URL is non-null.
        if (bannerUrl.size >= 1) {
            urlsToPrefetch.addAll(bannerUrl.subList(0,1))
        }
        if (artistUrl.size >= 1) {
            urlsToPrefetch.addAll(artistUrl.subList(0, 1))
        }
        Log.e("preload_img", "preloadHomePoster: ${urlsToPrefetch.size}")
        MoImageHelper.prefetchImages(urlsToPrefetch)
    }

    /**
     * 预加载推荐海报
     * @param items 推荐数据列表
     * @param isOnBind 为 true 时只预加载前2张，否则全部预加载
     */
    fun preloadRecommendPoster(items: List<RecommendItemBean>, isOnBind: Boolean) {
        if (items.isEmpty()) return

        // 使用 MoImage 提供的预加载能力
        val urlsToPrefetch = mutableListOf<String>()
        val urls = mutableListOf<String>()

        // 获得需要缩放的宽高参数
        val itemWidth = ScreenUtils.getRealScreenWidth() - dpToPx(16f) * 3 - dpToPx(52f)
        // Width is the screen width minus three 16 dp gaps and a 52 dp strip, and height is fixed
        // at 155 dp.
        val itemHeight = dpToPx(155f)

        items.forEach {
            it.poster?.takeIf { url -> url.isNotEmpty() }?.let { url ->
                MoImageHelper.fixImageUrl(url, itemWidth, itemHeight, null)?.let { urls.add(it) }
            }
        }
        
        // On bind, up to the first two URLs are prefetched. With fewer than two, all available
        // URLs are added, so one poster yields a list of one.
        if (isOnBind){
            if (urls.size >= 1){
                urlsToPrefetch.addAll(urls.take(2))
            }
        }else{
            // Outside bind, every converted URL in the list is prefetched.
            urlsToPrefetch.addAll(urls)
        }
        Log.e("preload_img", "preloadRecommendPoster: ${urlsToPrefetch.size}")
        
        // MoImage 预加载
        MoImageHelper.prefetchImages(urlsToPrefetch)
    }

    /**
     * 预加载可见 Item 的海报（详情页图片）
     * 筛选可见度 >= 40% 的 item 进行预加载
     * @param recyclerView 列表
     */
    fun preloadVisiblePosters(recyclerView: RecyclerView?) {
        if (recyclerView == null) {
            return
        }
        // Only LinearLayoutManager and its subclasses, such as GridLayoutManager, are handled; any
        // other layout manager leaves the method doing nothing.
        val layoutManager = recyclerView.layoutManager ?: return
        if (layoutManager is LinearLayoutManager) {
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            
            // 检查位置有效性
            if (firstVisibleItemPosition == -1 || lastVisibleItemPosition == -1) return
            // Both lookups return -1 when no item is visible, and that case is caught just above.
            // This check drops an inverted range.
            if (lastVisibleItemPosition < firstVisibleItemPosition) return

            for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
                // 单个 Item 出现异常时打印并继续处理下一个
                try {
                    // Positions without a bound ViewHolder return null and are skipped.
                    val vh = recyclerView.findViewHolderForAdapterPosition(i)
                    if (vh != null) {
                        val targetView = vh.itemView
                        if (targetView is RecyclerView) {
                            // A row that is itself a RecyclerView is scanned recursively with its
                            // own layout manager, so nested lists are covered as well.
                            preloadVisiblePosters(targetView)
                        } else {

                            // 根据 View 当前可视区域面积和总面积的比计算可视度
                            val r = Rect()
                            val viewWidth = targetView.width
                            val viewHeight = targetView.height
                            val isGetGlobalVisibleRect = targetView.getGlobalVisibleRect(r)
                            // The area is 0 for a view that has not been laid out, which leaves
                            // the percentage at 0 and avoids dividing by zero.
                            val viewAllArea = viewWidth * viewHeight
                            var visiblePercentage = 0.0
                            if (isGetGlobalVisibleRect && viewAllArea > 0) {
                                val visibleArea = r.height() * r.width()
                                // Example: a 300x200 view showing a 300x90 rect gives 27000 /
                                // 60000 = 0.45, which passes the 0.4 threshold.
                                visiblePercentage = visibleArea * 1.0 / viewAllArea
                            }
                            // 可视区域大于等于 40% 的 Item 才预加载
                            if (visiblePercentage >= 0.4) {
                                if (vh is HomeRecommendViewHolder){
                                    // currentItem may be null; preloadDetailPoster returns at once
                                    // for a null or empty poster.
                                    preloadDetailPoster(vh.currentItem?.poster)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 预加载详情页海报
     * 加载 160dp x 90dp 尺寸和原图
     * @param imgUrl 图片地址
     */
    fun preloadDetailPoster(imgUrl: String?) {
        val urlsToPrefetch = mutableListOf<String>()
        // 获得需要缩放的宽高参数
        val coverWidth = dpToPx(160f)
        val coverHeight = dpToPx(90f)
        // 图片地址是 null 或空则直接退出
        if (imgUrl.isNullOrEmpty()) return

        // Each fixImageUrl result is added only when it is non-null. The list handed to
        // prefetchImages therefore holds zero, one or two URLs: the 160x90 dp version and the
        // -1/-1 version.
        MoImageHelper.fixImageUrl(imgUrl, coverWidth, coverHeight, null)?.let { urlsToPrefetch.add(it) }
        // Each URL adds two entries, the 160x90 dp size and a -1/-1 size, so prefetchImages always receives
        // exactly two.
        MoImageHelper.fixImageUrl(imgUrl, -1, -1, null)?.let { urlsToPrefetch.add(it) }
        Log.e("preload_img", "preloadDetailPoster: ${urlsToPrefetch.size}")

        // MoImage 预加载
        MoImageHelper.prefetchImages(urlsToPrefetch)
    }
}
