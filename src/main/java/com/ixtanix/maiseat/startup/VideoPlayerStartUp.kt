/*
 * Startup task that installs a new VideoPlayerFactoryImpl as the factory of
 * VideoPlayerProvider.instance. It runs on the main thread with the main thread waiting, and is
 * declared to depend on MoimageStartUp.
 */
package com.ixtanix.maiseat.startup

import android.content.Context
import com.alibaba.pictures.videobase.provider.VideoPlayerProvider
import com.garsavan.basic.startup.AndroidStartup

/**
 * 视频播放器初始化启动项
 *
 *
 * 依赖: MoimageStartUp
 */
class VideoPlayerStartUp : AndroidStartup() {

    override fun create(context: Context): Any {
        val provider = VideoPlayerProvider.instance

        // 注册到 Provider
        val factory: VideoPlayerProvider.Factory = VideoPlayerFactoryImpl()
        provider.factory = factory

        return "VideoPlayerStartUp"
    }

    override fun dependencies(): List<Class<out AndroidStartup>>? {
        return mutableListOf(MoimageStartUp::class.java)
    }

    override fun callCreateOnMainThread(): Boolean = true

    override fun waitOnMainThread(): Boolean = true
}
