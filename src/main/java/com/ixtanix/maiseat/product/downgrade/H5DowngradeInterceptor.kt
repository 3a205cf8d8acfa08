package com.ixtanix.maiseat.product.downgrade

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.alibaba.pictures.cornerstone.impl.nav.h2t.BaseH2TInterceptor
import com.garsavan.basic.nav.ImsRouter
import com.garsavan.basic.nav.RouteOption
import com.garsavan.basic.utils.blankj.LogUtils
import com.garsavan.common.network.config.NetConfig

/**
 * H5 转标准跳转拦截器
 * 只有在开启降级开关后，拦截 H5 订单、支付相关路由。
 */
class H5DowngradeInterceptor : BaseH2TInterceptor() {

    companion object {

        /**
         * Global switch read by shouldIntercept; intercept sets it back to false after a redirect,
         * so it must be set again before the next one.
         */
        var downgradeEnabled = false

        private fun lastPathSegment(uri: Uri): String? {
            val segments = uri.pathSegments
            // 最后一个路径段才是真正的 pageName
            if (segments.size < 2) return null

            // A path with fewer than two segments yields null, so /orderList gives null while
            // /h5/orderList gives orderList; a blank last segment also gives null.
            return segments.lastOrNull()?.ifBlank { null }
        }
    }

    override fun onInit() {}

    /** 只拦截H5转标准，且要在降级开关开启的情况下 */
    override fun shouldIntercept(uri: Uri?, options: Bundle?): Boolean {
        if (!downgradeEnabled) return false
        // 基类拦截开关未开启时不拦截
        if (!BaseH2TInterceptor.enabled) {
            return false
        }
        // 如果不是一个有效路由，直接拒绝
        if (uri == null || uri.isOpaque) return false
        // 检查 Host 是否匹配配置
        val currentHost = uri.host?.lowercase() ?: return false
        if (!(NetConfig.h5Env.buildOnlineHost().contains(currentHost) ||
                    NetConfig.h5Env.buildDevHost().contains(currentHost) ||
                    NetConfig.h5Env.buildTestHost().contains(currentHost) ||
                    NetConfig.h5Env.buildPreHost().contains(currentHost))
        ) return false
        // 判断如果只是在查询订单和支付相关的 H5 地址，则立即把它拦截下来
        return when (lastPathSegment(uri)) {
            "orderDetail",
            "orderList",
            "paymentWaiting",
            "confirmPay" -> true

            else -> false
        }

    }

    override fun intercept(context: Context?, uri: Uri, options: Bundle?, requestCode: Int?): Boolean {
        val h5Path = lastPathSegment(uri) ?: return false

        // 映射 H5路由 到 标准路由
        val staticPath = when (h5Path) {
            "orderList" -> "orderList"
            "paymentWaiting" -> "payResult"
            "confirmPay" -> "cashier"
            "orderDetail" -> "orderDetail"
            else -> return false
        }

        // 构建新的标准化 ImsRouter URI：scheme/authority + path
        val builder = Uri.Builder()
            .scheme("maiseat")
            .authority("flutter")
            .path(staticPath)

        // 复制原URI中的所有查询参数
        uri.queryParameterNames.forEach { key ->
            uri.getQueryParameter(key)?.let { value -> builder.appendQueryParameter(key, value) }
        }

        // 兜底：有些 H5 会把参数放在 fragment 中（例如 #/orderDetail?orderNo=xxx），这里从 fragment 里补齐缺失参数
        uri.encodedFragment?.substringAfter("?", "")
            ?.takeIf { it.isNotBlank() }
            ?.split("&")
            ?.forEach { pair ->
                val kv = pair.split("=", limit = 2)
                // A key-value pair from the fragment is added only when the real query lacks that
                // key, so query values win on conflicts, e.g. ?orderNo=1#/x?orderNo=2 keeps
                // orderNo=1.
                if (kv.size == 2) {
                    val k = Uri.decode(kv[0])
                    val v = Uri.decode(kv[1])
                    if (k.isNotBlank() && uri.getQueryParameter(k) == null) {
                        builder.appendQueryParameter(k, v)
                    }
                } else if (kv.size == 1) {
                    // A bare key with no equals sign, such as flag, becomes a parameter with an
                    // empty value.
                    val k = Uri.decode(kv[0])
                    if (k.isNotBlank() && uri.getQueryParameter(k) == null) {
                        builder.appendQueryParameter(k, "")
                    }
                }
            }

        val newUri = builder.build()

        // 记录跳转日志
        LogUtils.i(TAG, "【H5转标准路由】from=$uri, to=$newUri")

        ImsRouter.dispatchRoute(
            uri = newUri,
            routeOption = RouteOption(
                popUpToRoute = "H5ContainerFragment",
                popUpView = true
            )
        )
        downgradeEnabled = false
        return true
    }
}
