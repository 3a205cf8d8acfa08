/*
 * Plain holder of request options with no logic; every field but the last two is nullable and
 * starts null, while isReqParamsJsonFormat starts true and needCheckAndLogin starts false.
 */
package com.alibaba.pictures.request

import mtopsdk.mtop.domain.JsonTypeEnum
import mtopsdk.mtop.intf.Mtop

/**
 * @ClassName: RequestConfig
 */
open class RequestConfig {

    /**
     * Both an instance id and an Mtop instance can be set; nothing here reconciles the two.
     */
    var mtopInstanceId: String? = null
    var mtopInstance: Mtop? = null
    var allowReqRetryLimitCount: Int? = null
    var needHttps: Boolean? = null
    var isGet: Boolean? = null
    var isAutoCancel: Boolean? = null
    var jsonType: JsonTypeEnum? = null
    var isUseWua: Boolean? = null
    var showLoginUI: Boolean? = null
    var needLoginInAlipay: Boolean? = null
    var plantForm: String? = null
    var extHeader: Map<String, String>? = null
    var readTimeOut: Long? = null
    var connectTimeOut: Long? = null
    var location: Array<Double>? = null
    var isReqParamsJsonFormat: Boolean = true
    var needCheckAndLogin: Boolean = false

}
