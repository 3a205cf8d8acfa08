/*
 * Feeds a home-screen RecyclerView from one list of sealed HomeItem rows: a banner carousel, an
 * artist strip, a recommendation title with a count, and recommendation cards. getItemViewType
 * maps each row class to a number, onCreateViewHolder inflates the holder for that number, and
 * onBindViewHolder fills it. Holders cache state such as width, layout spec, a data key and list
 * identity, so rebinding unchanged data skips costly work. Recommendation cards carry request and
 * layout tokens so that async poster and layout callbacks from an earlier bind are dropped.
 * onViewRecycled stops the banner loop and releases the tracked artist holder.
 */
package com.ixtanix.maiseat.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.doOnLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.pictures.cornerstone.proxy.LogProxy
import home.click.ClickActionListener
import com.ixtanix.maiseat.home.bean.BannerBean
import com.zhpan.bannerview.constants.PageStyle
import com.ixtanix.maiseat.home.R
import com.ixtanix.maiseat.home.bean.ArtistBean
import com.ixtanix.maiseat.home.bean.HomeBannerLayoutSpec
import com.ixtanix.maiseat.home.bean.RecommendItemBean
import com.ixtanix.maiseat.home.ui.viewholder.HomeArtistViewHolder
import com.ixtanix.maiseat.home.ui.viewholder.HomeBannerViewHolder
import com.ixtanix.maiseat.home.ui.viewholder.PosterRequestListener
import com.ixtanix.maiseat.home.ui.viewholder.HomeRecommendTitleViewHolder
import com.ixtanix.maiseat.home.ui.viewholder.HomeRecommendViewHolder
import com.ixtanix.maiseat.home.util.HomeTrackUtil
import com.ixtanix.maiseat.home.util.HomeUtil
import com.ixtanix.maiseat.home.viewmodel.HomeArtistViewModel
import com.garsavan.common.manager.ServerTimeManager
import com.garsavan.tracker.TrackerReportManager
import com.garsavan.resource.maiseat.R as ResourceR
import unnamed.DispatchFunction1

/**
 * Takes the lifecycle owner and artist view model only to hand them to each artist holder it
 * creates.
 */
