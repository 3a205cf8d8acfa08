/*
 * Carries an HTTP response's raw bytes and status flags, and turns the bytes into a JSONObject
 * lazily on first read or parseJsonByte call.
 */
package com.alibaba.pictures.dolores.response

import com.alibaba.pictures.dolores.log.logE
import java.nio.charset.Charset
import org.json.JSONObject

class HttpUrlResponse {
    var bytedata: ByteArray? = null
    var dataJSONObject: JSONObject? = null
        get() {
            // Reading the property parses at most once, with UTF-8; after a failed parse it
            // returns null without retrying.
            if (field == null && !bParsed) {
                parseJsonByte()
            }
            return field
        }
    var retCode: Int? = null
    var retMsg: String? = null
    var apiSuccess: Boolean? = null
    var api: String? = null
    var responseHeader: Map<String, List<String>>? = null
    var isSessionInvalid: Boolean? = false
    var isIllegelSign: Boolean? = false
    var limitReq: Boolean? = false
    var needFCProcessOrNo: Boolean? = false
    @Volatile
    var bParsed = false

    /**
     * 解析json
     * 强制同步方法，第一次解析的时候做锁保护
     */
    fun parseJsonByte(charset: Charset = Charset.forName("UTF-8")) {
        if (!bParsed) {
            synchronized(this) {
                // Checked again inside the lock so two threads racing past the first check never
                // both parse.
                if (!bParsed) {
                    bytedata?.apply {
                        try {
                            dataJSONObject = JSONObject(String(this, charset))
                        } catch (e: Exception) {
                            logE("HttpUrlResponse", "parseJsonByte:${e.message}")
                        }
                    }
                    // Set even when bytedata is null or parsing throws, so bytes assigned later
                    // are never parsed.
                    bParsed = true
                }
            }
        }
    }

}
