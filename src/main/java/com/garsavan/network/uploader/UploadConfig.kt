package com.garsavan.network.uploader

/**
 * 上传配置（baseUrl、文件字段名、bucket、headers）
 */
data class UploadConfig(
    val baseUrl: String,
    val fileFieldName: String = "file",
    val bucket: String,
    val headers: Map<String, String> = emptyMap()
)
