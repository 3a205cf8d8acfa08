/*
 * Loads the tab bar's first normal image into the GIF view, starts playback if that resource
 * produced a movie, and then calls onComplete whether or not a movie was found; a null
 * tabResources[0] throws before either happens.
 */
package com.ixtanix.maiseat.ui

import android.os.SystemClock

class GifStartRunnable(
        private val gifView: GifImageView,
        private val tabBar: CustomBottomTabBar,
        private val onComplete: () -> Unit
    ) : Runnable {
        override fun run() {
            val resource = tabBar.tabResources[0]!!
            gifView.setImageResource(resource.normal)
            if (gifView.movie != null) {
                gifView.playRequested = true
                gifView.showFinalFrame = false
                // 尚未播放时记录起始时间并开始绘制
                if (!gifView.running) {
                    gifView.running = true
                    gifView.startTime = SystemClock.uptimeMillis()
                    gifView.invalidate()
                }
            }
            onComplete()
        }
    }
