/*
 * Abstracts cache storage: entries are read, saved and removed by key, with encryption chosen per
 * call and cached times kept alongside each key.
 */
package com.alibaba.pictures.dolores.cache

interface ICacheManager {

    fun obtain(key: String?, needEncrypt: Boolean): CacheObject?

    fun getCachedTime(key: String?): Long

    fun save(key: String?, value: String?, needEncrypt: Boolean): String?

    fun remove(key: String?): String?

    fun clearCache()

    fun updateCachedTime(key: String?, value: Long)

    fun getCacheFileName(): String?
}
