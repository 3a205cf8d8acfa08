/*
 * Shows a loading state: a progress icon that spins while the page is shown, plus an optional
 * message, inflated into this RelativeLayout, which is also its contentView. The host must pair
 * onPageShow with onPageHide, since only cancel stops the endlessly repeating animation. Retry
 * listeners and images are ignored.
 */
package com.garsavan.biz.uikit.widgets

import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import com.garsavan.basic.utils.blankj.LogUtils
import com.garsavan.biz_uikit.databinding.ViewStateViewLoadingBinding
import com.garsavan.uikit.ui.page.pagestate.IPageStateView

class StgStateLoadingView(context: Context) : RelativeLayout(context), IPageStateView {

    private val binding: ViewStateViewLoadingBinding =
        ViewStateViewLoadingBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Built on the first onPageShow; it makes one full turn per second at a linear rate and
     * repeats forever.
     */
    private val loadingAnim by lazy {
        ObjectAnimator.ofFloat(binding.loadingProgress, "rotation", 0f, 360f).apply {
            duration = 1000 // 动画时间（毫秒）
            repeatCount = ObjectAnimator.INFINITE // 无限循环
            interpolator = LinearInterpolator() // 线性插值器，保证动画匀速
        }
    }

    override var contentView: View? = this

    override fun setOnRetryClickListener(text: String, listener: OnClickListener) {
        //do nothing
    }

    override fun update(code: String?, msg: String?) {
        LogUtils.i("StateView", "StateLoadingView update: code = $code, msg = $msg")
        // Any non-null msg, even an empty one, makes the message visible; null leaves the message
        // as it was.
        msg?.let {
            binding.loadingMessage.visibility = View.VISIBLE
            binding.loadingMessage.text = it
        }
    }

    override fun updateImage(imgRes: Int) {

    }

    override fun onPageShow() {
        loadingAnim.start()
    }

    override fun onPageHide() {
        loadingAnim.cancel()
    }

}
