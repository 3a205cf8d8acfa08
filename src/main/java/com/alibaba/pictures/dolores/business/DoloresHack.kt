/*
 * Attaches an object to an androidx ViewModel by calling the ViewModel's declared setTagIfAbsent
 * method through reflection, under a fixed tag key. hackSetTagIfAbsent2ViewModel builds a
 * HackedMethod on first use and caches it in a shared field, then invokes it. HackedMethod
 * resolves the method when it is constructed and makes it accessible. If the lookup fails, it logs
 * the error instead of throwing.
 */
package com.alibaba.pictures.dolores.business

import androidx.lifecycle.ViewModel
import com.alibaba.pictures.dolores.log.logE
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object DoloresHack {

    private const val TAG = "DoloresHack"

    /**
     * Once set, this field keeps its HackedMethod even if the lookup failed, so the lookup is
     * never retried.
     */
    var setTagIfAbsent2ViewModelMethod: HackedMethod? = null

    /**
     * Tag key under which a closeable is attached to a ViewModel, so it is closed when the ViewModel is cleared.
     */
    private const val viewModelTagKey = "com.alibaba.pictures.dolores_closeable"
    fun hackMethod(
        clazz: Class<*>?,
        methodName: String,
        vararg argTypes: Class<*>
    ): HackedMethod {
        return HackedMethod(clazz, methodName, argTypes)
    }

    @Throws(InvocationTargetException::class)
    fun <T> hackSetTagIfAbsent2ViewModel(viewModel: ViewModel, closeable: T?): T? {
        if (closeable == null) {
            return null
        }
        if (setTagIfAbsent2ViewModelMethod == null) {
            setTagIfAbsent2ViewModelMethod = hackMethod(
                ViewModel::class.java,
                "setTagIfAbsent",
                String::class.java,
                Any::class.java
            )
        }
        // Returns the reflective call's result, cast unchecked to T. The result is null if the
        // method was not found.
        return setTagIfAbsent2ViewModelMethod?.invoke(
            receiver = viewModel,
            args = arrayOf(
                viewModelTagKey,
                closeable
            )
        ) as T
    }

    class HackedMethod(clazz: Class<*>?, name: String, argTypes: Array<out Class<*>>) {
        var method: Method? = null

        init {
            try {
                method = clazz?.getDeclaredMethod(name, *argTypes)

                // 设置访问权限
                method?.isAccessible = true
            } catch (e: NoSuchMethodException) {
                onError(e)
            }
        }

        private fun onError(e: Exception) {
            logE(TAG, e)
        }

        @Throws(InvocationTargetException::class)
        fun invoke(receiver: Any, vararg args: Any): Any? {
            var result: Any? = null
            try {
                // A null method gives null. An InvocationTargetException from the target method
                // propagates to the caller.
                result = method?.invoke(receiver, *args)
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
            return result
        }
    }
}
