/*
 * Abstract base combining IPlayerController with NetStateReceiver network-state callbacks;
 * declares only an empty companion.
 */
package com.alibaba.pictures.videobase.controller

import com.alibaba.pictures.videobase.utils.NetStateReceiver

/**
 *Controller 控制视频相关UI变化
 * */
abstract class BaseVideoViewController : IPlayerController, NetStateReceiver.OnNetStateChangeListener{

    companion object

}
