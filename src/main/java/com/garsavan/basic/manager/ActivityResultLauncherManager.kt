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
     * 等待权限请求结果的消费者列表
     */
    @JvmField
    val permissionLauncherConsumers = mutableListOf<IPermissionLauncherConsumer>()

    /**
     * 媒体选择Launcher消费者列表
     */
    @JvmField
    val galleryLauncherConsumers = mutableListOf<IGalleryLauncherConsumer>()
}
