/*
 * Process-wide cache of built BackImgTextInfo values, keyed by itemId + "_" + imgUrls and held
 * through SoftReference so the garbage collector may clear them under memory pressure. The three
 * accessors are synchronized on the object. containsCache can return true while getCache returns
 * null once an entry's referent has been cleared.
 */
package com.alibaba.pictures.richtext.sdk.cache

import com.alibaba.pictures.richtext.sdk.bean.BackImgTextInfo
import java.lang.ref.SoftReference

object ImgTextListMemoryCache {
    val instance: ImgTextListMemoryCache
        get() = this

    val cacheMap: HashMap<String, SoftReference<BackImgTextInfo>> = HashMap()

    @Synchronized
    fun containsCache(itemId: String, imgUrls: String?): Boolean = cacheMap.containsKey(itemId + "_" + imgUrls)

    @Synchronized
    fun getCache(itemId: String, imgUrls: String?): BackImgTextInfo? = cacheMap[itemId + "_" + imgUrls]?.get()

    @Synchronized
    fun putCache(itemId: String, imgUrls: String?, backImgTextInfo: BackImgTextInfo) {
        // Nothing is stored for null imgUrls, although lookups with null build a key ending in
        // "_null".
        if (imgUrls == null) {
            return
        }
        val topList = backImgTextInfo.topList
        // Results without top items are not cached.
        if (topList.isNullOrEmpty()) {
            return
        }
        val key = itemId + "_" + imgUrls
        cacheMap[key] = SoftReference(backImgTextInfo)
    }
}
