/*
 * Turns incoming Intents and URIs into page openings through the navigator proxy. Web URLs are
 * passed on as URLs, and router-scheme URIs open a Flutter or a native page. handleIntent prefers
 * an actionUrl extra and reports the push click first; otherwise it uses the Intent's data, and
 * routeUri adds special handling for payResult. dispatchRoute chooses Flutter or native from the
 * host and the running package, copies query parameters into a Bundle and carries any RouteOption
 * as query parameters.
 */
package com.garsavan.basic.nav

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import androidx.core.os.bundleOf

import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy
import com.garsavan.basic.manager.AppStrategyManager
import com.garsavan.basic.manager.IPushTrackerStrategy
import com.garsavan.basic.utils.blankj.LogUtils
import com.garsavan.basic.utils.blankj.Utils

/**
 * IMS路由：根据URL分发到 flutter、原生或 h5 页面
 */
object ImsRouter {

    fun handleIntent(intent: Intent?) {
        val actionUrl = intent?.extras?.getString("actionUrl")
        if (!actionUrl.isNullOrEmpty()) {
            // FCM推送通知点击
            Log.d("ImsRouter", "FcmPush notification clicked, actionUrl: $actionUrl")
            // 上报通知点击事件
            val pushTrackerStrategy =
                AppStrategyManager.getStrategy(Utils.getApp(), IPushTrackerStrategy::class.java)
            pushTrackerStrategy?.reportPushClick(intent)
            // The click is reported even when actionUrl is not a router URI and nothing opens.
            val uri = Uri.parse(actionUrl)
            if (isRouterUri(uri)) dispatchRoute(uri, null)
        } else {
            val uri = intent?.data
            if (uri != null && isRouterUri(uri)) {
                Log.e("ImsRouter", "handleDeepLink $uri")
                dispatchRoute(uri, null)
            }
        }
    }

    /**
     * Returns false for null or non-router URIs, and true once the URI is dispatched or the
     * strategy takes the payResult event.
     */
    fun routeUri(uri: Uri?): Boolean {
        if (!isRouterUri(uri)) return false
        val scheme = uri?.scheme?.lowercase()
        // 分发路由
        if (scheme.isNullOrEmpty()) {
            return false
        } else if (uri?.host == "payResult") {
            // payResult 路由需要特殊处理
            if (AppStrategyManager.getNavigationStrategy(Utils.getApp())
                    ?.dispatchPayResultEvent() == true
            ) {
                // 已经分发处理
                return true
            }
            // When the strategy does not take it, payResult is dispatched with a RouteOption
            // naming H5ContainerFragment.
            dispatchRoute(uri, RouteOption("H5ContainerFragment", true))
            return true
        }
        dispatchRoute(uri, null)
        return true
    }

    fun isRouterUri(uri: Uri?): Boolean {
        if (uri == null) return false
        val nativeRouterScheme: String =
            AppStrategyManager.getNavigationStrategy(Utils.getApp())?.getNativeRouterScheme() ?: "maiseat"
        val urlScheme = uri.scheme?.lowercase()
        return urlScheme == nativeRouterScheme.lowercase() ||
                urlScheme?.startsWith("${nativeRouterScheme.lowercase()}.") == true
    }

    /**
     * 解析URI参数
     *
     * @param uri 要解析的URI
     * @return 包含所有查询参数的Bundle
     */
    fun parseUriParams(uri: Uri): Bundle {
        val params = bundleOf()

        // Only the first value of a repeated parameter is kept, as getQueryParameter returns the
        // first.
        uri.queryParameterNames.forEach { name ->
            uri.getQueryParameter(name)?.let { value ->
                params.putString(name, value)
            }
        }
        LogUtils.log(
            Log.DEBUG,
            "ImsRouter", "parseUriParams: uri=$uri, params=$params"
        )
        return params
    }

