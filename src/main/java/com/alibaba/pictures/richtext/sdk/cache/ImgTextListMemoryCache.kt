package com.alibaba.pictures.richtext.sdk.cache

import com.alibaba.pictures.richtext.sdk.bean.BackImgTextInfo
import java.lang.ref.SoftReference

object ImgTextListMemoryCache {
    private val cache: HashMap<String, SoftReference<BackImgTextInfo>> = HashMap()

    @Synchronized
    fun putCache(itemId: String, imgUrls: String?, backImgTextInfo: BackImgTextInfo) {
        if (imgUrls == null) {
            return
        }
        val topList = backImgTextInfo.topList
        if (topList.isNullOrEmpty()) {
            return
        }
        val key = itemId + "_" + imgUrls
        cache[key] = SoftReference(backImgTextInfo)
    }
}
