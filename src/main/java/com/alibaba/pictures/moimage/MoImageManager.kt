package com.alibaba.pictures.moimage

import android.app.Application

/**
 * MoImage 全局配置：应用、调试开关、监控、URL 修正器
 */
object MoImageManager {
    @JvmField
    var application: Application? = null

    @JvmField
    var config: IMoImageConfig? = null

    @JvmField
    var viewMonitor: IMoImageViewMonitor? = null

    @JvmField
    var urlFixer: IImageUrlFixer? = null

    /**
     * Non-null turns on RGB_565 output in Bitmap565Processor and Proxy565BitmapSupplier.
     */
    @JvmField
    var rgb565Config: Any? = null

    @JvmStatic
    fun isDebug(): Boolean = config?.isDebug() ?: false
}
