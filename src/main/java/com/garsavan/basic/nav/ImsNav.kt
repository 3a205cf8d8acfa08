package com.garsavan.basic.nav

import android.text.TextUtils

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController

import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy

import java.util.Stack

object ImsNav {

    val pageStack: Stack<Any> by lazy { Stack<Any>() }

    var navListener: ((controller: NavController) -> Unit)? = null
    var navController: NavController? = null
    var fragmentManager: FragmentManager? = null

    fun isBlankPackage(): Boolean =
        TextUtils.equals(navController?.context?.packageName, "")

    fun isMainApp(): Boolean =
        TextUtils.equals(navController?.context?.packageName, "com.ixtanix.maiseat.android")

    fun isPartnerApp(): Boolean =
        TextUtils.equals(navController?.context?.packageName, "com.maiseat.partner")

    fun resetToMainPage() {
        navController?.graph?.setStartDestination("mainPage")
        NavigatorProxy.getNavHandler(null).toNativePage("mainPage", null).toPage(null)
    }

    fun openH5Page(url: String?): Boolean {
        if (url == null) {
            return false
        }
        navController?.navigate("H5ContainerFragment", bundle = bundleOf("url" to url))
        return true
    }
}
