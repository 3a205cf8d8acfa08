package com.alibaba.pictures.dolores.business

import app.tasks.DispatchTask
import android.os.Handler
import android.os.Looper
import com.alibaba.pictures.dolores.DoloresKernel
import com.alibaba.pictures.dolores.request.DoloresRequest
import com.alibaba.pictures.dolores.response.DoloresResponse
import java.io.Closeable

/**
 * Result of an asynchronous call; success and failure actions run on the main thread, unless the
 * call was closed (cancelled) before.
 */
class AsyncResult<BizResponse>(val kernel: DoloresKernel<BizResponse>) : Closeable {

    private var successAction: ((BizResponse?) -> Unit)? = null
    private var failAction: FailAction<BizResponse>? = null
    var response: DoloresResponse<BizResponse>? = null
        private set

    fun doOnSuccess(action: (BizResponse?) -> Unit): AsyncResult<BizResponse> {
        successAction = action
        if (response != null) notifyResult(this)
        return this
    }

    fun doOnFail(action: FailAction<BizResponse>): AsyncResult<BizResponse> {
        failAction = action
        if (response != null) notifyResult(this)
        return this
    }

    override fun close() {
        kernel.close()
    }

    companion object {
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        /** Sends [request] (the result kernel's own) on this thread; the response is delivered on the main thread. */
        @JvmStatic
        fun <T> dispatchRequest(result: AsyncResult<T>, @Suppress("UNUSED_PARAMETER") request: DoloresRequest<T>?) {
            deliverResult(result, true, result.kernel.syncRequest())
        }

        /** Keeps the response and hands it to the actions on the main thread (onMain false runs it here). */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun deliverResult(result: AsyncResult<*>, onMain: Boolean, payload: Any?) {
            (result as AsyncResult<Any?>).response = payload as DoloresResponse<Any?>?
            if (onMain) mainHandler.post(DispatchTask(result, 19)) else notifyResult(result)
        }

        /** Runs the success or failure action for the response already kept, once. */
        @JvmStatic
        fun <T> notifyResult(result: AsyncResult<T>) {
            val response = result.response ?: return
            if (result.kernel.isCanceled) return
            if (DoloresKernel.isSuccess(response)) {
                result.successAction?.also { result.successAction = null }?.invoke(response.bizResponse)
            } else {
                result.failAction?.also { result.failAction = null }?.onFail(response)
            }
        }
    }
}
