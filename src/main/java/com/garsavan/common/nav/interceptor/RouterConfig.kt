package com.garsavan.common.nav.interceptor

import android.net.Uri
import com.alibaba.pictures.cornerstone.proxy.CloudConfigProxy
import com.garsavan.basic.nav.ImsRouter

/**
 * 路由拦截器的远程配置（namespace maiseat_router_config），每次跳转时读取
 */
internal object RouterConfig {

    const val NAMESPACE = "maiseat_router_config"

    /**
     * Unset keys read as "", so list() returns an empty list and the interceptors do nothing.
     */
    fun get(key: String): String = CloudConfigProxy.getConfig(NAMESPACE, key, "")

    /** 逗号分隔的列表项，去空白 */
    fun list(key: String): List<String> =
        get(key).split(",").map { it.trim() }.filter { it.isNotEmpty() }

    /**
     * 路由的页面名：应用路由取 host（flutter/native 取 path），h5 取不带参数的 url
     */
    fun pageName(uri: Uri): String {
        // App routes are named by host, except for the flutter and native hosts, where the path
        // without its outer slashes is the name. For example, host flutter with path
        // /order/detail/ gives "order/detail".
        if (ImsRouter.isRouterUri(uri)) {
            val host = uri.host ?: ""
            return if (host.equals("flutter", true) || host.equals("native", true)) {
                uri.path?.trim('/') ?: ""
            } else host
        }
        // Other links drop the fragment and then the query: a URL ending /promo?id=1#top gives the
        // URL ending /promo.
        return uri.toString().substringBefore('#').substringBefore('?')
    }
}
