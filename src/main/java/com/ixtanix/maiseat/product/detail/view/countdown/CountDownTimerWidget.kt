/*
 * Builds the countdown row in code: a weighted hint text, then hour, minute and second
 * FlipClockLabel cells with colon texts between them. startTimer runs a self-reposting tick on a
 * main-looper Handler. Each tick shows the time left from ServerTimeManager, then either stops and
 * fires the finish callback or posts itself again. isRunning and timerRunnable are the shared
 * state that a new start, the end of the count and detaching all use to stop the previous loop.
 */
package com.ixtanix.maiseat.product.detail.view.countdown

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.garsavan.common.manager.ServerTimeManager

/**
 * The sale-start countdown of the bottom bar: a hint line ("date (UTC+h) on sale") and the time left
 * as HH:MM:SS, measured in server time. When the time is up the finish callback runs once.
 */
class CountDownTimerWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    var isRunning = false
    var timerRunnable: Runnable? = null
    val timerHandler = Handler(Looper.getMainLooper())

    private var onCountDownFinished: (() -> Unit)? = null
    private val hintView = TextView(context).apply { setTextColor(Color.parseColor("#FF6600")) }
    private val hours = FlipClockLabel(context)
    private val minutes = FlipClockLabel(context)
    private val seconds = FlipClockLabel(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundColor(Color.parseColor("#FFF5E6"))
        addView(hintView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        listOf(hours, minutes, seconds).forEachIndexed { i, label ->
            if (i > 0) addView(TextView(context).apply { text = ":" })
            label.setBackgroundColor(Color.parseColor("#17181A"))
            addView(label)
        }
    }

    fun setOnCountDownFinished(callback: () -> Unit) {
        onCountDownFinished = callback
    }

    fun setSaleTimeHint(hint: String) {
        hintView.text = hint
    }

    /** Counts down to [saleStartMillis] (server time); the display is refreshed every second. */
    fun startTimer(saleStartMillis: Long) {
        // Removing an earlier call's queued tick keeps only one loop running. The first tick below
        // runs at once on the calling thread; later ticks run on the main thread.
        timerRunnable?.let { timerHandler.removeCallbacks(it) }
        isRunning = true
        val tick = object : Runnable {
            override fun run() {
                if (!isRunning) return
                val left = ServerTimeManager.getRemainingMillis(saleStartMillis)
                show(left)
                if (left <= 0L) {
                    isRunning = false
                    timerRunnable = null
                    onCountDownFinished?.invoke()
                } else {
                    // Waits until just past the next whole second. For example, left 2500 shows 3
                    // s and waits 501 ms; left is then about 1999, which shows 2 s.
                    timerHandler.postDelayed(this, left % 1000L + 1L)
                }
            }
        }
        timerRunnable = tick
        tick.run()
    }

    private fun show(leftMillis: Long) {
        // Rounds up to whole seconds, so the display reaches 00:00:00 only when time is up; for
        // example, 3725000 ms gives 01:02:05. Hours are not wrapped, so more than 99 hours prints
        // three digits.
        val total = (leftMillis.coerceAtLeast(0L) + 999L) / 1000L
        hours.setValue("%02d".format(total / 3600))
        minutes.setValue("%02d".format(total / 60 % 60))
        seconds.setValue("%02d".format(total % 60))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing isRunning and the queued tick stops the loop. It stays stopped after
        // reattaching until startTimer is called again.
        isRunning = false
        timerRunnable?.let { timerHandler.removeCallbacks(it) }
        timerRunnable = null
    }
}
