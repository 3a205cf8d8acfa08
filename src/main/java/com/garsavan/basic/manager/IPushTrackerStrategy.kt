package com.garsavan.basic.manager

import android.content.Intent
import androidx.annotation.Keep

/**
 * Push上报策略接口
 * 用于处理不同变体的push点击上报逻辑
 */
@Keep
interface IPushTrackerStrategy : IAppStrategy {
    /**
     * 上报Push点击事件
     * 各变体需要实现自己的上报逻辑
     *
     * @param intent 当前Activity的Intent
     */
    fun reportPushClick(intent: Intent?)
}
