/*
 * Inflates the home title bar into itself and drives its language guide through one progress
 * value. applyProgress fades the language tip in, fades the search hint out, and blends the search
 * bar background from white toward yellow. startStyleAnimation animates that value over 300 ms.
 * Detaching cancels the animation and removes the show and hide runnables from this view's queue.
 */
package com.ixtanix.maiseat.home.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.animation.doOnEnd
import androidx.core.graphics.ColorUtils
import com.garsavan.basic.language.LanguageUtil
import com.garsavan.tracker.TrackerReportManager
import com.ixtanix.maiseat.home.databinding.ViewHomeTitleBarBinding

/**
 * 首页标题栏：搜索框、语言按钮与语言引导动画（进度 0 为常态，1 为展开的语言提示）。
 */
class HomeTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    @JvmField
    val binding: ViewHomeTitleBarBinding = ViewHomeTitleBarBinding.inflate(LayoutInflater.from(context), this)

    @JvmField
    val showRunnable = HomeTitleActionRunnable(this, 1)

    @JvmField
    val hideRunnable = HomeTitleActionRunnable(this, 2)

    /** 引导动画是否已安排过 */
    var expanded: Boolean = false

    /**
     * Fetched lazily on first use, which is the applyProgress call in init; when it is null, the
     * colour step is skipped.
     */
    private val backgroundDrawable: GradientDrawable? by lazy(HomeTitleActionFunction(this, 0) as () -> GradientDrawable?)
    private var progress = 0f
    private var animator: ValueAnimator? = null

    init {
        refreshLanguageText()
        // Starting at 0 hides the tip and shows the full hint before any animation runs.
        applyProgress(0f)
    }

    fun setOnSearchClickListener(listener: () -> Unit) {
        binding.backgroundView.setOnClickListener { listener() }
    }

    /** 语言按钮与引导提示都切换语言 */
    fun setOnLanguageClickListener(listener: () -> Unit) {
        binding.searchContainerLanguage.setOnClickListener { listener() }
        binding.languageTipContainer.setOnClickListener { listener() }
    }

    fun doTrack(spm: String) {
        // Exposure and click tracking use the same page and item path; only the spm value changes.
        TrackerReportManager.reportExposure("home", "/maiapp.home.searchbar_ditem", mapOf("spm" to spm))
    }

    fun doClick(spm: String) {
        TrackerReportManager.reportClick("home", "/maiapp.home.searchbar_ditem", mapOf("spm" to spm))
    }

    fun refreshLanguageText() {
        binding.searchContainerLanguage.text = LanguageUtil.getCurrentLanguage().shortName
    }

    fun applyProgress(progress: Float) {
        this.progress = progress
        binding.languageTipContainer.alpha = progress
        // GONE only at exactly 0, so the tip keeps its space during the whole fade.
        binding.languageTipContainer.visibility = if (progress > 0f) View.VISIBLE else View.GONE
        binding.tvSearchBarHint.alpha = 1f - progress
        // Example: progress 0.5 gives the colour halfway between white and the yellow in each ARGB
        // channel.
        backgroundDrawable?.setColor(ColorUtils.blendARGB(Color.WHITE, Color.parseColor("#FCEF9B"), progress))
    }

    /** 从当前进度动画到 1（forward）或 0，结束后调用 onEnd */
    fun startStyleAnimation(forward: Boolean, onEnd: () -> Any?) {
        // Cancelling an animator also fires its end listener, so the previous onEnd still runs
        // before the new animation starts.
        animator?.cancel()
        // Starting from the current progress lets a reversed animation continue from mid-fade
        // without a jump.
        animator = ValueAnimator.ofFloat(progress, if (forward) 1f else 0f).apply {
            duration = 300L
            addUpdateListener { applyProgress(it.animatedValue as Float) }
            doOnEnd { onEnd() }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops queued or running style changes from reaching a detached view; the cancel also
        // runs the pending onEnd.
        animator?.cancel()
        removeCallbacks(showRunnable)
        removeCallbacks(hideRunnable)
    }
}