    fun dispatchRoute(uri: Uri?, routeOption: RouteOption?) {
        uri ?: return LogUtils.log(Log.WARN, "ImsRouter", "toRouterUri: uri is null")
        val scheme = uri.scheme?.lowercase()
        // Web URLs skip the Flutter or native choice, and a RouteOption is appended as query
        // parameters, with popUpToRoute only when it is non-empty.
        if (scheme == "http" || scheme == "https") {
            val url = routeOption?.let {
                val uriBuilder = uri.buildUpon()
                if (!it.popUpToRoute.isNullOrEmpty() && !it.popUpToRoute!!.isEmpty()) {
                    uriBuilder.appendQueryParameter("popUpToRoute", it.popUpToRoute)
                }
                uriBuilder.appendQueryParameter("popUpView", "${it.popUpView}")
                uriBuilder.appendQueryParameter("inclusive", "${it.inclusive}")
                uriBuilder.appendQueryParameter("pageIndex", "${it.pageIndex}")
                uriBuilder.build().toString()
            } ?: uri.toString()
            NavigatorProxy.getNavHandler(null).withUrl(url).toPage(null)
            LogUtils.log(
                Log.DEBUG,
                "ImsRouter",
                "url 路由跳转: originalUri=$uri, finalUrl=$url, routeOption=$routeOption"
            )
            return
        }
        // Flutter is chosen, in this order, for host flutter in any case, a host in the set below,
        // a host in the second set for packages with the prefix checked there, or any non-native
        // host in the single package checked last.
        var useRouter = uri.host?.lowercase() == "flutter"
        if (!useRouter) {
            useRouter = try {
                uri.host?.let {
                    // Membership is case-sensitive, unlike the flutter and native host checks.
                    setOf(
                        "userCenter", "search", "artistDetail", "skuSelection", "login_entry",
                        "ticketSiteBottomSheet", "orderDetail", "purchasingNotice",
                        "cashier", "payResult", "language_currency"
                    ).contains(it)
                } ?: false
            } catch (e: Exception) {
                LogUtils.e("MaiSeatCommonConstant", "Failed to parse URL: $uri", e)
                false
            }
        }
        // These hosts are Flutter pages of the Veritickets apps only; this app has native ones (productDetail).
        if (!useRouter && ImsNav.navController?.context?.packageName?.startsWith("com.veritickets.") == true) {
            useRouter = try {
                uri.host?.let {
                    setOf("categoryShowList", "myOrders", "couponList", "search", "productDetail").contains(it)
                } ?: false
            } catch (e: Exception) {
                LogUtils.e("VeriticketsCommonConstant", "Failed to parse URL: $uri", e)
                false
            }
        }
        if (!useRouter) {
            // A null host also counts as not native here.
            useRouter = TextUtils.equals(ImsNav.navController?.context?.packageName, "com.veritickets.seller") &&
                    uri.host?.lowercase() != "native"
        }

        if (useRouter) {
            // flutter 路由
            val path = if (uri.host?.lowercase() == "flutter") uri.path else uri.host
            // toFlutterPage builds a fresh URI without the original query, so this Bundle is what
            // carries q=1 to the page.
            val params = parseUriParams(uri)
            // A null path opens nothing and leaves result null, which is only logged.
            val result = path?.let {
                NavigatorProxy.getNavHandler(null).toFlutterPage(it, routeOption).withBundle(params).toPage(null)
            }
            LogUtils.log(
                Log.DEBUG,
                "ImsRouter",
                "$uri, routeOption=$routeOption, path=$path, params=$params, result=$result"
            )

        } else {
            // Same rule as the Flutter branch, keyed on host native.
            val path = if (uri.host?.lowercase() == "native") uri.path else uri.host
            val params = parseUriParams(uri)
            val result = path?.let {
                NavigatorProxy.getNavHandler(null).toNativePage(it, routeOption).withBundle(params).toPage(null)
            }
            LogUtils.log(
                Log.DEBUG,
                "ImsRouter",
                "$uri, routeOption=$routeOption, path=$path, params=$params, result=$result"
            )
        }
    }
}
