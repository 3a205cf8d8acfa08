/*
 * Wraps another RequestBody and reports the running byte total as OkHttp streams it. writeTo puts
 * a CountingSink between the network sink and the delegate, buffered so the delegate receives a
 * BufferedSink. The flush pushes the last buffered bytes through the counter before returning.
 */
package com.garsavan.network.uploader

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer

/**
 * 写入请求体时回调已写入字节数的 RequestBody。
 */
class ProgressRequestBody(
    private val delegate: RequestBody,
    private val progressCallback: RequestBodyProgressCallback
) : RequestBody() {
    override fun contentType(): MediaType? = delegate.contentType()
    override fun contentLength(): Long = delegate.contentLength()

    override fun writeTo(sink: BufferedSink) {
        val countingSink = CountingSink(sink)
        val buffered = countingSink.buffer()
        delegate.writeTo(buffered)
        buffered.flush()
    }

    inner class CountingSink(delegate: Sink) : ForwardingSink(delegate) {
        private var bytesWritten = 0L
        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            // The total is cumulative per writeTo call: writes of 8192 then 100 report 8192 then
            // 8292, and a repeated writeTo starts again from zero.
            bytesWritten += byteCount
            progressCallback.onProgress(bytesWritten)
        }
    }

    companion object {
        private val progressInterval = 0
    }
}
