/*
 * Lifecycle stages of a preload, numbered 0 to 3.
 */
package com.alibaba.pictures.dolores.preload

/**
 * The number is only a constructor parameter, not a readable property.
 */
enum class PreloadState(value: Int) {

    /**
     * 预加载的初始状态。
     */
    STATE_INIT(0),

    /**
     * 预加载的启动状态。启动后会开始请求。
     */
    STATE_START(1),

    /**
     * 当预加载收到数据后，会根据响应速度，进行异步或者同步进行响应回调。
     */
    STATE_HIT_CACHE(2),

    /**
     * 此时数据已经完全响应完成。
     */
    STATE_FINISH(3),

}
