/*
 * Holds one lazily created ResponsiveManager, built under a lock on first access and shared
 * through getInstance().
 */
package com.alibaba.pictures.responsive

class ResponsiveManager {

    companion object {

        @JvmField
        val instance: Lazy<ResponsiveManager> = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ResponsiveManager()
        }

        fun getInstance() = instance.value
    }


}
