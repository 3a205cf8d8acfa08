package com.garsavan.basic.manager

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.Keep

/**
 * 文件选择Intent启动Launcher生产者接口
 * 用于提供Intent启动ActivityResultLauncher（ACTION_GET_CONTENT等）
 */
@Keep
interface IFilePickerLauncherProducer {
    /**
     * 文件选择Intent启动Launcher
     * 用于启动ACTION_GET_CONTENT等Intent Action的文件选择Intent
     * 参数：Intent对象（包含ACTION和CATEGORY等）
     */
    val filePickerLauncher: ActivityResultLauncher<Intent>
}
