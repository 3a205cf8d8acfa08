package com.alibaba.pictures.moimage

/**
 * Told about every MoImageView / MoImageLoader request; both callbacks do nothing by default.
 */
interface IMoImageViewMonitor {
    fun onLoadSuccess(url: String?, costMillis: Long) {}

    fun onLoadFail(url: String?, e: Exception?) {}
}
