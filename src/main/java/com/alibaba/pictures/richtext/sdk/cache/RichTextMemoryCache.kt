package com.alibaba.pictures.richtext.sdk.cache

object RichTextMemoryCache {
    /**
     * Process-wide map. HashMap is not synchronized, so concurrent access needs outside locking.
     */
    val cache = HashMap<String, Any>()
}
