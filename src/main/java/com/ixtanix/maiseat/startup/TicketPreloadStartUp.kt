package com.ixtanix.maiseat.startup

import android.content.Context
import com.garsavan.ticket.cache.TicketCacheManager

/**
 * 票务数据预加载启动项
 */
class TicketPreloadStartUp : BaseStartUp() {

    override fun create(context: Context): Any {
        // The completion callback is empty, so nothing reacts when the preload finishes.
        TicketCacheManager.preloadTicketCache(Runnable {
        })
        return "TicketPreloadStartUp"
    }

    /**
     * Runs off the main thread, and startup does not wait for it.
     */
    override fun callCreateOnMainThread(): Boolean = false

    override fun waitOnMainThread(): Boolean = false
}
