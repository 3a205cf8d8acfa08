/*
 * A banner countdown button inflated from a layout, whose title and time views are public for
 * outside code to fill. It never creates its own CountdownHelper; countdownHelper, targetTime,
 * active and onFinish are public fields, and the only write this class makes to them is
 * finishCountdown clearing active.
 */
package com.ixtanix.maiseat.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.ixtanix.maiseat.home.R

/**
 * 首页 Banner 倒计时按钮
 */
class HomeBannerCountdownButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0) {

    val titleView: TextView
    val timeView: TextView

    var active: Boolean = false

    var targetTime: Long = 0L
    var onFinish: (() -> Unit)? = null
    var countdownHelper: CountdownHelper? = null

    init {
        LayoutInflater.from(context).inflate(
            R.layout.layout_home_banner_countdown_button,
            this,
            true
        )
        titleView = findViewById(R.id.banner_countdown_text)
        timeView = findViewById(R.id.banner_countdown_time)
    }

    /** 倒计时结束：先置为非活动，再回调 onFinish */
    fun finishCountdown() {
        active = false
        onFinish?.invoke()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resumes only when active is set and targetTime is positive; if no helper was assigned,
        // nothing happens.
        if (active && targetTime > 0L) {
            countdownHelper?.start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stopping on detach keeps the fields intact, so the countdown resumes on the next attach.
        countdownHelper?.stop()
    }
}
