package com.garsavan.basic.nav

/**
 * 所属路由图
 *
 * @property value
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class Graph(val value: String)
