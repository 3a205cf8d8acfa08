package com.alibaba.pictures.dolores.preload

import com.alibaba.pictures.dolores.response.DoloresResponse

/**
 * <pre>
 *     当即将发生请求的时候，如果正在预加载中，则会尝试二次数据交换。
 *     如果交换完成则将响应后的数据赋值给preloadResponse。
 *     remoteModel 会接收 isLinked = true即数据融合完成。
 * </pre>
 */
class PreloadLinkResult<Response>{

    /**
     * Nullable though it starts false, so test it with == true.
     */
    var isLinked: Boolean? = false
    var preloadResponse: DoloresResponse<Response>? = null
}
