package com.garsavan.network.uploader

/**
 * 请求体写入进度回调：bytesWritten 为本次写入累计的字节数
 */
fun interface RequestBodyProgressCallback {
    fun onProgress(bytesWritten: Long)
}
