package com.alibaba.pictures.dolores.response

import com.alibaba.pictures.dolores.utils.DOLORES_NET_ERROR_MSG

/**
 * Local result codes of a Dolores call; server codes other than success pass through as they are.
 */
enum class BizResponseType(val code: Int, val localDes: String) {
    RESULT_SUCCESS(0, "请求成功"),
    NET_WORK_ERROR(-100, DOLORES_NET_ERROR_MSG),
    PARSE_ERROR(-101, "数据解析失败")
}
