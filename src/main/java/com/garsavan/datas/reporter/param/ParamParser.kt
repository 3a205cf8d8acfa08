/*
 * Builds a Parameter from a reflective call, naming each property by its argument position.
 */
package com.garsavan.datas.reporter.param

import java.lang.reflect.Method

/**
 * 把一次方法调用解析成上报参数：页面取声明类的简单类名，事件名取方法名，
 * 第 i 个入参记为属性 "arg<i>"（null 入参不记）。
 */
object ParamParser {
    fun parse(method: Method?, args: Array<Any?>?): Parameter {
        val properties = linkedMapOf<String, Any?>()
        // Indexes keep the argument's position, so a null leaves a gap: for arguments (a, null,
        // c), the keys are arg0 and arg2.
        args?.forEachIndexed { index, value ->
            if (value != null) properties["arg$index"] = value
        }
        return Parameter(
            pageName = method?.declaringClass?.simpleName ?: "unknown",
            eventName = method?.name ?: "unknown",
            properties = properties
        )
    }
}
