package com.garsavan.basic.nav

/**
 * 跳转选项，随路由以同名参数传递
 *
 * @property popUpToRoute 跳转前回退到的路由
 * @property popUpView 是否回退到 [popUpToRoute]
 * @property inclusive 回退时是否连同 [popUpToRoute] 一起移除
 * @property pageIndex 打开主页时选中的 tab
 */
data class RouteOption(
    val popUpToRoute: String? = null,
    val popUpView: Boolean = false,
    val inclusive: Boolean = false,
    val pageIndex: Int = 0
)
