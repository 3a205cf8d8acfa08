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

    private val titleView: TextView
    private val timeView: TextView

    private var active: Boolean = false

    private var targetTime: Long = 0L
    private var onFinish: (() -> Unit)? = null
    private var countdownHelper: CountdownHelper? = null

    init {
        LayoutInflater.from(context).inflate(
            R.layout.layout_home_banner_countdown_button,
            this,
            true
        )
        titleView = findViewById(R.id.banner_countdown_text)
        timeView = findViewById(R.id.banner_countdown_time)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resumes only when a countdown was marked active with a positive target time.
        if (active && targetTime > 0L) {
            countdownHelper?.start()
        }
    }

    override fun onDetachedFromWindow() {
        // Stops on detach so the main-thread handler keeps no pending tick for this view.
        super.onDetachedFromWindow()
        countdownHelper?.stop()
    }
}
