/*
 * Keeps one process-wide HashMap from Int keys to ResponsiveState in the companion, next to a
 * lazily created singleton built under a lock.
 */
package com.alibaba.pictures.responsive.state

class ResponsivePageStateCache {

    companion object {

        val pageStates: HashMap<Int, ResponsiveState> = HashMap()

        val instance: Lazy<ResponsivePageStateCache> = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ResponsivePageStateCache()
        }

    }
}
