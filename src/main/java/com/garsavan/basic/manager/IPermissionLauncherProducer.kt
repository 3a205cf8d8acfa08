package com.garsavan.basic.manager

import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.Keep

/**
 * 权限请求Launcher生产者接口
 * 用于提供权限请求ActivityResultLauncher
 */
@Keep
interface IPermissionLauncherProducer {
    /**
     * 权限请求Launcher
     * 参数：权限数组（Array<String>）
     */
    val permissionLauncher: ActivityResultLauncher<Array<String>>
}
