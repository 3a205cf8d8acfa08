package com.youku.arch.v3.style

/**
 * @desc:绑定样式
 */
interface IScene {

    /**
     * 绑定某个样式
     */
    fun bindStyle(style: Style?)

    /**
     * 取消绑定样式
     */
    fun unbindStyle()
}
