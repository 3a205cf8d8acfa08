/*
 * Sizes a FrameLayout so that its height is its width times hwRatio, both exact; while the ratio
 * is negative it measures normally.
 */
package com.alibaba.pictures.richtext.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * FrameLayout whose height follows its width times the ratio; a ratio of -1 (or below 0) measures
 * normally.
 */
class RichHWRatioLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private var hwRatio = -1f

    fun setHwRatio(ratio: Float) {
        // Relayout happens only when the ratio actually changes.
        if (ratio != hwRatio) {
            hwRatio = ratio
            requestLayout()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (hwRatio < 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        // The size is read whatever the spec's mode, so an UNSPECIFIED width of 0 gives a height
        // of 0.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // toInt truncates: a width of 1080 with a ratio of 0.5625 gives 607.5, which becomes 607.
        val height = (width * hwRatio).toInt()
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
    }
}
