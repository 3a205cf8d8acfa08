/*
 * Uploads a list of sources concurrently as multipart requests through a Retrofit UploadService
 * and reports to an UploadCallback. uploadInternal calls onStart, builds the service, then
 * launches a GlobalScope coroutine that runs uploadSource once per source in parallel, and it
 * returns before any upload finishes. The response bodies reach onSuccess on the main dispatcher
 * in source order. A failure in any upload cancels the rest and reaches onError through the
 * exception handler, which is not moved to the main thread.
 */
package com.garsavan.network.uploader

import android.util.Log
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ImageUploader : IImageUploader {
    /**
     * This is a val set to null, so every uploadInternal call builds a new default OkHttpClient.
     */
    val client: OkHttpClient? = null

    /**
     * 构建上传服务并并发上传所有源，全部完成后在主线程回调结果。
     */
    suspend fun uploadInternal(
        sources: List<UploadSource>,
        config: UploadConfig,
        headers: Map<String, String>,
        callback: UploadCallback<List<String>>
    ) {
        callback.onStart(sources.size)

        // 准备 Retrofit 实例（未设置 client 时使用默认 OkHttpClient）
        val retrofit = Retrofit.Builder().baseUrl(config.baseUrl)
            .addConverterFactory(GsonConverterFactory.create(Gson())).client(client ?: OkHttpClient.Builder().build()).build()
        val service = retrofit.create(UploadService::class.java)

        // 协程异常处理器：将异常交给 callback
        val exceptionHandler = CoroutineExceptionHandler { _, throwable -> callback.onError(throwable) }

        // 使用 GlobalScope 启动受 ExceptionHandler 管理的协程来并发上传
        GlobalScope.launch(exceptionHandler) {
            // Each async is a child of the launched job, so one throwing cancels its siblings and
            // the exception reaches the handler once.
            val deferredResults = sources.mapIndexed { index, source ->
                async { uploadSource(index, source, config, service, headers) }
            }
            // The results keep list order, so results[i] belongs to sources[i]; for an empty list
            // onSuccess receives an empty list at once.
            val results = deferredResults.awaitAll()
            withContext(Dispatchers.Main) {
                callback.onSuccess(results)
            }
        }
    }

    /**
     * 上传单个源：构造 multipart/form-data 并返回服务端响应内容。
     */
    private suspend fun uploadSource(
        index: Int,
        source: UploadSource,
        config: UploadConfig,
        service: UploadService,
        headers: Map<String, String>
    ): String {
        Log.d("ImageUploader", "Starting upload for file $index: ${source.getFileName()}")

        // file 部分（多部分）
        val requestBody = source.toRequestBody()
        // The form field name comes from config.fileFieldName, which defaults to "file".
        val filePart = MultipartBody.Part.createFormData(
            config.fileFieldName,
            source.getFileName()
            , requestBody
        )

        // bucket 作为单独表单项
        val bucketPart = MultipartBody.Part.createFormData(
            "bucket",
            null,
            RequestBody.create(null, config.bucket.toByteArray())
        )

        val response = service.upload(headers = headers, file = filePart, bucket = bucketPart)
        // Retrofit's body() is null for non-2xx responses, so such uploads produce an empty string
        // instead of throwing.
        val result = response.body()?.string().orEmpty()
        Log.d("ImageUploader", "File $index upload completed: ${source.getFileName()}")

        return result
    }

    companion object {

    }
}
