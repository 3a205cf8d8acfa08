/*
 * Fetches the customer-service URL from site configuration and, when it is non-empty, opens it
 * through the navigator on the main dispatcher.
 */
package com.ixtanix.maiseat.product.detail.view

import android.text.TextUtils
import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy
import com.garsavan.common.config.SiteConfigManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 从站点配置获取客服链接，链接非空时在主线程打开。
 */
suspend fun openCustomerService() {
    val url = SiteConfigManager.getCustomerServiceUrlAsync(null)
    // A null or empty URL ends the call without navigating.
    if (!TextUtils.isEmpty(url)) {
        withContext(Dispatchers.Main) {
            NavigatorProxy.getNavHandler(null).withUrl(url).toPage(null)
        }
    }
}
