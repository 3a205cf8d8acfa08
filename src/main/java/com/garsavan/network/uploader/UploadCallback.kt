package com.garsavan.network.uploader

/**
 * 上传回调接口（对调用方暴露）
 */
interface UploadCallback<R> {
//    onStart: 上传开始前调用。total: 总文件数。
    fun onStart(total: Int) {}
//    onSuccess: 所有文件上传成功后调用。
    fun onSuccess(result: R)
//    onError：任一文件上传失败时调用。
    fun onError(error: Throwable)
}
