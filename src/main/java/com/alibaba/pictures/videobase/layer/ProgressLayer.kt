/*
 * Layer that listens to range seek bar callbacks and logs each one under the ProgressLayer tag.
 * Touch start and stop only log. A range change logs both values and the source flag, then throws
 * NullPointerException when isFromUser is true.
 */
package com.alibaba.pictures.videobase.layer

import com.alibaba.pictures.videobase.utils.LogUtil
import com.alibaba.pictures.videobase.widget.rangeseekbar.OnRangeChangedListener

/**
 * 进度视频层，视频播放中拉取进度的UI展示
 */
class ProgressLayer : BaseLayer(), OnRangeChangedListener {

    companion object {
        private const val TAG = "ProgressLayer"
    }

    override fun onRangeChanged(leftValue: Float, rightValue: Float, isFromUser: Boolean) {
        LogUtil.logDebug(TAG, "onRangeChanged: $leftValue, $rightValue, $isFromUser")
        if (isFromUser) throw NullPointerException()
    }

    override fun onStopTrackingTouch(isFromUser: Boolean) {
        LogUtil.logInfo(TAG, "onStopTrackingTouch: $isFromUser")
    }

    override fun onStartTrackingTouch(isFromUser: Boolean) {
        LogUtil.logInfo(TAG, "onStartTrackingTouch: $isFromUser")
    }


}
