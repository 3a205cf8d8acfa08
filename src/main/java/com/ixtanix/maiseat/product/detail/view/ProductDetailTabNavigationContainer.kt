/*
 * Shows a three-tab strip (Notice, Introduction, Instruction) and keeps it in step with a
 * scrolling list of sections. A user tap maps the tab index to the list position stored in the
 * matching position field and passes it to onTabClickListener. A scroll update goes through
 * syncTabWithScroll, which picks the tab whose section has reached the top and selects it in code.
 * Two flags keep these paths from feeding each other: suppressTabSelect swallows the selection
 * callback caused by code, and tabSelectedByUser makes the next sync call skip. The page must set
 * the section positions and isScrollingUp before syncing.
 */
package com.ixtanix.maiseat.product.detail.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixtanix.maiseat.product.databinding.WidgetProductDetailTabItemBinding
import com.ixtanix.maiseat.product.databinding.WidgetProductDetailTabNavigationBinding
import com.google.android.material.tabs.TabLayout
import com.garsavan.basic.utils.blankj.SizeUtils
import com.garsavan.resource.maiseat.R

/**
 * Tab Navigation 容器
 * 负责管理 Notice、Introduction、Instruction 三个 Tab
 */
class ProductDetailTabNavigationContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0) {

    private val binding: WidgetProductDetailTabNavigationBinding = WidgetProductDetailTabNavigationBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    // 各 section 在列表中的位置，-1 表示无
    var noticeTabPosition = -1
    var introductionTabPosition = -1
    var instructionTabPosition = -1
    /**
     * Holds the tab last chosen by the scroll sync and starts at 0 to match the first tab's
     * initial selection. User taps do not update it.
     */
    private var currentTabIndex = 0

    // 滚动同步阈值
    private val scrollOffsetPx = SizeUtils.dp2px(80f)
    /**
     * Mirrors isScrollingUp through its setter and picks the scan order inside syncTabWithScroll.
     */
    private var forwardScanMode = true

    /**
     * Set by the page on each scroll: true while the content moves up (towards later sections),
     * which scans the sections forwards; moving back down scans them backwards.
     */
    var isScrollingUp = false
        set(value) {
            field = value
            forwardScanMode = value
        }
    var lastFirstItemTop = 0
    var isTabShown = false

    var scrollSyncEnabled = false
    // 避免由滚动联动导致的 Tab 选中回调触发的循环
    private var suppressTabSelect = false
    var pendingTabIndex = 0
    /**
     * Set on every selection not caused by code and cleared by the next syncTabWithScroll call, so
     * exactly one sync is skipped after a tap.
     */
    private var tabSelectedByUser = false // 标识当前是否由用户点击触发的 Tab 切换

    // Tab 点击回调
    var onTabClickListener: ((Int) -> Unit)? = null

