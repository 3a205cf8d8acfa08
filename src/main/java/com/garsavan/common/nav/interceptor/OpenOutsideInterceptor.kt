/*
 * Sends a link to an app outside this one. This happens for an http(s) link whose host is listed
 * in open_outside_hosts, or for a link with any other scheme that ImsRouter does not treat as an
 * app route.
 */
package com.garsavan.common.nav.interceptor

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.alibaba.pictures.cornerstone.protocol.INavigator
import com.garsavan.basic.nav.ImsRouter
import com.garsavan.common.nav.init.RouterUtils

/**
 * 站外链接在应用外打开：非 http(s)、非应用路由 scheme 的链接，及 host 在 open_outside_hosts 中的 h5
 */
class OpenOutsideInterceptor : INavigator.INavInterceptor {

    override fun shouldIntercept(uri: Uri?, options: Bundle?): Boolean {
        uri ?: return false
        // A URI without a scheme is left alone.
        val scheme = uri.scheme?.lowercase() ?: return false
        if (scheme == "http" || scheme == "https") {
            val host = uri.host?.lowercase() ?: return false
            // The host must equal an entry, ignoring case; subdomains of an entry do not match.
            return RouterConfig.list("open_outside_hosts").any { it.equals(host, true) }
        }
        // For example, a tel: link is opened outside unless ImsRouter recognises it as an app
        // route.
        return !ImsRouter.isRouterUri(uri)
    }

    override fun intercept(context: Context?, uri: Uri, options: Bundle?, requestCode: Int?): Boolean =
        RouterUtils.openUri(uri)
}
