package com.alibaba.pictures.dolores.request

import android.content.Context
import androidx.lifecycle.ViewModel
import com.alibaba.pictures.dolores.Dolores
import com.alibaba.pictures.dolores.business.AsyncResult
import com.alibaba.pictures.dolores.lifecycle.DoloresClearStoreProvider
import java.lang.reflect.InvocationTargetException

/**
 * A request Dolores can send; its label picks how it is sent (HKTicketing goes through SignHttpBusiness).
 */
interface DoloresRequest<BizResponse> {
    fun markRequestLabel(): String
}

/**
 * Enqueues the request to be executed asynchronously, attached to the given ViewModel.
 */
@Throws(InvocationTargetException::class)
fun <BizResponse> DoloresRequest<BizResponse>.async(viewModel: ViewModel? = null): AsyncResult<BizResponse> {
    return Dolores.with(this).attachTo(viewModel).asyncRequest()
}

/**
 * This only builds the request. Nothing is enqueued until asyncRequest is called on the returned
 * builder.
 */
fun <BizResponse> DoloresRequest<BizResponse>.dolores(): Dolores<BizResponse> {
    return Dolores.with(this)
}

/**
 * Enqueues the request to be executed asynchronously, attached to the given Context.
 */
fun <BizResponse> DoloresRequest<BizResponse>.async(context: Context? = null): AsyncResult<BizResponse> {
    return Dolores.with(this).attachTo(context).asyncRequest()
}

/**
 * Enqueues the request to be executed asynchronously, attached to the given ClearStoreProvider.
 */
fun <BizResponse> DoloresRequest<BizResponse>.async(clearStoreProvider: DoloresClearStoreProvider?):
        AsyncResult<BizResponse> {
    return Dolores.with(this).attachTo(clearStoreProvider).asyncRequest()
}

/**
 * Enqueues the request to be executed asynchronously.
 */
fun <BizResponse> DoloresRequest<BizResponse>.async(): AsyncResult<BizResponse> {
    // Calling async() with no arguments picks this overload, because Kotlin prefers a candidate
    // that needs no default values. The request is attached to no owner.
    return Dolores.with(this).asyncRequest()
}
