/*
 * Drives a banner carousel on BannerViewPager with its own row of indicator dots. Init configures
 * the pager once and registers a page callback. That callback maps each pager position onto
 * banners, restyles the dots and passes the selected banner to onItemSelected. banners,
 * indicatorDots and the other public fields are filled from outside; until banners holds items,
 * page changes do nothing.
 */
package com.ixtanix.maiseat.home.ui.viewholder

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ixtanix.maiseat.home.R
import com.ixtanix.maiseat.home.adapter.HomeBannerViewPagerAdapter
import com.ixtanix.maiseat.home.bean.BannerBean
import com.ixtanix.maiseat.home.bean.HomeBannerLayoutSpec
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.constants.PageStyle

class HomeBannerViewHolder(
    itemView: View,
    val onItemSelected: ((item: Any) -> Unit)?
) : RecyclerView.ViewHolder(itemView) {

    companion object {
        const val VIEW_TYPE = 0
    }

    val bannerViewPager: BannerViewPager<BannerBean> = itemView.findViewById(R.id.home_banner_view_pager)
    val indicatorContainer: LinearLayout = itemView.findViewById(R.id.banner_indicator_container)
    val indicatorDots = mutableListOf<View>()
    var pagerAdapter: HomeBannerViewPagerAdapter? = null
    var banners: List<Any>? = null
    private var currentPosition: Int = 0
    var layoutSpec: HomeBannerLayoutSpec? = null
    /** Width the adapter was built for, and the key of the banners last shown. */
    var currentWidth: Int = 0
    var bannerKey: String? = null
    private var title: String? = null

    init {
        bannerViewPager.apply {
            setScrollDuration(1)
            setRevealWidth(0)
            setPageMargin(0)
            setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
            setPageStyle(PageStyle.MULTI_PAGE_SCALE, 0.85f)
            setInterval(6000)
            // The pager's own indicator is hidden because the dots in indicatorContainer take its
            // place.
            setIndicatorVisibility(View.GONE)
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Positions can run past the banner count, so they wrap by modulo: with 5
                    // banners, position 7 selects index 2. A null or empty list skips everything,
                    // which also keeps the modulo off zero.
                    banners?.takeIf { it.isNotEmpty() }?.let { items ->
                        val indicatorIndex = position % items.size
                        updateIndicators(indicatorIndex)
                        onItemSelected?.invoke(items[indicatorIndex])
                    }
                }
            })
        }
    }

    /**
     * The selected dot becomes R.dimen.dp_15 by dp_6 and the rest dp_6 square; a selectedPosition
     * outside indicatorDots leaves every dot unselected. Each dot must sit in a LinearLayout, or
     * the cast throws.
     */
    fun updateIndicators(selectedPosition: Int) {
        indicatorDots.forEachIndexed { index, view ->
            if (index == selectedPosition) {
                view.setBackgroundResource(R.drawable.indicator_dot_selected)
                (view.layoutParams as LinearLayout.LayoutParams).apply {
                    width = itemView.context.resources.getDimensionPixelSize(R.dimen.dp_15)
                    height = itemView.context.resources.getDimensionPixelSize(R.dimen.dp_6)
                    // Reassigning the params makes the view request a new layout; changing the
                    // fields alone would not resize it.
                    view.layoutParams = this
                }
            } else {
                view.setBackgroundResource(R.drawable.indicator_dot_unselected)
                (view.layoutParams as LinearLayout.LayoutParams).apply {
                    width = itemView.context.resources.getDimensionPixelSize(R.dimen.dp_6)
                    height = itemView.context.resources.getDimensionPixelSize(R.dimen.dp_6)
                    view.layoutParams = this
                }
            }
        }
    }
}
