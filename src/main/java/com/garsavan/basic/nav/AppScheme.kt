package com.garsavan.basic.nav

import android.net.Uri

import com.alibaba.pictures.cornerstone.protocol.INavigator
import com.garsavan.basic.manager.AppStrategyManager
import com.garsavan.basic.utils.blankj.Utils

fun String.buildSchemeBuilder(authority: String): Uri.Builder {
    val schemeBuilder = Uri.Builder()
    val scheme = try {
        AppStrategyManager.getNavigationStrategy(Utils.getApp())?.getNativeRouterScheme() ?: "maiseat"
    } catch (e: Exception) {
        "maiseat"
    }
    return schemeBuilder.scheme(scheme)
        .authority(authority)
        .path(this)
}

fun buildUri(path: String, authority: String, option: RouteOption?): Uri {
    val uri = path.buildSchemeBuilder(authority)
    option?.apply {
        popUpToRoute?.let { uri.appendQueryParameter("popUpToRoute", it) }
        // When an option is given, these three are always appended as strings, unlike
        // popUpToRoute.
        uri.appendQueryParameter("popUpView", "$popUpView")
        uri.appendQueryParameter("inclusive", "$inclusive")
        uri.appendQueryParameter("pageIndex", "$pageIndex")
    }

    return uri.build()
}

fun INavigator.INavHandler.toFlutterPage(path: String, option: RouteOption?): INavigator.INavHandler {
    return withUri(buildUri(path, "flutter", option))
}

fun INavigator.INavHandler.toNativePage(path: String, option: RouteOption?): INavigator.INavHandler {
    return withUri(buildUri(path, "native", option))
}

/**
 * 应用自身（原生导航图）中的页面
 */
fun INavigator.INavHandler.toAppPage(path: String, option: RouteOption?): INavigator.INavHandler {
    return toNativePage(path, option)
}
