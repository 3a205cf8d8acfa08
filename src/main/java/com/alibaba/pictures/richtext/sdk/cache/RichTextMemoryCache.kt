/*
 * Process-wide map from string keys to softly referenced lists of HtmlParserManager.ConvertedItem.
 * The object has no methods, so reads, writes and any locking are left to callers.
 */
package com.alibaba.pictures.richtext.sdk.cache

import com.alibaba.pictures.richtext.sdk.htmlparser.HtmlParserManager
import java.lang.ref.SoftReference

object RichTextMemoryCache {
    /** Lock for cache. */
    val instance: RichTextMemoryCache
        get() = this

    val cache = HashMap<String, SoftReference<ArrayList<HtmlParserManager.ConvertedItem>>>()
}
