/*
 * Wraps a ViewDataBackListener so its callback runs on the main thread. On the main thread it
 * forwards directly; otherwise it posts a DispatchRunnable to a Handler on the main looper. Calls
 * made while delegate is null are dropped.
 */
package com.alibaba.pictures.richtext.sdk.datacreator

import com.cydevex.popcorn.activity.DispatchRunnable
import android.os.Handler
import android.os.Looper
import com.alibaba.pictures.richtext.sdk.bean.BackImgTextInfo

class ProxyMainThreadListener<T> : ViewDataBackListener<T> {
    var delegate: ViewDataBackListener<T>? = null

    override fun onViewDataReady(info: BackImgTextInfo, isFinish: Boolean) {
        val listener = delegate
        if (listener != null) {
            if (Thread.currentThread() == Looper.getMainLooper().thread) {
                listener.onViewDataReady(info, isFinish)
            } else {
                // 切主线程
                val mainHandler = Handler(Looper.getMainLooper())
                mainHandler.post(DispatchRunnable(listener, 2, info, isFinish))
            }
        }
    }
}
