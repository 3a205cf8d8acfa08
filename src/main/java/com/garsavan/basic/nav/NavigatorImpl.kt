/*
 * Turns h5, flutter and native page requests into navigation on ImsNav.navController. All three
 * open methods go through the private open(), which checks that the route exists, reads the pop-up
 * options as strings and calls navigateInternal. Interceptors are consulted separately, through
 * handleInterceptor.
 */
package com.garsavan.basic.nav

import android.content.Context
import android.net.Uri
import android.os.Bundle

import com.alibaba.pictures.cornerstone.protocol.INavigator
import com.alibaba.pictures.cornerstone.protocol.INavigator.ActionBizType
import com.alibaba.pictures.cornerstone.protocol.INavigator.INavHandler
import com.alibaba.pictures.cornerstone.protocol.INavigator.INavInterceptor

/**
 * 应用的路由器：按注册顺序经过拦截器，页面都在 ImsNav.navController 中打开。
 *
 * - h5 页面打开 H5ContainerFragment（参数 url）
 * - flutter 页面打开 flutterNavPage（参数 flutter_page_name）
 * - 原生页面按路由名打开
 *
 * resId 为 LaunchMode.SINGLE_TOP 时以 singleTop 打开；参数中的 RouteOption 决定跳转前的回退。
 */
class NavigatorImpl : INavigator {

    private val interceptors = mutableListOf<INavInterceptor>()

    fun addInterceptor(interceptor: INavInterceptor) {
        interceptors.add(interceptor)
    }

    /**
     * Each call builds a new NavigationHandler bound to this navigator and the given context.
     */
    override fun getNavHandler(context: Context?): INavHandler =
        NavigationHandler(this).also { it.context = context }

    /**
     * any() stops at the first interceptor that both claims the URI and reports it handled; one
     * whose intercept returns false lets the later ones try.
     */
    override fun handleInterceptor(context: Context?, uri: Uri, bundle: Bundle?, resId: Int?): Boolean =
        interceptors.any { it.shouldIntercept(uri, bundle) && it.intercept(context, uri, bundle, resId) }

    override fun openUrl(context: Context?, url: String, bundle: Bundle?, resId: Int?): Boolean {
        // The caller's bundle is copied, so adding url leaves it unchanged; a url already in it is
        // overwritten.
        val args = Bundle(bundle ?: Bundle()).apply { putString("url", url) }
        // Pop-up options come from the bundle NavigationHandler.buildBundle makes from the parsed
        // URL, not from the caller's bundle.
        return open("H5ContainerFragment", args, NavigationHandler.buildBundle(Uri.parse(url), null), resId)
    }

    override fun openFlutterPage(context: Context?, path: String, bundle: Bundle?, resId: Int?): Boolean {
        // trim('/') strips slashes at both ends, so "/home/detail/" becomes "home/detail"; the
        // same bundle serves as arguments and options.
        val args = Bundle(bundle ?: Bundle()).apply { putString("flutter_page_name", path.trim('/')) }
        return open("flutterNavPage", args, args, resId)
    }

    override fun openNativePage(
        context: Context?, uri: Uri, path: String, bizType: ActionBizType?, bundle: Bundle?, resId: Int?
    ): Boolean {
        // With an empty path the URI host is the route, so a URI whose host is mainPage and whose
        // path is "/" opens mainPage.
        val route = path.trim('/').ifEmpty { uri.host ?: "" }
        val opened = open(route, bundle, bundle, resId)
        if (opened && route == "mainPage") {
            // A pageIndex that is missing or not an integer is ignored.
            bundle?.getString("pageIndex")?.toIntOrNull()?.let { ImsNav.navListener?.invoke(it) }
        }
        return opened
    }

    /** options 中为 RouteOption 的各项（字符串形式） */
    private fun open(route: String, args: Bundle?, options: Bundle?, resId: Int?): Boolean {
        val controller = ImsNav.navController ?: return false
        // Nothing is navigated when there is no controller, the route is empty or the graph has no
        // such destination.
        if (route.isEmpty() || controller.findDestination(route) == null) return false
        // popUpToRoute is kept only when popUpView reads "true" in any case; a missing inclusive
        // reads as false.
        val popUpToRoute = options?.getString("popUpToRoute")
            ?.takeIf { it.isNotEmpty() && options.getString("popUpView").toBoolean() }
        navigateInternal(
            controller, singleTop = resId == LaunchMode.SINGLE_TOP.mode, routeRes = route, bundle = args,
            popUpToRoute = popUpToRoute, destination = null,
            popUpToInclusive = options?.getString("inclusive").toBoolean()
        )
        return true
    }
}
