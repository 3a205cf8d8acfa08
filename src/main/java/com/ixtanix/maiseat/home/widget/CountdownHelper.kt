/*
 * Counts down to a server-time target timestamp and reports the days, hours, minutes and seconds
 * left once a second on the main thread. startCountdown or start asks ServerTimeManager for the
 * remaining milliseconds, records the elapsedRealtime at that moment, sets running and posts
 * tickRunnable. Each tick subtracts the elapsed time from that snapshot, and stop clears running
 * and cancels any pending post. start resumes only a target that startCountdown has already
 * stored.
 */
package com.ixtanix.maiseat.home.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.garsavan.common.manager.ServerTimeManager

/**
 * 本地时钟倒计时助手。
 *
 * 用 [SystemClock.elapsedRealtime] 做时间差, 不受系统时钟影响;
 * 起始剩余时间取自 [ServerTimeManager], 保证与服务器时间对齐。
 */
class CountdownHelper(
    val context: Context,
    private val onTick: (days: Long, hours: Long, minutes: Long, seconds: Long) -> Unit,
    private val onFinish: () -> Unit
) {
    private val handler = Handler(Looper.getMainLooper())
    private var targetTime: Long = 0L
    private var remainingMillis: Long = 0L
    private var startElapsed: Long = 0L
    private var running: Boolean = false

    /**
     * Each run recomputes the time left from startElapsed, so a late delivery does not build up
     * error in the displayed time.
     */
    private val tickRunnable = object : Runnable {
        override fun run() {
            if (!running) return
            val elapsed = SystemClock.elapsedRealtime() - startElapsed
            val left = remainingMillis - elapsed
            // Finishes once one second or less is left, so a final "0 seconds" tick is never
            // shown; for example, 1500 ms left triggers onFinish.
            if (left <= 1000L) {
                running = false
                onFinish()
                return
            }
            // Example: 90,061,000 ms left gives 90,061 s, which splits into d=1, h=1, m=1, s=1.
            val totalSeconds = left / 1000
            val d = totalSeconds / (24 * 3600)
            val h = (totalSeconds % (24 * 3600)) / 3600
            val m = (totalSeconds % 3600) / 60
            val s = totalSeconds % 60
            onTick(d, h, m, s)
            handler.postDelayed(this, 1000L)
        }
    }

    /**
     * 开始倒计时
     * @param targetTime 目标时间戳 (serverTimeMillis)
     */
    fun startCountdown(targetTime: Long) {
        // The target is stored before stop so that start() can resume it later. A non-positive
        // remaining time calls onFinish at once and leaves running false.
        this.targetTime = targetTime
        stop()
        val left = ServerTimeManager.getRemainingMillis(targetTime)
        if (left <= 0L) {
            onFinish()
            return
        }
        remainingMillis = left
        startElapsed = SystemClock.elapsedRealtime()
        running = true
        handler.post(tickRunnable)
    }

    /**
     * 恢复倒计时
     */
    fun start() {
        // This is a no-op if no countdown was ever started or one is already running. It re-reads
        // the remaining time from the server clock, so time spent stopped is counted.
        if (targetTime <= 0L || running) return
        val left = ServerTimeManager.getRemainingMillis(targetTime)
        if (left <= 0L) {
            onFinish()
            return
        }
        remainingMillis = left
        startElapsed = SystemClock.elapsedRealtime()
        running = true
        handler.post(tickRunnable)
    }

    /**
     * 停止倒计时
     */
    fun stop() {
        running = false
        handler.removeCallbacks(tickRunnable)
    }
}
