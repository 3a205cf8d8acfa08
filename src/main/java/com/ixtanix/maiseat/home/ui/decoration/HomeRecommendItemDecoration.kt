package com.ixtanix.maiseat.home.ui.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixtanix.maiseat.home.R
import com.ixtanix.maiseat.home.adapter.HomeAdapter

/**
 * 首页推荐列表的 Item 装饰器
 * 为推荐列表的左右两列 Item 添加间距
 */
class HomeRecommendItemDecoration(val adapter: HomeAdapter) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // 初始化为无偏移
        outRect.set(0, 0, 0, 0)

        val position = parent.getChildAdapterPosition(view)
        // Views being removed have no adapter position, and the list's footer row lies past the
        // home items; both keep zero offsets.
        if (position == RecyclerView.NO_POSITION || position >= adapter.itemCount) return

        // 获取 Item 类型
        val viewType = adapter.getItemViewType(position)

        // 只处理推荐列表类型 (viewType 4) 的 Item
        if (viewType != 4) return


        val layoutParams = view.layoutParams
        // Only grid layout params carry span data. Items in any other layout keep zero offsets.
        if (layoutParams !is GridLayoutManager.LayoutParams) return

        val layoutManager = parent.layoutManager as? GridLayoutManager ?: return
        val spanCount = layoutManager.spanCount
        val spanSize = layoutParams.spanSize
        val spanIndex = layoutParams.spanIndex
        // 获取间距配置 (dp -> px)
        val resources = view.resources
        val horizontalSpacing = resources.getDimensionPixelSize(R.dimen.dp_16)
        val verticalSpacing = resources.getDimensionPixelSize(R.dimen.dp_8)
        // An item spanning the full width gets the outer spacing on both sides.
        if (spanSize >= spanCount) {
            outRect.left = horizontalSpacing
            outRect.right = horizontalSpacing
            return
        }
        // Each column gets half of dp_8 on its inner side, so the two halves form a full dp_8 gap.
        // For example, 22 px becomes 11 + 11.
        val spanSpacing = verticalSpacing / 2
        if (spanIndex == 0) {
            outRect.left = horizontalSpacing
            outRect.right = spanSpacing
        } else {
            outRect.left = spanSpacing
            outRect.right = horizontalSpacing
        }
    }
}
