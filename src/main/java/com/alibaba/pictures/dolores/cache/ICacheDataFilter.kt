package com.alibaba.pictures.dolores.cache

/**
 * Decides whether a response body may be saved to the cache.
 */
interface ICacheDataFilter {
    fun needSave(data: Any?): Boolean
}
