/*
 * Reads the Graph annotation's value from a class, throwing IllegalStateException when it is
 * absent.
 */
@file:JvmName("GraphKt")

package com.garsavan.basic.nav

import kotlin.reflect.KClass

/**
 * 获取路由图的名字
 */
fun getGraphName(clazz: KClass<*>): String {
    val graph = clazz.annotations.firstOrNull { it is Graph } as? Graph
    return graph?.value ?: error("you should use Graph to mark ${clazz.qualifiedName}")
}
