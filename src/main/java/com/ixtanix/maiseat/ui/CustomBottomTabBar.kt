/*
 * Builds a three-tab bottom bar (home, ticket, mine) from an inflated layout, where each tab pairs
 * a GifImageView icon with a coloured label. selectTab applies the selected look to the new tab
 * and the unselected look to the previous one through updateTabViews, which replays the GIF once
 * if it decoded, and then may call onTabSelectedListener. selectedIndex and previousIndex are set
 * together on every change, so previousIndex always names the tab to deselect next. Attach and
 * detach freeze the icons on their last frame, and scrollToTop swaps in another home icon and
 * restores it after 500 ms.
 */
package com.ixtanix.maiseat.ui

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

import com.ixtanix.maiseat.R

class CustomBottomTabBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val tabBarContainer: LinearLayout
    private val tabHome: LinearLayout
    private val ivHome: GifImageView
    private val tvHome: TextView
    private val tabTicket: LinearLayout
    private val ivTicket: GifImageView
    private val tvTicket: TextView
    private val tabMine: LinearLayout
    private val ivMine: GifImageView
    private val tvMine: TextView

    /**
     * Written only by selectTab, so from outside it reads as the index last selected, even one
     * with no matching tab.
     */
    var selectedIndex = INITIAL_INDEX
        private set

    /**
     * Starts at INITIAL_INDEX so the first selectTab call deselects the tab shown as selected.
     */
    private var previousIndex = INITIAL_INDEX
    /**
     * Called with the new index only when selectTab gets notifyListener = true; plain selectTab
     * calls stay silent.
     */
    var onTabSelectedListener: ((Int) -> Unit)? = null

    private val selectedColor = context.getColor(com.garsavan.resource.R.color.color_DC3C23)
    private val unselectedColor = context.getColor(com.garsavan.resource.R.color.color_999999)

    /**
     * The selected state shows the normal resource and the unselected state shows the selected
     * one, as updateTabViews and onAttachedToWindow read them.
     */
    data class GifRes(val normal: Int, val selected: Int)

    /** 各 Tab 对应的资源ID (普通GIF, 选中GIF) */
    val tabResources = mapOf(
        0 to GifRes(R.raw.icon_tab_home_selected, R.raw.icon_tab_home),
        1 to GifRes(R.raw.icon_tab_tickets_selected, R.raw.icon_tab_tickets),
        2 to GifRes(R.raw.icon_tab_account_selected, R.raw.icon_tab_account)
    )

    init {
        orientation = HORIZONTAL
        val view = LayoutInflater.from(context).inflate(R.layout.layout_custom_bottom_tab_bar, this, true)

        tabBarContainer = view.findViewById(R.id.tab_bar_container)
        tabHome = view.findViewById(R.id.tab_home)
        ivHome = view.findViewById(R.id.iv_tab_home)
        tvHome = view.findViewById(R.id.tv_tab_home)
        tabTicket = view.findViewById(R.id.tab_ticket)
        ivTicket = view.findViewById(R.id.iv_tab_ticket)
        tvTicket = view.findViewById(R.id.tv_tab_ticket)
        tabMine = view.findViewById(R.id.tab_mine)
        ivMine = view.findViewById(R.id.iv_tab_mine)
        tvMine = view.findViewById(R.id.tv_tab_mine)

        // 根据导航栏高度调整底部内边距
        val initialPaddingBottom = tabBarContainer.paddingBottom
        // The padding is captured once here, so the listener receives the layout's own value
        // rather than one already changed by insets.
        ViewCompat.setOnApplyWindowInsetsListener(this, BottomInsetsListener(this, initialPaddingBottom))

        // 点击事件
        tabHome.setOnClickListener(TabClickListener(this, HOME_INDEX))
        tabTicket.setOnClickListener(TabClickListener(this, TICKET_INDEX))
        tabMine.setOnClickListener(TabClickListener(this, MINE_INDEX))

        // 初始化状态：使用 GIF 最后一帧，确保不循环播放
        ivHome.setImageResource(tabResources[HOME_INDEX]!!.selected)
        tvHome.setTextColor(unselectedColor)
        ivHome.stopAtLastFrame()
        ivTicket.setImageResource(tabResources[TICKET_INDEX]!!.selected)
        tvTicket.setTextColor(unselectedColor)
        ivTicket.stopAtLastFrame()
        ivMine.setImageResource(tabResources[MINE_INDEX]!!.selected)
        tvMine.setTextColor(unselectedColor)
        ivMine.stopAtLastFrame()
    }

    fun selectTab(index: Int, notifyListener: Boolean = false) {
        // Example: right after construction selectedIndex is 0, so selectTab(0) returns here and
        // changes nothing, while selectTab(0, true) repaints home and calls the listener.
        if (index == selectedIndex && !notifyListener) return

        val oldIndex = previousIndex
        previousIndex = index
        selectedIndex = index

        // 选中当前 Tab
        when (index) {
            // An index outside 0..2 matches no branch, so no view changes, yet selectedIndex still
            // takes that value and the listener may still fire.
            HOME_INDEX -> updateTabViews(ivHome, tvHome, tabResources[HOME_INDEX]!!, true)
            TICKET_INDEX -> updateTabViews(ivTicket, tvTicket, tabResources[TICKET_INDEX]!!, true)
            MINE_INDEX -> updateTabViews(ivMine, tvMine, tabResources[MINE_INDEX]!!, true)
        }

        // 取消之前Tab的选中状态
        if (oldIndex >= 0 && oldIndex != index) {
            when (oldIndex) {
                HOME_INDEX -> updateTabViews(ivHome, tvHome, tabResources[HOME_INDEX]!!, false)
                TICKET_INDEX -> updateTabViews(ivTicket, tvTicket, tabResources[TICKET_INDEX]!!, false)
                MINE_INDEX -> updateTabViews(ivMine, tvMine, tabResources[MINE_INDEX]!!, false)
            }
        }

        if (notifyListener) {
            onTabSelectedListener?.invoke(index)
        }
    }

    /** 首页再次选中且正在刷新时（[UiEvent.HOME_REFRESHING]）重播首页图标 */
    fun dispatch(event: UiEvent) {
        if (event.code == UiEvent.HOME_REFRESHING) {
            post(GifStartRunnable(ivHome, this) {})
        }
    }

    /** 切换为 icon_tab_to_top 图标，500ms 后恢复首页图标并回调 */
    fun scrollToTop(restoreCallback: () -> Unit) {
        // 停止Gif
        if (ivHome.running) {
            ivHome.apply { playRequested = false; showFinalFrame = true
                if (running){ running = false; startTime = 0L; invalidate() }
            }
        }
        // 显示回到顶部的图标
        ivHome.setImageResource(com.garsavan.resource.R.drawable.icon_tab_to_top)

        // 延迟后恢复 Home 图标
        postDelayed({
            // After 500 ms the home icon returns in whichever look the current selection calls
            // for, replaying once if it decoded, and then the caller's callback runs.
            updateTabViews(ivHome, tvHome, tabResources[HOME_INDEX]!!, selectedIndex == HOME_INDEX)
            // 回调
            restoreCallback()
        }, 500)
    }

    /**
     * Sets the icon and label colour for the state, then restarts playback only when
     * setImageResource managed to decode a movie; startTime is taken here so that onDraw measures
     * progress from this call.
     */
    private fun updateTabViews(
        imageView: GifImageView, textView: TextView,
        resources: GifRes, selected: Boolean
    ) {
        // 设置图标资源
        if (selected){
            // 选中
            imageView.setImageResource(resources.normal)
            textView.setTextColor(selectedColor)
        }else{
            // 未选中
            imageView.setImageResource(resources.selected)
            textView.setTextColor(unselectedColor)
        }

        // 只有在Gif加载成功后才能设置播放请求
        if (imageView.movie != null){
            // 播放GIF
            imageView.playRequested = true
            imageView.showFinalFrame = false
            imageView.startTime = SystemClock.uptimeMillis()
            if (!imageView.running){
                imageView.running = true
                imageView.invalidate()
            }
        }
    }

    /**
     * Reapplies every tab's image and colour for the current selectedIndex and freezes each one on
     * its last frame, so reattaching shows the right state without replaying.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 确保初始化时正确停止，每个tab使用最后一帧
        listOf(HOME_INDEX, TICKET_INDEX, MINE_INDEX).forEach { index ->
            val selected = index == selectedIndex
            val res = tabResources[index] ?: return@forEach
            val imageView = when (index) {
                HOME_INDEX -> ivHome
                TICKET_INDEX -> ivTicket
                MINE_INDEX -> ivMine
                else -> return@forEach
            }
            val textView = when (index) {
                HOME_INDEX -> tvHome
                TICKET_INDEX -> tvTicket
                MINE_INDEX -> tvMine
                else -> return@forEach
            }
            // 选中的加载普通GIF，未选中的加载选中GIF
            val showRes = if (selected) res.normal else res.selected
            imageView.setImageResource(showRes)
            imageView.stopAtLastFrame()
            textView.setTextColor(if (selected) selectedColor else unselectedColor)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 布局移除时停止GIF
        ivHome.stopAtLastFrame()
        ivTicket.stopAtLastFrame()
        ivMine.stopAtLastFrame()
    }

    companion object {
        /**
         * Index treated as selected before any selectTab call; it matches HOME_INDEX.
         */
        const val INITIAL_INDEX = 0   // 默认选中首页
        private const val HOME_INDEX = 0
        private const val TICKET_INDEX = 1
        private const val MINE_INDEX = 2
    }
}
