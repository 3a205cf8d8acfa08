package com.garsavan.basic.manager

/**
 * 权限请求Launcher消费者接口
 * 用于接收权限请求结果
 */
interface IPermissionLauncherConsumer {
    /**
     * 权限请求结果回调
     * @param granted 是否授予权限
     */
    fun onPermissionResult(granted: Boolean)
}
