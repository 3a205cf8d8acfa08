/*
 * Turns rich-text HTML into HtmlParserManager converted items. Results are kept in a process-wide
 * memory cache of soft references keyed by the raw input text. A cache hit is returned at once
 * with fromCache true. A miss is cleaned, parsed, and stored through a proxy listener before the
 * result is forwarded.
 */
package com.alibaba.pictures.richtext.sdk.imgsplit

import android.content.Context
import com.alibaba.pictures.richtext.sdk.cache.RichTextMemoryCache
import com.alibaba.pictures.richtext.sdk.datacreator.ProcessListener
import com.alibaba.pictures.richtext.sdk.htmlparser.HtmlParserManager
import com.alibaba.pictures.richtext.tool.ImgLogger
import java.lang.ref.SoftReference

class RichTextParser(val context: Context) {


    /**
     * Null or empty text ends with onParseFinish(null, false) and nothing is cached.
     */
    fun parse(richText: String?, listener: ProcessListener) {
        if (richText.isNullOrEmpty()) {
            listener.onParseFinish(null, false)
            return
        }
        var memoryCacheList: ArrayList<HtmlParserManager.ConvertedItem>? = null
        // The same lock on RichTextMemoryCache.instance guards both this read and the write in the
        // proxy.
        synchronized(RichTextMemoryCache.instance) {
            if (richText.isNotEmpty()) {
                val softReference = RichTextMemoryCache.cache[richText]
                memoryCacheList = softReference?.get()
            }
        }
        // A soft reference the GC has cleared, or a cached empty list, counts as a miss and the
        // text is parsed again.
        if (memoryCacheList != null && !memoryCacheList.isNullOrEmpty()) {
            listener.onParseFinish(memoryCacheList, true)
            return
        }
        // The cache key is the original raw text, not the cleaned text. Only non-empty lists are
        // stored, so empty results are parsed again on every call.
        val proxy = object : ProcessListener {
            override fun onParseFinish(list: ArrayList<HtmlParserManager.ConvertedItem>?, fromCache: Boolean) {
                val key = richText
                synchronized(RichTextMemoryCache.instance) {
                    if (!key.isNullOrEmpty() && !list.isNullOrEmpty())
                        RichTextMemoryCache.cache[key] = SoftReference(list)
                }
                listener.onParseFinish(list, fromCache)
            }

            override fun onParseError(msg: String) {
                listener.onParseError(msg)
            }
        }
        try {
            // Removes CR, tab, newline, U+2028 and U+2029, then wraps the whole text in a single
            // span element before parsing.
            var parseText = richText.replace("[\r\t\n]".toRegex(), "")
            parseText = parseText.replace("\u2028".toRegex(), "")
            parseText = parseText.replace("\u2029".toRegex(), "")
            parseText = "<span>${parseText}</span>"

            val manager = HtmlParserManager()
            manager.importanceThreshold = 800
            // The first callback only logs. The second delivers the converted list through the
            // proxy, so the result is cached before the caller sees it.
            manager.parse(context, parseText, { parseHtml ->
                ImgLogger.logError("Split ing : 遍历闭包 parseHtml=$parseHtml ")
            }, { resultList ->
                ImgLogger.logError("Split ing : 转换闭包 finish onParseToModel size=${resultList.size}")
                proxy.onParseFinish(resultList, false)
            })
        } catch (e: Exception) {
            // Exceptions thrown while running this try block are reported to the original listener
            // as "html parse fail".
            e.printStackTrace()
            listener.onParseError("html parse fail:${e.message}")
        }
    }


}
