/*
 * Builds a signed request's URL by joining a base URL, taken from the first IDoloresNetConfig
 * provider found through ServiceLoader, with the path each subclass returns from getApiPath. The
 * base URL is looked up again on every read of httpRequest, so nothing is cached between reads.
 */
package com.garsavan.network

import com.alibaba.pictures.request.SignHttpRequest
import java.util.ServiceLoader

abstract class DoloresBasicRequest<R> : SignHttpRequest<R>() {

    private var mHttpRequest: String? = null

    /**
     * The getter never reads the stored field; with base "A" and path "/b" it yields "A/b", and
     * with no provider it yields just "/b".
     */
    override var httpRequest: String?
        get() = getBasicUrl() + getApiPath()
        set(httpRequest) {
            mHttpRequest = httpRequest
        }

    override fun toString(): String {
        return "httpRequest=" + this.httpRequest
    }

    /**
     * 返回API路径，拼接在基础url之后
     */
    abstract fun getApiPath(): String

    companion object {
        /**
         * Lets Java callers use DoloresBasicRequest.getApiHost() without going through the
         * companion.
         */
        @JvmStatic
        fun getApiHost(): String {
            return getBasicUrl()
        }

        /**
         * 返回通过 ServiceLoader 加载的配置所提供的基础url，未配置时返回空串
         */
        private fun getBasicUrl(): String {
            // Only the first provider is used; any further IDoloresNetConfig implementations on
            // the classpath are ignored.
            val serviceLoader = ServiceLoader.load(IDoloresNetConfig::class.java)
            if (serviceLoader != null) {
                val config: IDoloresNetConfig? =
                    if (serviceLoader.iterator().hasNext()) serviceLoader.iterator().next() else null
                if (config != null) {
                    return config.buildBasicUrl() ?: ""
                }
            }
            return ""
        }
    }
}
