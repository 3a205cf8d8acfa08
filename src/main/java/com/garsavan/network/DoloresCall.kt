/*
 * Extensions over Dolores. Every configuring alias delegates to configure, which sets a new
 * DoloresRequestConfig, and every awaiting alias delegates to execute. execute ties the request to
 * its owner, runs syncRequest on the IO dispatcher, then turns cancellation and business failure
 * into exceptions.
 */
package com.garsavan.network

import android.content.Context
import androidx.lifecycle.ViewModel
import com.alibaba.pictures.dolores.Dolores
import com.alibaba.pictures.dolores.DoloresKernel
import com.alibaba.pictures.dolores.lifecycle.DoloresClearStoreProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/*
 * 网络请求的调用方法：先配置（configure 及其同义方法：DoloresRequestConfig 的超时等），再挂起执行
 * （execute 及其同义方法），成功返回 BizResponse，失败抛出 DoloresResponseFailException。
 */

/** 应用标准请求配置 [DoloresRequestConfig] */
fun <T> Dolores<T>.configure(): Dolores<T> = setRequestConfig(DoloresRequestConfig())

/**
 * Each alias below returns the same configured request, so chaining two of them calls configure
 * twice.
 */
fun <T> Dolores<T>.configured(): Dolores<T> = configure()

fun <T> Dolores<T>.prepare(): Dolores<T> = configure()

@JvmName("prepareDolores")
fun <T> prepare(dolores: Dolores<T>): Dolores<T> = dolores.configure()

fun <T> applyConfig(dolores: Dolores<T>): Dolores<T> = dolores.configure()

fun <T> Dolores<T>.applyCommonParams(): Dolores<T> = configure()

fun <T> Dolores<T>.applyBasicParams(): Dolores<T> = configure()

fun <T> Dolores<T>.configureSite(): Dolores<T> = configure()

fun <T> Dolores<T>.asDeferred(): Dolores<T> = configure()

fun <T> Dolores<T>.toProjectDetailCall(): Dolores<T> = configure()

fun <T> Dolores<T>.toWantViewCall(): Dolores<T> = configure()

/**
 * 在 IO 线程发送请求。[owner]（ViewModel、Context 或 DoloresClearStoreProvider，可为 null）被清理时请求取消。
 * 业务码成功时返回 bizResponse（可为 null），否则抛出 DoloresResponseFailException。
 */
suspend fun <T> Dolores<T>.execute(owner: Any? = null): T? {
    // Any other owner type, including null, leaves the request unattached.
    when (owner) {
        is ViewModel -> attachTo(owner)
        is Context -> attachTo(owner)
        is DoloresClearStoreProvider -> attachTo(owner)
    }
    // The blocking syncRequest runs on IO, and the caller resumes on its own dispatcher.
    val response = withContext(Dispatchers.IO) { syncRequest() }
    // Checked after the response arrives, so a request cancelled by its owner's cleanup ends as a
    // CancellationException, which coroutines treat as cancellation rather than failure.
    if (kernel.isCanceled) throw CancellationException("request canceled: ${kernel.apiName}")
    if (!DoloresKernel.isSuccess(response)) {
        // The business return code becomes a string in the exception.
        throw DoloresResponseFailException(response.bizReturnCode.toString(), response.bizReturnMessage)
    }
    return response.bizResponse
}

suspend fun <T> Dolores<T>.executeRequest(owner: Any? = null): T? = execute(owner)

suspend fun <T> Dolores<T>.awaitResponse(owner: Any? = null): T? = execute(owner)

suspend fun <T> Dolores<T>.awaitData(owner: Any? = null): T? = execute(owner)

suspend fun <T> Dolores<T>.awaitResult(owner: Any? = null): T? = execute(owner)
