package com.alibaba.pictures.richtext.sdk.datacreator

import com.alibaba.pictures.richtext.sdk.htmlparser.HtmlParserManager

/**
 * Receives the parsed items of one HTML body, or the reason parsing failed.
 */
interface ProcessListener {
    fun onParseFinish(list: ArrayList<HtmlParserManager.ConvertedItem>?, fromCache: Boolean)

    fun onParseError(msg: String)
}
