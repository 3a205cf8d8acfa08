/*
 * Wraps ImageUploader in a suspend function that resolves to the first source's response body. The
 * function launches on Dispatchers.IO and passes a callback that resumes the continuation, turning
 * any failure into a fixed JSON string instead of an exception. Cancelling the caller does not
 * stop the launched GlobalScope job.
 */
package com.garsavan.network.uploader

import android.util.Log
import java.util.LinkedHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 协程挂起发起器：把上传过程封装为 suspend，返回第一个文件的上传结果（无结果时为空串）。
 */
suspend fun awaitUploadResult(
    baseUrl: String,
    bucket: String,
    sources: List<UploadSource>,
): String = suspendCancellableCoroutine { cont ->
    GlobalScope.launch(Dispatchers.IO) {
        val uploader = ImageUploader()
        val headers: MutableMap<String, String> = LinkedHashMap()
        // The same empty map goes into the config and the headers argument; uploadInternal sends
        // only the argument.
        val config = UploadConfig(baseUrl = baseUrl, bucket = bucket, headers = headers)
        val callback = object : UploadCallback<List<String>> {
            override fun onStart(total: Int) {
                Log.d("ImageUploader", "uploadImgByUploader onStart: totalFiles = $total")
            }

            override fun onSuccess(result: List<String>) {
                Log.d("ImageUploader", "uploadImgByUploader onSuccess: result = $result")
                if (result.isEmpty()) {
                    cont.resumeWith(Result.success(""))
                } else {
                    // Responses for every later source are logged and then dropped.
                    cont.resumeWith(Result.success(result[0]))
                }
            }

            override fun onError(error: Throwable) {
                Log.d("ImageUploader", "uploadImgByUploader onError: onError = $error")
                // Errors resume with success, so callers must parse the JSON to tell a failure
                // from a real response.
                cont.resumeWith(Result.success("""{"code":"200","success":false,"msg":"网络异常"}"""))
            }

        }

        try {
            uploader.uploadInternal(
                sources = sources,
                config = config,
                headers = headers,
                callback = callback
            )
        } catch (e: Exception) {
            // This catches synchronous failures such as Retrofit rejecting the baseUrl; isActive
            // keeps an already-resumed continuation from being resumed again.
            if (cont.isActive) callback.onError(e)
        }
    }
}
