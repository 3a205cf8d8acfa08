package com.alibaba.pictures.richtext.tool

object SetUtil {
    /** The element at index, or null when the list is null or index is out of range. */
    @JvmStatic
    fun <T> getElementAt(index: Int, list: List<T>?): T? = if (list == null || index < 0 || index >= list.size) null else list[index]

    @JvmStatic
    fun safeGet(index: Int, list: List<*>?): Any? = getElementAt(index, list)
}
