package com.ixtanix.maiseat.startup

import com.alibaba.pictures.videobase.provider.VideoPlayerProvider

/**
 * 视频播放器工厂实现类
 */
class VideoPlayerFactoryImpl : VideoPlayerProvider.Factory {
}
