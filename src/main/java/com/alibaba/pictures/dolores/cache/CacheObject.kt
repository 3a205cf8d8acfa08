package com.alibaba.pictures.dolores.cache

/**
 * A cached value with the time it was saved.
 */
class CacheObject(
    var value: String? = null,
    var time: Long = 0L
)
