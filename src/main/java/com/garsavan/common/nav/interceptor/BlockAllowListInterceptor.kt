/*
 * Refuses a navigation whose page name matches a block_list entry but no allow_list entry; both
 * lists are re-read on every check.
 */
package com.garsavan.common.nav.interceptor

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.alibaba.pictures.cornerstone.protocol.INavigator
import com.garsavan.basic.utils.blankj.LogUtils

/**
 * 黑白名单拦截：页面名（或 h5 url 前缀）在黑名单 block_list 中且不在白名单 allow_list 中时，不打开
 */
class BlockAllowListInterceptor : INavigator.INavInterceptor {

    override fun shouldIntercept(uri: Uri?, options: Bundle?): Boolean {
        uri ?: return false
        val page = RouterConfig.pageName(uri)
        if (page.isEmpty()) return false
        // An entry matches the page name exactly or, if it contains "://", as a prefix of an H5
        // URL. For example, an entry ending in /promo also matches a page ending in /promo/a.
        val matches = { entry: String -> page == entry || (entry.contains("://") && page.startsWith(entry)) }
        // An allow_list match overrides a block; an empty block_list blocks nothing.
        return RouterConfig.list("block_list").any(matches) && RouterConfig.list("allow_list").none(matches)
    }

    /**
     * Returning true consumes the navigation, so the page is not opened.
     */
    override fun intercept(context: Context?, uri: Uri, options: Bundle?, requestCode: Int?): Boolean {
        LogUtils.w("BlockAllowListInterceptor", "route blocked: $uri")
        return true
    }
}
