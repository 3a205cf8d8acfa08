/*
 * Opens a URI in one of two ways. routeUri tries ImsRouter first and falls back to the navigator
 * only when ImsRouter returns false. openUri gives the URI to the system as a VIEW intent.
 */
package com.garsavan.common.nav.init

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy
import com.garsavan.basic.nav.ImsRouter
import com.garsavan.basic.utils.blankj.LogUtils
import com.garsavan.basic.utils.blankj.Utils

object RouterUtils {

    /** 应用路由交给 ImsRouter，其余（h5 等）经路由器打开 */
    @JvmStatic
    fun routeUri(uri: Uri): Boolean =
        ImsRouter.routeUri(uri) || NavigatorProxy.getNavHandler(null).withUri(uri).toPage(null)

    /** 交给系统在应用外打开 */
    @JvmStatic
    fun openUri(uri: Uri): Boolean {
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an activity.
        val intent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            Utils.getApp().startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            // Returns false when no installed app handles the URI.
            LogUtils.e("RouterUtils", "no app to open $uri", e)
            false
        }
    }
}
