/*
 * Adapts a VirtualLayoutManager so that its constructors turn on debugging when
 * OneContext.isDebuggable() and default to orientation 1 with no reversal. Smooth scrolling reuses
 * one scroller that centres the target view at a fixed speed per inch.
 */
package com.youku.arch.v3.recyclerview

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.VirtualLayoutManager
import com.youku.arch.v3.OneContext

class WrappedVirtualLayoutManager : VirtualLayoutManager {

    /**
     * Built lazily on the first smooth scroll and kept for all later ones.
     */
    private var linearSmoothScroller: LinearSmoothScroller? = null

    companion object {
        // 每英寸滚动耗时（毫秒），用于计算滚动速度
        private const val MILLISECONDS_PER_INCH = 160f
    }

    constructor(context: Context, orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout) {
        enableDebugging(OneContext.isDebuggable())
    }

    constructor(context: Context, orientation: Int) : super(context, orientation, false) {
        enableDebugging(OneContext.isDebuggable())
    }

    constructor(context: Context) : super(context, 1, false) {
        enableDebugging(OneContext.isDebuggable())
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        if (linearSmoothScroller == null) { // 重写相关方法，控制滚动到指定位置的行为
            linearSmoothScroller = object : LinearSmoothScroller(recyclerView.context) {
                override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
                    // Centres the view in the box and ignores snapPreference: with box 0..1000 and
                    // view 100..300, the result is 500 - 200 = 300.
                    val shouldFillSize = (boxEnd - boxStart) / 2 + boxStart
                    val viewCenter = (viewEnd - viewStart) / 2 + viewStart
                    return shouldFillSize - viewCenter
                }

                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                    // Gives milliseconds per pixel, so at 480 dpi one pixel takes 160 / 480 ≈ 0.33
                    // ms.
                    return MILLISECONDS_PER_INCH / displayMetrics.densityDpi
                }

                override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                    // Uses the outer layout manager's scroll direction.
                    return this@WrappedVirtualLayoutManager.computeScrollVectorForPosition(targetPosition)
                }
            }
        }
        // The scroller instance is shared, so its target is set again before every start.
        linearSmoothScroller!!.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }
}
