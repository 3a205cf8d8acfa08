package com.garsavan.basic.manager

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.annotation.Keep

/**
 * 媒体选择Launcher生产者接口
 * 业务模块通过此接口获取媒体选择Launcher
 */
@Keep
interface IGalleryLauncherProducer {
    /**
     * 获取媒体选择Launcher
     * maxCount=1: 单选
     * maxCount>1: 多选
     * 
     * @param maxCount 最大选择数量
     * @return 媒体选择ActivityResultLauncher
     */
    fun getGalleryLauncher(maxCount: Int): ActivityResultLauncher<androidx.activity.result.PickVisualMediaRequest>
}
