/*
 * Global hooks that SignHttpBusiness calls. onSignRequestConfig returns signing headers;
 * SignHttpBusiness passes the URL as apiName. onHttpResponse decides FC handling and may record
 * the request time through limitReqAction.
 */
package com.alibaba.pictures.dolores.business

import anetwork.channel.Response
import com.alibaba.pictures.dolores.DoloresKernel
import com.alibaba.pictures.dolores.response.DoloresResponse

interface ISignRequestInterceptor {
    fun onSignRequestConfig(apiName: String, method: String, paramsStr: String): HashMap<String, String>

    //@Title:判断是否需要FC代理
    //@Param:limitReqAction对当前请求时间进行记录
    fun onHttpResponse(
        kernel: DoloresKernel<Any>?,
        limitReqAction: Function1<Long, Unit>, netWorkResponse: Response
    ): Boolean

    fun <T> onProcessLocalErrorResponse(response: DoloresResponse<T?>?)
}
