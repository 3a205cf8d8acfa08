package com.garsavan.basic.manager

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.Keep

/**
 * 照片Intent启动Launcher生产者接口
 * 用于提供照片选择Intent启动ActivityResultLauncher
 */
@Keep
interface IPhotoChooserLauncherProducer {
    /**
     * 照片选择Intent启动Launcher
     * 参数：Intent对象（包含照片选择配置）
     */
    val photoChooserLauncher: ActivityResultLauncher<Intent>
}
