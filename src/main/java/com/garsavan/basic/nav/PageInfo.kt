package com.garsavan.basic.nav

/**
 * 页面栈中的一项：路由名与页面实例的标识
 */
data class PageInfo(val routeName: String, val tag: String)
