/*
 * Holds process-wide navigation state that other code sets and reads: the open-page stack, the tab
 * listener, the NavController and the FragmentManager. The package checks compare the package name
 * of the controller's context, so each returns false while navController is null.
 */
package com.garsavan.basic.nav

import android.text.TextUtils

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController

import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy

import java.util.Stack

object ImsNav {

    /**
     * Created lazily on first use; routeStack returns this same instance.
     */
    val pageStack: Stack<PageInfo> by lazy { Stack<PageInfo>() }

    /** 已打开页面的栈（BaseFragment 维护） */
    val routeStack: Stack<PageInfo>
        get() = pageStack

    /** 打开主页时按 RouteOption.pageIndex 切换 tab（MainFragment 设置） */
    var navListener: ((index: Int) -> Unit)? = null
        /**
         * Other code changes it only through setNavListener.
         */
        private set
    var navController: NavController? = null
    var fragmentManager: FragmentManager? = null

    fun isBlankPackage(): Boolean =
        TextUtils.equals(navController?.context?.packageName, "")

    fun isMainApp(): Boolean =
        TextUtils.equals(navController?.context?.packageName, "com.ixtanix.maiseat.android")

    fun isPartnerApp(): Boolean =
        TextUtils.equals(navController?.context?.packageName, "com.maiseat.partner")

    fun isFlutterApp(): Boolean =
        TextUtils.equals(navController?.context?.packageName, "com.ixtanix.maiseat")

    fun setNavListener(listener: ((index: Int) -> Unit)?) {
        navListener = listener
    }

    fun resetToMainPage() {
        // mainPage becomes the graph's start destination before the router opens it.
        navController?.graph?.setStartDestination("mainPage")
        // The splash leaves the back stack, so back on the main page is the main page's own.
        NavigatorProxy.getNavHandler(null)
            .toNativePage("mainPage", RouteOption(popUpToRoute = "splashPage", popUpView = true, inclusive = true)).toPage(null)
    }

    fun openH5Page(url: String?): Boolean {
        if (url == null) {
            return false
        }
        // Returns true for any non-null url, even if navController is null and nothing opens.
        navController?.navigate("H5ContainerFragment", bundle = bundleOf("url" to url))
        return true
    }
}
