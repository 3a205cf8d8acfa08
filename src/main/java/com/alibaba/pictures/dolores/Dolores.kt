/*
 * Each Dolores wraps one DoloresKernel that keeps the config and interceptor set through the
 * builder. attachTo registers that kernel with an owner's clear store. The request itself runs
 * inside the kernel, either on the calling thread or on a shared cached pool through CallbackTask.
 */
package com.alibaba.pictures.dolores

import app.callbacks.CallbackTask
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.alibaba.pictures.dolores.business.AsyncResult
import com.alibaba.pictures.dolores.business.DoloresHack
import com.alibaba.pictures.dolores.business.IRequestInterceptor
import com.alibaba.pictures.dolores.lifecycle.DoloresClearStore
import com.alibaba.pictures.dolores.lifecycle.DoloresClearStoreProvider
import com.alibaba.pictures.dolores.lifecycle.DoloresClearStoreProviderImpl
import com.alibaba.pictures.dolores.request.DoloresRequest
import com.alibaba.pictures.dolores.response.DoloresResponse
import com.alibaba.pictures.request.RequestConfig
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Builder of one call: Dolores.with(request), optional config, interceptor and owner, then
 * syncRequest() or asyncRequest(). Attached to an owner, the call is cancelled when the owner is
 * cleared.
 */
class Dolores<BizResponse> private constructor(request: DoloresRequest<BizResponse>) {

    /**
     * Created up front so the setters, attachTo and both request methods all act on this same
     * kernel.
     */
    val kernel: DoloresKernel<BizResponse> = DoloresKernel(request)
    private var clearStore: DoloresClearStore? = null

    fun setRequestConfig(config: RequestConfig?): Dolores<BizResponse> {
        kernel.requestConfig = config
        return this
    }

    fun setRequestInterceptor(interceptor: IRequestInterceptor?): Dolores<BizResponse> {
        kernel.requestInterceptor = interceptor
        return this
    }

    fun attachTo(viewModel: ViewModel?): Dolores<BizResponse> {
        viewModel ?: return this
        val provider = DoloresHack.hackSetTagIfAbsent2ViewModel(viewModel, DoloresClearStoreProviderImpl())
        return attachTo(provider)
    }

    fun attachTo(context: Context?): Dolores<BizResponse> {
        // A context that is not a LifecycleOwner, such as an Application, leaves the call
        // unattached.
        val owner = context as? LifecycleOwner ?: return this
        val provider = DoloresClearStoreProviderImpl()
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                provider.close()
            }
        })
        return attachTo(provider)
    }

    fun attachTo(clearStoreProvider: DoloresClearStoreProvider?): Dolores<BizResponse> {
        clearStore = clearStoreProvider?.doloresClearStore
        // Keyed by the kernel's identity hash, e.g. kernel@1b6d3586, so each kernel has its own
        // entry. A null provider or store attaches nothing.
        clearStore?.addOnClearCallback("kernel@${System.identityHashCode(kernel)}", kernel)
        return this
    }

    /** Sends the request on the calling thread. */
    fun syncRequest(): DoloresResponse<BizResponse> = kernel.syncRequest()

    /** Sends the request on a worker thread; the result is delivered on the main thread. */
    fun asyncRequest(): AsyncResult<BizResponse> {
        val result = AsyncResult(kernel)
        // The result returns before the request finishes. Actions added later through doOnSuccess
        // or doOnFail still run once the response is kept.
        executor.execute(CallbackTask(result, kernel.doloresRequest, 19))
        return result
    }

    companion object {
        /**
         * One unbounded cached pool serves every asyncRequest, creating threads on demand and
         * reusing idle ones.
         */
        private val executor: ExecutorService = Executors.newCachedThreadPool()

        @JvmStatic
        fun <BizResponse> with(request: DoloresRequest<BizResponse>): Dolores<BizResponse> = Dolores(request)
    }
}
