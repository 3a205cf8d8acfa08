/*
 * Navigates a NavController to a destination given as a Uri, a destination name or another route
 * object, using NavOptions built from the single-top and pop-up-to arguments. The navigate
 * extension passes singleTop false and no explicit destination to navigateInternal.
 * navigateInternal resolves names with findDestination and navigates by the id it finds. Any
 * exception from building the options or navigating is caught and logged, so a bad route never
 * reaches the caller.
 */
package com.garsavan.basic.nav

import app.lazy.PopUpToInclusive
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.navOptions

import com.garsavan.basic.utils.blankj.LogUtils

fun NavController.navigate(
    route: String,
    popUpToRoute: String? = null,
    bundle: Bundle?,
    popUpToInclusive: Boolean = false
) {
    navigateInternal(
        this@navigate, singleTop = false, routeRes = route, bundle = bundle,
        popUpToRoute = popUpToRoute, destination = null, popUpToInclusive = popUpToInclusive
    )
}

fun navigateInternal(
    controller: NavController,
    singleTop: Boolean,
    routeRes: Any,
    bundle: Bundle?,
    popUpToRoute: String?,
    destination: String?,
    popUpToInclusive: Boolean
) {
    try {
        val options: NavOptions = navOptions {
            launchSingleTop = singleTop
            // Without popUpToRoute nothing is popped and popUpToInclusive is ignored.
            popUpToRoute?.let {
                popUpTo(it, PopUpToInclusive(popUpToInclusive))
            }
        }
        when (routeRes) {
            is Uri -> {
                var dest = destination
                if (TextUtils.isEmpty(destination)) {
                    dest = routeRes.host ?: routeRes.path
                }
                dest?.let { destStr ->
                    controller.findDestination(destStr)?.let {
                        controller.navigate(
                            it.id,
                            bundle,
                            options
                        )
                    }
                }
            }
            is String -> {
                controller.findDestination(routeRes)?.let {
                    controller.navigate(
                        it.id,
                        bundle,
                        options,
                    )
                }
            }
            else -> {
                controller.navigate(routeRes, options)
            }
        }
    } catch (e: Exception) {
        LogUtils.e("Nav", "navigate: cannot found the route $routeRes ", e)
    }
}
