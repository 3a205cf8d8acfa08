/*
 * Draws a white 270-degree arc that turns by 12 degrees on each tick of refreshRunnable. The
 * runnable redraws the view and posts itself again only while the view is attached and visible, so
 * the caller has to post it once to start the spin and again after the view comes back.
 */
package com.alibaba.pictures.videobase.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A spinning arc shown while the video loads; [refreshRunnable] redraws it every [refreshInterval] ms.
 */
class ProgressLoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /**
     * Delay between ticks in ms; at 16 one full turn takes 30 ticks, about 480 ms.
     */
    var refreshInterval: Int = 16

    private var angle = 0f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
        color = 0xFFFFFFFF.toInt()
    }

    val refreshRunnable: Runnable = Runnable {
        angle = (angle + 12f) % 360f
        invalidate()
        // Once the view is detached or not VISIBLE, the loop stops and does not restart by itself.
        if (isAttachedToWindow && visibility == VISIBLE) postDelayed(this.refreshRunnable, refreshInterval.toLong())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The radius is inset by the stroke width so the stroke stays inside the view's bounds.
        val r = minOf(width, height) / 2f - paint.strokeWidth
        canvas.drawArc(width / 2f - r, height / 2f - r, width / 2f + r, height / 2f + r, angle, 270f, false, paint)
    }
}
