/*
 * Holds per-request cache settings as mutable fields, set directly or through build, which fills
 * every field except notUseCache and saveCacheFilter, leaving those at their defaults.
 */
package com.alibaba.pictures.dolores.cache

open class CacheProperty {
    var apiName: String? = null
    var cacheKey: String? = null
    var expiredTime: Long = 0
    var showExpiredCache: Boolean = false
    var needRefresh: Boolean = false
    var needEncrypt: Boolean = false
    var notUseCache: Boolean = false
    var saveCacheFilter: ICacheDataFilter? = null

    companion object {

        @JvmStatic
        @JvmOverloads
        fun build(
            apiName: String,
            cacheKey: String,
            expiredTime: Long,
            showExpiredCache: Boolean,
            needRefresh: Boolean,
            needEncrypt: Boolean = false
        ): CacheProperty {
            // apply returns the new instance after all six assignments.
            return CacheProperty().apply {
                this.apiName = apiName
                this.cacheKey = cacheKey
                this.expiredTime = expiredTime
                this.showExpiredCache = showExpiredCache
                this.needRefresh = needRefresh
                this.needEncrypt = needEncrypt
            }
        }
    }
}
