/*
 * Holds a countdown widget, the product data and a finish callback, and offers hide() to stop the
 * countdown. hide() hides the widget, marks it not running, removes any pending runnable from its
 * handler and clears the reference, so a restart needs a new runnable.
 */
package com.ixtanix.maiseat.product.detail.view

import android.view.View
import com.ixtanix.maiseat.product.detail.bean.ProductDetailDataBean
import com.ixtanix.maiseat.product.detail.view.countdown.CountDownTimerWidget

class CountDownContainer() {
    var timerWidget: CountDownTimerWidget? = null
    @JvmField
    var productData: ProductDetailDataBean? = null
    @JvmField
    var onTimerFinished: ((Int, String?) -> Unit)? = null

    // 隐藏倒计时控件并停止计时任务
    fun hide() {
        timerWidget?.visibility = View.GONE
        timerWidget?.apply {
            isRunning = false
            timerRunnable?.let { timerHandler.removeCallbacks(it) }
            timerRunnable = null
        }
    }
}
