package com.garsavan.network

/**
 * 接口 host（以 / 结尾）按环境提供
 */
interface IMSEnv {
    fun buildDevHost(): String

    fun buildTestHost(): String

    fun buildPreHost(): String

    fun buildOnlineHost(): String
}

/**
 * H5 host（以 / 结尾）按环境提供
 */
interface IMSH5Env {
    fun buildDevHost(): String

    fun buildTestHost(): String

    fun buildPreHost(): String

    fun buildOnlineHost(): String
}

/**
 * 请求 referer 按环境提供
 */
interface IMSRefererEnv {
    fun buildDevReferer(): String

    fun buildTestReferer(): String

    fun buildPreReferer(): String

    fun buildOnlineReferer(): String
}

/**
 * Name of the setting (a system property, or the environment variable MAISEAT_BACKEND) that points
 * every host at one backend, e.g. http://127.0.0.1:8080/ for the local backend.
 */
const val BACKEND_PROPERTY = "maiseat.backend"

/**
 * [host], or the backend the setting names when it is set.
 */
fun backendHost(host: String): String {
    val backend = System.getProperty(BACKEND_PROPERTY) ?: System.getenv("MAISEAT_BACKEND")
    return if (backend.isNullOrBlank()) host else backend.trim().let { if (it.endsWith("/")) it else "$it/" }
}
