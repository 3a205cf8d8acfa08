package com.garsavan.network.uploader

import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * 上传接口：multipart/form-data POST 到 baseUrl 本身
 */
interface UploadService {
    @Multipart
    @POST(".")
    suspend fun upload(
        @HeaderMap headers: Map<String, String>,
        @Part file: MultipartBody.Part,
        @Part bucket: MultipartBody.Part
    ): Response<ResponseBody>
}
