/*
 * Callback for view data built asynchronously; isFinish marks the last delivery of a run.
 */
package com.alibaba.pictures.richtext.sdk.datacreator

import com.alibaba.pictures.richtext.sdk.bean.BackImgTextInfo

/**
 * 异步channel构造view data 的回调接口定义
 */
interface ViewDataBackListener<T> {
    fun onViewDataReady(info: BackImgTextInfo, isFinish: Boolean)
}
