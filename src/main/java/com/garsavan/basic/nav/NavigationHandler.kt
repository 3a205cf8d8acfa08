/*
 * Collects a target URI, arguments and flags through chained with-methods, each returning this
 * same handler, and toPage then hands them to the INavigator. Call the with-methods before toPage,
 * since toPage reads the fields as they stand at that moment. The state stays on the handler, so a
 * reused handler keeps earlier values, including the request code that toPage writes into its
 * bundle.
 */
package com.garsavan.basic.nav

import android.content.Context
import android.net.Uri
import android.os.Bundle

import com.alibaba.pictures.cornerstone.impl.nav.NavHelper
import com.alibaba.pictures.cornerstone.protocol.INavigator
import com.alibaba.pictures.cornerstone.protocol.INavigator.ActionBizType
import com.alibaba.pictures.cornerstone.protocol.INavigator.INavHandler
import com.alibaba.pictures.cornerstone.proxy.LogProxy

/**
 * 路由跳转处理：
 *
 * 1. 跳转前先经过拦截器，除非设置了跳过拦截器
 * 2. http/https 打开 h5 页面
 * 3. host 为 flutter 的打开 flutter 页面
 * 4. 其余打开原生页面
 */
open class NavigationHandler(val navigator: INavigator?) : INavHandler {

    var context: Context? = null
    var uri: Uri? = null
    var bundle: Bundle? = null
    var bizType: ActionBizType? = null
    var skipInterceptor: Boolean = false
    var requestCode: Int? = null


    final override fun withUri(uri: Uri?): INavHandler {
        this.uri = uri
        return this
    }

    final override fun withBundle(bundle: Bundle?): INavHandler {
        this.bundle = bundle
        return this
    }

    final override fun withUrl(url: String?): INavHandler {
        try {
            if (!url.isNullOrEmpty()) {
                // A null or empty url leaves any earlier uri in place, and a parse failure is only
                // logged.
                uri = Uri.parse(url)
            }
        } catch (exception: Exception) {
            LogProxy.e("NavigatorHandler", "$exception")
        }

        return this
    }

    final override fun withBizUrl(url: String?, bizType: ActionBizType): INavHandler {
        // A null url is treated as empty before the biz type is appended.
        val newUrl = NavHelper.appendBizType(url ?: "", bizType)
        this.bizType = bizType
        return withUrl(newUrl)
    }

    final override fun ignoreInterceptor(): INavHandler {
        skipInterceptor = true
        return this
    }

    final override fun withRequestCode(requestCode: Int): INavHandler {
        this.requestCode = requestCode
        return this
    }

    final override fun toPage(resId: Int?): Boolean {
        var result = false
        LogProxy.d("NavigatorHandler", "--toPage start :: pageUrl=$uri--")
        if (uri == null) {
            LogProxy.e("NavigatorHandler", "toPage fail,this.pageUri==null")
            return false
        }
        LogProxy.e("NavigatorHandler", "skipInterceptor=$skipInterceptor")
        // An interceptor returning true counts as success and nothing else is opened;
        // skipInterceptor or a null navigator bypasses this step.
        if (!skipInterceptor && navigator != null &&
            uri?.let { navigator.handleInterceptor(context, it, bundle, resId) } == true
        ) {
            LogProxy.e("NavigatorHandler", "handleInterceptor result = true")
            return true
        }
        if (requestCode != null) {
            // 利用bundle传递requestCode
            val requestCode = this@NavigationHandler.requestCode ?: 0
            // A bundle is created when none was set, so the request code reaches the navigator
            // under Pic_Nav_Request_Code.
            if (bundle == null) {
                bundle = Bundle()
            }
            bundle!!.putInt("Pic_Nav_Request_Code", requestCode)
        }

        if (uri?.scheme == "http" || uri?.scheme == "https") {
            // Without a navigator, web URLs give false.
            result = navigator?.openUrl(context, "$uri", bundle, resId) ?: false
        } else if (uri?.host == "flutter") {
            val pageUri = uri
            val path = pageUri?.path
            if (navigator != null && pageUri != null && path != null) {
                result = navigator.openFlutterPage(
                    context, path.trim(*charArrayOf()),
                    buildBundle(pageUri, bundle), resId
                )
            }
        } else {
            val pageUri = uri
            val path = pageUri?.path?.trim(*charArrayOf())
            if (navigator != null && pageUri != null && path != null) {
                // Native pages also get the full URI and the biz type alongside the path.
                result = navigator.openNativePage(
                    context, pageUri, path, bizType,
                    buildBundle(pageUri, bundle), resId
                )
            }
        }
        return result
    }

    companion object {

        /**
         * uri 的参数并入 bundle（bundle 中已有的键不覆盖）
         */
        @JvmStatic
        fun buildBundle(uri: Uri, bundle: Bundle?): Bundle {
            // Works on a copy, so the caller's bundle gains no query parameters; e.g. bundle id=1
            // with ?id=2&x=3 gives id=1 and x=3.
            val result = Bundle(bundle ?: Bundle())
            // Opaque URIs such as mailto:x have no query, and queryParameterNames would throw on
            // them.
            if (uri.isOpaque) return result
            uri.queryParameterNames.forEach { name ->
                if (!result.containsKey(name)) {
                    result.putString(name, uri.getQueryParameter(name))
                }
            }
            return result
        }
    }
}