    init {
        binding.tabLayout.apply {
            // With no indicator and no ripple, the selected tab is shown only by the text colour
            // from updateTabColors.
            setSelectedTabIndicatorHeight(0) // 隐藏指示器
            setTabRippleColor(null)
            // Any tabs declared in the layout are cleared so only the three built below remain.
            removeAllTabs()
            // 动态创建Tab Title项
            val tabList = listOf(
                context.getString(R.string.shows_content_notice), // Notice
                context.getString(R.string.shows_content_introduction), // Introduction
                context.getString(R.string.shows_content_instruction) // Instruction
            )
            tabList.forEachIndexed { index, title ->
                val tab = newTab()
                val isLast = index == tabList.lastIndex
                val tabContentBinding = WidgetProductDetailTabItemBinding.inflate(LayoutInflater.from(context), null, false)
                tabContentBinding.tabTitle.text = title
                // The divider is hidden on the last tab so dividers appear only between tabs.
                tabContentBinding.tabDivider.visibility = if (isLast) View.GONE else View.VISIBLE
                tab.setCustomView(tabContentBinding.root)
                // Only index 0 is added as selected. The listener is attached afterwards, so this
                // initial selection does not reach onTabClickListener.
                addTab(tab, index == FIRST_TAB_INDEX)
            }
            // 初始化颜色，首项选中黑色，其他灰色
            updateTabColors()
            // 监听Tab选中并切换文字颜色
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    updateTabColors()
                    // 如果是代码触发，跳过一次回调
                    if (suppressTabSelect) {
                        // The flag is consumed on its first use, so only the one callback caused
                        // by code is skipped.
                        suppressTabSelect = false
                        return
                    }
                    // 仅在用户点击时触发跳转
                    tab?.let {
                        // The flag is set even when the section position is -1 and no jump
                        // happens, so the next sync is still skipped.
                        tabSelectedByUser = true // 标记由用户点击触发
                        when (it.position) {
                            0 -> {
                                if (noticeTabPosition != -1) onTabClickListener?.invoke(noticeTabPosition)
                            }
                            1 -> {
                                if (introductionTabPosition != -1) onTabClickListener?.invoke(introductionTabPosition)
                            }
                            2 -> {
                                if (instructionTabPosition != -1) onTabClickListener?.invoke(instructionTabPosition)
                            }
                        }
                    }
                }
                override fun onTabUnselected(tab: TabLayout.Tab?) { updateTabColors() }
                // Tapping the tab that is already selected does nothing, so it does not scroll
                // back to that section.
                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
        }
    }

    /**
     * Recolours every tab on each call by rebinding its custom view: black when selected, grey
     * otherwise.
     */
    private fun updateTabColors() {
        for (i in 0 until binding.tabLayout.tabCount) {
            val tab = binding.tabLayout.getTabAt(i)
            val customView = tab?.customView
            if (customView != null) {
                val tabContentBinding = WidgetProductDetailTabItemBinding.bind(customView)
                val color = if (tab?.isSelected == true) Color.parseColor("#000000") else Color.parseColor("#BEBEB9")
                tabContentBinding.tabTitle.setTextColor(color)
            }
        }
    }

    /**
     * 根据当前滚动状态同步 Tab 选择
     * childItemCount: 判断 section 顶部是否到达的偏移阈值（像素）
     */
    fun syncTabWithScroll(layoutManager: LinearLayoutManager, childItemCount: Int) {
        // The first sync after a user tap is ignored so that this update cannot override the tab
        // the user just picked.
        if (tabSelectedByUser) {
            tabSelectedByUser = false // 重置标志，并跳过处理
            return
        }
        val prevTab = currentTabIndex
        // The forward scan visits sections in order, and each later check runs only while the
        // index is below it. Example with childItemCount 200: notice top 50 gives 0, then
        // introduction top 150 gives 1.
        if (forwardScanMode) {
            // 正向扫描：判断哪些 section 的顶部进入了屏幕
            if (noticeTabPosition != -1) {
                val child = layoutManager.findViewByPosition(noticeTabPosition)
                // A section that is not laid out gets Int.MIN_VALUE, which fails the
                // 0..childItemCount range.
                val top = child?.top ?: Int.MIN_VALUE
                if (top in 0..childItemCount) {
                    currentTabIndex = 0
                }
            }
            if (introductionTabPosition != -1 && currentTabIndex < 1) {
                val child = layoutManager.findViewByPosition(introductionTabPosition)
                val top = child?.top ?: Int.MIN_VALUE
                if (top in 0..childItemCount) {
                    currentTabIndex = 1
                }
            }
            if (instructionTabPosition != -1 && currentTabIndex < 2) {
                val child = layoutManager.findViewByPosition(instructionTabPosition)
                val top = child?.top ?: Int.MIN_VALUE
                // The last section is also chosen when it is fully visible, so a short final
                // section can be selected at the list end without its top reaching the threshold.
                // A missing parent counts as height 0.
                val parentHeight = (child?.parent as? ViewGroup)?.height ?: 0
                val isTopReached = top <= childItemCount
                val isFullyVisible = top >= 0 && (child?.bottom ?: 0) <= parentHeight
                val shouldHighlight = child != null && (isTopReached || isFullyVisible)
                if (shouldHighlight) {
                    currentTabIndex = 2
                }
            }
        } else {
            // The backward scan starts from instruction, and earlier checks run only while the
            // index is above them. A section wins when its bottom lies below childItemCount plus
            // 80dp. For example, with childItemCount 200 and 80dp equal to 240px, its bottom must
            // exceed 440.
            if (instructionTabPosition != -1) {
                val child = layoutManager.findViewByPosition(instructionTabPosition)
                if (child != null && child.bottom > (childItemCount + scrollOffsetPx)) {
                    currentTabIndex = 2
                }
            }
            if (introductionTabPosition != -1 && currentTabIndex > 1) {
                val child = layoutManager.findViewByPosition(introductionTabPosition)
                if (child != null && child.bottom > (childItemCount + scrollOffsetPx)) {
                    currentTabIndex = 1
                }
            }
            if (noticeTabPosition != -1 && currentTabIndex > 0) {
                val child = layoutManager.findViewByPosition(noticeTabPosition)
                if (child != null && child.bottom > (childItemCount + scrollOffsetPx)) {
                    currentTabIndex = 0
                }
            }
        }
        if (prevTab != currentTabIndex) {
            // The flag is set only when the selected tab actually changes. Selecting the tab that
            // is already selected fires no onTabSelected, and a flag left set would swallow the
            // user's next tap.
            suppressTabSelect = binding.tabLayout.selectedTabPosition != currentTabIndex
            binding.tabLayout.getTabAt(currentTabIndex)?.select()
        }
    }

    companion object {
        /**
         * The tab with this index is selected initially.
         */
        private const val FIRST_TAB_INDEX = 0
    }
}
