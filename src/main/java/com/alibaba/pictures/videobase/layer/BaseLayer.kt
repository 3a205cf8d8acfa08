package com.alibaba.pictures.videobase.layer

/**
 * 每一层可以自行设置的功能层
 */
abstract class BaseLayer: ILayer{

}
