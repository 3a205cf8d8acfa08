package com.alibaba.pictures.videobase.layer

/**
 * 视频播放控制层，播放暂停，错误等
 */
class PlayUILayer : BaseLayer() {

}
