/*
 * Converts a raw JSON reply into a DoloresResponse by reading the code, choosing a message, then
 * parsing or passing through the data field. The transform method fills one response object step
 * by step, and later steps may overwrite the code and message set earlier, as when parsing fails.
 * Message text comes from getTextByKey and getTextByResId. Data parsing uses
 * DoloresBusiness.jsonConverter, or FastJsonConverter when none is set.
 */
package com.garsavan.common.network.transfer

import com.alibaba.pictures.dolores.DoloresBusiness
import com.alibaba.pictures.dolores.convert.FastJsonConverter
import com.alibaba.pictures.dolores.log.logD
import com.alibaba.pictures.dolores.log.logE
import com.alibaba.pictures.dolores.request.DoloresRequest
import com.alibaba.pictures.dolores.response.BizResponseType
import com.alibaba.pictures.dolores.response.DoloresResponse
import com.alibaba.pictures.dolores.transfer.IRemoteDataTransformer
import com.garsavan.basic.language.getTextByKey
import com.garsavan.basic.language.getTextByResId
import com.garsavan.resource.R
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.Type

/**
 * HTTP的数据转化
 */
class HttpDataTransformer<BizResponse> : IRemoteDataTransformer<BizResponse> {

    companion object {
        private const val TAG = "HTKDataTransformer"
    }

    /**
     * When jsonObject or bizType is null, the freshly built response comes back untouched;
     * otherwise the code, message and data are filled in that order.
     */
    override fun transform(
        request: DoloresRequest<*>,
        jsonObject: JSONObject?,
        bizType: Type?
    ): DoloresResponse<BizResponse> {
        val mtopResponse = DoloresResponse<BizResponse>()

        jsonObject?.run {
            bizType?.run {
                val start = System.currentTimeMillis()
                try {
                    // 解析code
                    val bizReturnCode = optString("code").toIntOrNull() ?: -1
                    mtopResponse.bizReturnCode = if (bizReturnCode == 200) BizResponseType.RESULT_SUCCESS.code else bizReturnCode
                    // 解析message
                    var bizReturnMessage: String? = optString("msg")
                    val msgKey: String? = optString("msgKey")
                    val bizResponseObject = opt("data")
                    val hasTranslatedMsg = optBoolean("hasTranslatedMsg")
                    // The server msg stays unless msgKey is non-empty. A non-empty local
                    // translation for that key replaces it; failing that, when hasTranslatedMsg is
                    // false, the default error text replaces it.
                    if (msgKey?.isNotEmpty() == true) {
                        val translationMsg = getTextByKey(msgKey)
                        if (!translationMsg.isNullOrEmpty()) {
                            bizReturnMessage = translationMsg
                        } else if (!hasTranslatedMsg) {
                            val defaultMsg = getTextByResId(R.string.MZ_DEFAULT_ERROR)
                            if (defaultMsg != null) {
                                bizReturnMessage = defaultMsg
                            }
                        }
                    }
                    mtopResponse.bizReturnMessage = bizReturnMessage

                    // Arrays and objects are turned back into text and parsed into BizResponse
                    // with the caller's bizType.
                    if (bizResponseObject is JSONArray || bizResponseObject is JSONObject) {
                        val response = bizResponseObject.toString().let {
                            (DoloresBusiness.jsonConverter ?: FastJsonConverter).parseJson<BizResponse>(
                                it,
                                bizType
                            )
                        }
                        mtopResponse.bizResponse = response
                        // A null parse result from non-empty text becomes a parse error that
                        // overrides the server code and message set above.
                        if (response == null && bizResponseObject.toString().isNotEmpty()) {
                            mtopResponse.bizReturnCode = BizResponseType.PARSE_ERROR.code
                            mtopResponse.bizReturnMessage = getTextByResId(R.string.mz_data_parse_fail)
                            mtopResponse.bizReturnCodeLocalDes = BizResponseType.PARSE_ERROR.localDes
                        }
                    } else if (bizResponseObject == JSONObject.NULL) {
                        mtopResponse.bizReturnCode = bizReturnCode
                        if (!bizReturnMessage.isNullOrEmpty()) {
                            mtopResponse.bizReturnMessage = bizReturnMessage
                        }
                        mtopResponse.bizResponse = null
                    } else if (bizResponseObject == null) {
                        // opt returns null for a missing data key, so the body is null and the
                        // code keeps its mapped value.
                        mtopResponse.bizResponse = null
                    } else {
                        // 非JSON的数据原样返回
                        mtopResponse.bizResponse = bizResponseObject as BizResponse?
                    }

                } catch (e: Exception) {
                    // Any exception thrown while parsing clears the body but leaves the code and
                    // message set so far.
                    mtopResponse.bizResponse = null
                    logE(TAG, "parse biz response error (${e.message})")
                }
                logD(TAG, "bizReturnCode=${mtopResponse.bizReturnCode},bizReturnMessage=${mtopResponse.bizReturnMessage}")
                // The elapsed milliseconds are measured from before the code was read.
                logD(TAG, "transform:耗时=${System.currentTimeMillis() - start}")
            }
        }
        return mtopResponse
    }
}
