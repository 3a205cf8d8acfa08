/*
 * Serializable description of a page's prefetch: its id, the request builders to issue, and a
 * cache expiry.
 */
package com.alibaba.pictures.dolores.prefetch.page

import com.alibaba.pictures.dolores.prefetch.PrefetchRequestBuilder
import java.io.Serializable

class PrefetchPageMo: Serializable{

    var pageId: String? = null

    var requestList: ArrayList<PrefetchRequestBuilder<*>>? = null

    // 远程请求过期的时间，缓存从上一次请求时间计时
    var expireTime: Long = 60 * 50
}
