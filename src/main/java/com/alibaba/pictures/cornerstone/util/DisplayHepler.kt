/*
 * Converts dp to pixels with the Application's current display metrics.
 */
package com.alibaba.pictures.cornerstone.util

import android.util.DisplayMetrics
import android.util.TypedValue
import com.alibaba.pictures.cornerstone.Cornerstone

/**
 * 屏幕尺寸工具：dp 转 px 与当前显示参数。
 */
object DisplayHepler {

    val displayMetrics: DisplayMetrics
        get() = Cornerstone.application.resources.displayMetrics

    /**
     * Example: 10 dp at density 3.0 gives 30 px.
     */
    fun dp2px(dp: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics)
}
