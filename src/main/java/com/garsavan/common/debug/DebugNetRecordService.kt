package com.garsavan.common.debug

/**
 * 调试用网络记录服务（通过 ServiceLoader 提供）：每次请求计时后调用 record
 */
interface DebugNetRecordService {
    fun record()
}
