/*
 * Plugs into RichText as its RichConfigure, with both methods deferring to ImageUrlFormat.
 * getConfigValue may rewrite a picture URL by appending the _0x0 suffix. That rewrite is gated by
 * two cloud config entries, a close switch and a comma-separated skip list, which are read through
 * CloudConfigProxy on every call. Any failure falls back to returning the URL unchanged.
 */
package com.ixtanix.maiseat.startup

import android.text.TextUtils
import com.alibaba.pictures.cornerstone.proxy.CloudConfigProxy
import com.alibaba.pictures.cornerstone.proxy.LogProxy
import com.alibaba.pictures.richtext.init.RichConfigure
import com.garsavan.basic.utils.blankj.ImageUrlFormat

/**
 * 富文本配置实现: 图片 URL 判断 + CDN 原图拼接
 *
 * 1. isFeatureEnabled: 判断是否为可格式化的图片 URL
 * 2. getConfigValue: 对符合规则的 AliCdn URL 追加 _0x0 原图参数 (CdnPrimitive 拼接)
 *
 */
class CdnRichConfigure : RichConfigure {

    override fun isFeatureEnabled(url: String): Boolean {
        return ImageUrlFormat.isFormattableImageUrl(url)
    }

    /**
     * Appends the suffix only when three things hold: the URL passes both ImageUrlFormat checks,
     * close_concat reads "0" (also its default), and no skip_list entry occurs in the URL. Every
     * other path, including the outer catch, returns picUrl unchanged.
     */
    override fun getConfigValue(picUrl: String): String {
        var value = picUrl
        try {
            if (ImageUrlFormat.isCdnImageUrl(value) && ImageUrlFormat.isFormattableImageUrl(value)) {
                var hasSkip = false
                // 配置值不为 "0" 或读取失败时视为关闭拼接
                val closeConcat: Boolean = try {
                    !TextUtils.equals(
                        "0",
                        CloudConfigProxy.getConfig(CONFIG_GROUP, CONFIG_KEY_CLOSE, "0")
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    true
                }

                if (!closeConcat) {
                    // 检查cdn域名和路径是否有跳过

                    try {
                        val skipList =
                            CloudConfigProxy.getConfig(CONFIG_GROUP, CONFIG_KEY_SKIP, "")
                        if (null != skipList && !TextUtils.isEmpty(skipList)) {

                            // For skip_list "foo,bar," the split gives [foo, bar, ""] and
                            // dropLastWhile removes only trailing empties, leaving [foo, bar]; a
                            // URL containing "bar" then keeps its original form.
                            val skipListArr = skipList.split(",").dropLastWhile { it.isEmpty() }
                            for (skipStr in skipListArr) {
                                if (value.contains(skipStr)) {
                                    hasSkip = true
                                    break
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // A failed skip_list read leaves hasSkip false, so the suffix is still
                        // appended.
                        e.printStackTrace()
                    }

                    if (hasSkip) {
                        LogProxy
                            .e(ORIGIN_LOG_TAG, "不使用cdn原图拼接0x0；原因：orange 配置了url包含skip ；url:$value")

                    } else {
                        LogProxy
                            .e(ORIGIN_LOG_TAG, "使用cdn原图拼接0x0；原因：符合cdn域名规则 ；url:$value")
                        // AliCdnUrl 拼接_0x0
                        value += ORIGIN_URL_CONCAT
                    }

                } else {
                    LogProxy
                        .e(ORIGIN_LOG_TAG, "不使用cdn原图拼接0x0；原因：orange 强制关闭了 close_concat:$value")

                }
            } else {
                LogProxy
                    .e(ORIGIN_LOG_TAG, "非AliCdn或者已拼接参数，不走原图拼接0x0；$value")

            }

        } catch (e: Exception) {
            e.printStackTrace()
            LogProxy.e(ORIGIN_LOG_TAG, "cdn原图拼接0x0异常走原url，e:${e.message} url:$value")

        }
        return value
    }

    /**
     * Group and key names for the CloudConfigProxy lookups, plus the log tag shared by every
     * branch.
     */
    companion object {
        private const val ORIGIN_LOG_TAG: String = "CdnPrimitive"
        private const val ORIGIN_URL_CONCAT: String = "_0x0"
        private const val CONFIG_GROUP: String = "damai_cdn_primitive_url_concat"
        private const val CONFIG_KEY_CLOSE: String = "close_concat"
        private const val CONFIG_KEY_SKIP: String = "skip_list"
    }
}