class HomeAdapter(
    val lifecycleOwner: LifecycleOwner,
    val artistViewModel: HomeArtistViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read directly for every count and bind, with no notify call of its own, so callers change
     * this list and then notify the adapter.
     */
    val items = ArrayList<HomeItem>()
    /**
     * Fallback banner width in pixels, used only when bannerOverrideWidth is not positive; read at
     * bind time, so a change shows only after a rebind.
     */
    var bannerWidth: Int = 0
    /**
     * Picks the banner spec at bind: true gives LARGE_SCREEN_SPEC and false gives PHONE_SPEC.
     */
    var wideBannerLayout: Boolean = false
    var bannerLayoutSpec: HomeBannerLayoutSpec = HomeBannerLayoutSpec.PHONE_SPEC
    var bannerOverrideWidth: Int = 0 //banner 渲染宽度的覆盖值，大于 0 时替代 bannerWidth，高度按布局规格的比例计算
    var itemClickListener: ((Any?) -> Unit)? = null

    /**
     * Passed to applyCardLayout and logged for each recommendation card; read at bind time, so a
     * change needs a rebind to take effect.
     */
    var cardWidth: Int = 0

    /**
     * Last bound artist holder, set on each artist bind and cleared on recycle only while it is
     * still the same instance, so a newer holder is never dropped by an older one's recycle.
     */
    var artistViewHolder: HomeArtistViewHolder? = null

    /**
     * Because the class is sealed, the when in getItemViewType needs no else branch, and adding a
     * subclass forces a new type number there.
     */
    sealed class HomeItem {
        data class BannerItem(val bannerList: List<Any>) : HomeItem()
        data class ArtistItem(val artistList: List<ArtistBean>) : HomeItem()
        data class RecommendTitleItem(val total: Int) : HomeItem()
        data class RecommendItem(val recommend: RecommendItemBean) : HomeItem()
    }

    /**
     * Holder for any view type outside 1 to 4; onBindViewHolder has no branch for it, so it binds
     * nothing.
     */
    class DefaultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // These numbers must match the branches in onCreateViewHolder, or rows fall through to
        // DefaultViewHolder.
        return when (items[position]) {
            is HomeItem.BannerItem -> 1
            is HomeItem.ArtistItem -> 2
            is HomeItem.RecommendTitleItem -> 3//推荐标题item
            is HomeItem.RecommendItem -> 4//推荐项item
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> HomeBannerViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.layout_home_banner, parent, false)
            ) { banner -> DispatchFunction1(this, 9).invoke(banner) }

            2 -> HomeArtistViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.layout_home_artist, parent, false),
                lifecycleOwner,
                artistViewModel
            )

            3 -> HomeRecommendTitleViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.layout_home_recommend_title, parent, false)
            )
            4 -> HomeRecommendViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.layout_home_recommend_item, parent, false)
            )

            else -> DefaultViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.layout_home_default, parent, false)
            )

        }
    }

    /**
     * Dispatches on the holder class and then casts the row with as?, so a row of the wrong class
     * gives an empty banner, no artist or title update, or an untouched card instead of a crash.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is HomeBannerViewHolder -> {
                val bannerItem = item as? HomeItem.BannerItem
                var layoutSpec = bannerLayoutSpec
                val targetSpec = if (wideBannerLayout) HomeBannerLayoutSpec.LARGE_SCREEN_SPEC else HomeBannerLayoutSpec.PHONE_SPEC
                if (targetSpec != layoutSpec) {
                    layoutSpec = targetSpec
                }
                // A positive override wins: override 0 with bannerWidth 1080 gives 1080, and
                // override 720 gives 720.
                val width = bannerOverrideWidth.takeIf { it > 0 } ?: bannerWidth
                val bannerViewPager = holder.bannerViewPager

                // 尺寸或布局规格变化时重建 banner adapter
                val adapterRecreated: Boolean
                // Reuses the pager adapter only when one exists and the holder's cached spec and
                // width both equal this bind's; any difference builds a new
                // HomeBannerViewPagerAdapter for the new size.
                if (holder.pagerAdapter != null && holder.layoutSpec == layoutSpec && holder.currentWidth == width) {
                    adapterRecreated = false
                } else {
                    val adapter = HomeBannerViewPagerAdapter(holder.itemView.context, layoutSpec, width)
                    holder.pagerAdapter = adapter
                    bannerViewPager.setAdapter(adapter)
                    adapterRecreated = true
                }

                // Resizes only for a positive width that differs from the cached width or spec, so
                // a width of 0 keeps the old height. Height is width times totalHeightRatio,
                // truncated: 1080 with a ratio of 0.5 gives 540.
                if (width > 0 && (width != holder.currentWidth || holder.layoutSpec != layoutSpec)) {
                    holder.currentWidth = width
                    holder.layoutSpec = layoutSpec
                    val layoutParams = bannerViewPager.layoutParams
                    layoutParams.height = (width * layoutSpec.totalHeightRatio).toInt()
                    bannerViewPager.layoutParams = layoutParams
                    bannerViewPager.setRevealWidth(0)
                    bannerViewPager.setPageMargin(0)
                    bannerViewPager.setPageStyle(PageStyle.MULTI_PAGE_SCALE, 0.85f)
                }

                val banners: List<Any> = bannerItem?.bannerList ?: emptyList()
                val indicatorLayout = holder.indicatorContainer
                if (banners.isEmpty()) {
                    holder.banners = null
                    holder.bannerKey = null
                    indicatorLayout.visibility = View.GONE
                } else {
                    // Each banner's toString joined with a bar, so two banners printing as A and B
                    // give A|B; whether data counts as changed depends on those strings.
                    val bannerKey = banners.joinToString("|") { it.toString() }
                    val bannerListener = holder.onItemSelected
                    // 数据未变化时不重复刷新 banner 与指示器
                    if (adapterRecreated || holder.bannerKey != bannerKey) {
                        holder.banners = banners
                        holder.bannerKey = bannerKey
                        @Suppress("UNCHECKED_CAST")
                        bannerViewPager.refreshData(banners as List<BannerBean>)
                        val size = banners.size
                        // Clears both the dot layout and holder.indicatorDots before adding one
                        // dot per banner, so the two stay the same length and in the same order
                        // for updateIndicators.
                        indicatorLayout.removeAllViews()
                        val indicatorViews = holder.indicatorDots
                        indicatorViews.clear()
                        for (index in 0 until size) {
                            val dot = View(holder.itemView.context)
                            val dotWidth = holder.itemView.context.resources.getDimensionPixelSize(R.dimen.dp_6)
                            val dotHeight = holder.itemView.context.resources.getDimensionPixelSize(R.dimen.dp_6)
                            val params = LinearLayout.LayoutParams(dotWidth, dotHeight)
                            params.marginStart = 0
                            dot.layoutParams = params
                            dot.setBackgroundResource(R.drawable.indicator_dot_unselected)
                            indicatorViews.add(dot)
                            indicatorLayout.addView(dot)
                        }
                        // Marks dot 0 as selected and hands the first banner to the holder's
                        // listener after each refresh.
                        holder.updateIndicators(0)
                        bannerListener?.invoke(banners[0])
                    }
                    // Dots show only for two or more banners. With a single banner, the listener
                    // gets it on every bind, even when the refresh above was skipped.
                    if (banners.size > 1) {
                        indicatorLayout.visibility = View.VISIBLE
                    } else {
                        indicatorLayout.visibility = View.GONE
                        bannerListener?.invoke(banners[0])
                    }
                }
            }
            is HomeArtistViewHolder -> {
                artistViewHolder = holder
                (item as? HomeItem.ArtistItem)?.let { artistItem ->
                    val shouldUpdate = holder.items !== artistItem.artistList
                    if (holder.artistAdapter == null || shouldUpdate) {
                        // Clicking an artist in the strip binds that artist into the holder; the
                        // position argument is ignored.
                        val adapter = HomeArtistAdapter(artistItem.artistList) { artist, _ ->
                            holder.bind(artist)
                        }
                        holder.artistAdapter = adapter
                        holder.recyclerView.adapter = adapter

                        // 初始展示列表中的第一个艺人
                        if (artistItem.artistList.isNotEmpty()) {
                            holder.bind(artistItem.artistList[0])
                        }
                        // Stored after binding so that the next bind can compare identity against
                        // it.
                        holder.items = artistItem.artistList
                    }
                }
            }

            is HomeRecommendTitleViewHolder -> {
                val titleItem = item as? HomeItem.RecommendTitleItem
                if (titleItem != null) {
                    // The total is passed as text into the formatted resource string.
                    holder.recommendTitleCount.setFormattedText(
                        ResourceR.string.home_totalShows,
                        titleItem.total.toString()
                    )
                }
            }

            is HomeRecommendViewHolder -> {
                val recommendItem = item as? HomeItem.RecommendItem
                // Exposure index offset by three, so a card at adapter position 3 reports 0 and
                // one at position 7 reports 4.
                val folderIndex = position - 3
                val homeRecommendItemBean = recommendItem?.recommend
                val cardWidthPx = cardWidth
                if (homeRecommendItemBean != null) {
                    holder.currentItem = homeRecommendItemBean
                    // Cancels render work from this reused holder's previous bind before starting
                    // the new one.
                    holder.renderJob?.cancel()
                    // 绑定版本号，用于丢弃复用前的异步回调
                    val bindVersion = holder.requestToken + 1
                    holder.requestToken = bindVersion

                    val map = mapOf(
                        "spm" to HomeTrackUtil.buildDitemTrack("recommendshow", folderIndex.toString()),
                        "show_id" to homeRecommendItemBean.id,
                        "type" to homeRecommendItemBean.status
                    )

                    TrackerReportManager.reportExposure(
                        "home",
                        "/maiapp.home.recommendshow_ditem",
                        map
                    )

                    val posterView = holder.mainPoster
                    // The listener captures bindVersion. For example, token 4 becomes 5 here; if
                    // the holder is rebound and the token becomes 6, callbacks carrying 5 belong
                    // to the old item.
                    posterView.setRequestListener(PosterRequestListener(holder, bindVersion, homeRecommendItemBean))
                    val blurPosterView = holder.mirrorPoster
                    // The mirror poster and blur overlay are hidden and emptied so that a reused
                    // holder does not show the previous item's images while the new poster loads.
                    blurPosterView.visibility = View.INVISIBLE
                    blurPosterView.setImageDrawable(null)
                    holder.blurOverlay.setImageDrawable(null)
                    // layoutToken is bumped separately from requestToken and passed to
                    // applyCardLayout together with the card width and item id.
                    val layoutVersion = holder.layoutToken + 1
                    holder.layoutToken = layoutVersion
                    val poster = homeRecommendItemBean.poster
                    val itemId = homeRecommendItemBean.id
                    // When applyCardLayout succeeds, the poster loads now, still guarded by the
                    // request token; otherwise loading waits until the card container is laid out.
                    if (holder.applyCardLayout(layoutVersion, cardWidthPx, itemId)) {
                        if (holder.isCurrentRequest(bindVersion)) {
                            LogProxy.d(
                                "HomeRecommendBlur",
                                "poster_start_load itemId=$itemId url=$poster cardWidthPx=$cardWidthPx target=${posterView.width}x${posterView.height}"
                            )
                            posterView.setUrl(poster)
                        }
                    } else {
                        // 尺寸未就绪时等布局完成后再加载海报
                        holder.cardContainer.doOnLayout {
                            // Both checks run again inside the callback because the holder may
                            // have been rebound, or the layout token bumped, before layout
                            // finished.
                            if (holder.isCurrentRequest(bindVersion) && holder.applyCardLayout(layoutVersion, cardWidthPx, itemId)) {
                                LogProxy.d(
                                    "HomeRecommendBlur",
                                    "poster_start_load_after_layout itemId=$itemId url=$poster cardWidthPx=$cardWidthPx target=${posterView.width}x${posterView.height}"
                                )
                                posterView.setUrl(poster)
                            }
                        }
                    }

                    val cityName = homeRecommendItemBean.cityName
                    val cityTagView = holder.cityTag
                    // Tags and the time line are hidden when null or empty and otherwise filled
                    // and shown. Each branch sets visibility explicitly so that a reused holder
                    // does not keep the last item's state.
                    cityTagView.visibility = if (!cityName.isNullOrEmpty()) {
                        cityTagView.setText(homeRecommendItemBean.cityName)
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    val cateName = homeRecommendItemBean.cateName
                    val showTypeTagView = holder.showTypeTag
                    showTypeTagView.visibility = if (!cateName.isNullOrEmpty()) {
                        showTypeTagView.setText(homeRecommendItemBean.cateName)
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    holder.nameText.text = homeRecommendItemBean.name
                    holder.venueText.text = homeRecommendItemBean.venueName

                    val showTime = homeRecommendItemBean.showTime
                    val showTimeView = holder.timeText
                    showTimeView.visibility = if (!showTime.isNullOrEmpty()) {
                        showTimeView.text = homeRecommendItemBean.showTime
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    val grabTicketButton = holder.grabButton
                    val countdownButton = holder.countdownButton
                    // 状态 3 且开售时间未到时展示倒计时
                    if (homeRecommendItemBean.status == RecommendItemBean.STATUS_ORDER &&
                        homeRecommendItemBean.saleStartTimestamp > 0L &&
                        homeRecommendItemBean.saleStartTimestamp > ServerTimeManager.getServerTimeMillis()
                    ) {
                        grabTicketButton.visibility = View.GONE
                        countdownButton.visibility = View.VISIBLE
                        // When the countdown ends, it hides itself and shows the grab button with
                        // the status text for this item's status.
                        countdownButton.startCountdown(homeRecommendItemBean.saleStartTimestamp) {
                            holder.countdownButton.visibility = View.GONE
                            holder.grabButton.visibility = View.VISIBLE
                            holder.grabButton.setText(
                                HomeUtil.getStatusText(holder.grabButton.resources, homeRecommendItemBean.status)
                            )
                        }
                    } else {
                        // Resets the countdown fully, stopping and dropping its helper, so a
                        // button reused from a counting card does not keep ticking or show a stale
                        // target.
                        countdownButton.active = false
                        countdownButton.targetTime = 0L
                        countdownButton.countdownHelper?.stop()
                        countdownButton.countdownHelper = null
                        countdownButton.visibility = View.GONE
                        grabTicketButton.visibility = View.VISIBLE
                        grabTicketButton.setText(HomeUtil.getStatusText(grabTicketButton.resources, homeRecommendItemBean.status))
                        // The button is disabled when isLackStatus is true.
                        grabTicketButton.setButtonEnabled(!homeRecommendItemBean.isLackStatus)
                    }
                    // The click listener gets the same tracking map used for the exposure report.
                    holder.itemView.setOnClickListener(ClickActionListener(map, homeRecommendItemBean, 5))
                }
            }
        }
    }

    /**
     * Stopping the loop keeps an off-screen banner from paging. The artist field is released only
     * if it still points at this holder.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        when (holder) {
            is HomeBannerViewHolder -> {
                holder.bannerViewPager.stopLoop()
                holder.banners = null
            }

            is HomeArtistViewHolder -> {
                if (holder == artistViewHolder) {
                    artistViewHolder = null
                }
            }
        }
    }
}
