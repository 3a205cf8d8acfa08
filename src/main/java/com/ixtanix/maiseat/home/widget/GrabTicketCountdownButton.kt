/*
 * A countdown button inflated from a layout, with a title view and a time view. startCountdown
 * sets the title, replaces any earlier CountdownHelper with a new one, and starts it. That helper
 * sends ticks to a CountdownTextUpdater on timeView, and on finish clears active before calling
 * onFinish. Attach and detach resume and pause the helper.
 */
package com.ixtanix.maiseat.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.ixtanix.maiseat.home.R

/**
 * 抢票按钮（带倒计时）
 */
class GrabTicketCountdownButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0) {

    private val titleView: TextView
    private val timeView: TextView

    /**
     * Set true by startCountdown and false on finish. It decides whether attaching to a window
     * resumes ticking.
     */
    var active: Boolean = false

    var targetTime: Long = 0L
    var onFinish: (() -> Unit)? = null
    var countdownHelper: CountdownHelper? = null

    init {
        LayoutInflater.from(context).inflate(
            R.layout.layout_grab_countdown_button,
            this,
            true
        )
        titleView = findViewById(R.id.grab_countdown_text)
        timeView = findViewById(R.id.grab_countdown_time)
    }

    /**
     * 开始倒计时
     * @param targetTime 目标时间戳（毫秒）
     * @param onFinish 倒计时结束回调
     */
    fun startCountdown(targetTime: Long, onFinish: () -> Unit) {
        this.targetTime = targetTime
        this.onFinish = onFinish
        this.active = true

        val grabText = context.getString(com.garsavan.resource.maiseat.R.string.common_appointment)
        titleView.text = grabText

        // The previous helper is stopped so its pending ticks stop writing to timeView.
        countdownHelper?.stop()
        countdownHelper = CountdownHelper(
            context = context,
            onTick = CountdownTextUpdater(timeView, context),
            onFinish = {
                // Marked inactive first, so the callback already sees the button inactive.
                active = false
                this.onFinish?.invoke()
            }
        )
        countdownHelper?.startCountdown(targetTime)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The countdown resumes only while active with a target set. The helper recomputes the
        // time left from the server clock, so it catches up on time spent detached.
        if (active && targetTime > 0L) {
            countdownHelper?.start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching stops ticking but keeps active and targetTime, so a later attach can resume.
        countdownHelper?.stop()
    }
}
