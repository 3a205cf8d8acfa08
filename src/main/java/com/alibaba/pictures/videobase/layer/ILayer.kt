package com.alibaba.pictures.videobase.layer

/**
 * 公共视频层，实现以下接口的均为视频在播过程中，与UI交互的地方
 * 将UI的交互区域进行分层处理
 */
interface ILayer{
}
