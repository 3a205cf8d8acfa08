package com.garsavan.basic.manager

/**
 * ActivityResultLauncher 管理器
 * 保存权限请求Launcher生产者和待处理的请求
 */
object ActivityResultLauncherManager {
    
    /**
     * 权限请求Launcher生产者
     */
    @JvmField
    var permissionLauncherProducer: IPermissionLauncherProducer? = null

    /**
     * 待处理的权限请求列表
     */
    @JvmField
    val pendingLaunchers = mutableListOf<Any>()
}
