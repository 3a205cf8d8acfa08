/*
 * Keeps a process-wide, string-keyed map, stateCache, which is created under a lock on first
 * access and then shared by every caller.
 */
package com.garsavan.basic.utils.state

import java.util.HashMap

class ResponsivePageStateCache {
    companion object {
        private val stateDatas: HashMap<String, Any?> = HashMap()
        val stateCache: HashMap<String, Any?> by lazy (LazyThreadSafetyMode.SYNCHRONIZED) {
            HashMap<String, Any?>()
        }
    }
}
