package com.ixtanix.maiseat.startup

import android.content.Context
import com.garsavan.basic.startup.AndroidStartup
import com.garsavan.ticket.cache.TicketCacheManager

/**
 * 票务数据预加载启动项
 */
class TicketPreloadStartUp : BaseStartUp() {

    override fun create(context: Context): Any {
        // The completion callback is empty, so nothing reacts when the preload finishes.
        TicketCacheManager.preloadTicketCache {
        }
        return "TicketPreloadStartUp"
    }

    /**
     * The ticket requests go out through Dolores with the CSR token, so both are set up first.
     */
    override fun dependencies(): List<Class<out AndroidStartup?>?>? = listOf(CsrTokenStartUp::class.java)

    /**
     * Runs off the main thread, and startup does not wait for it.
     */
    override fun callCreateOnMainThread(): Boolean = false

    override fun waitOnMainThread(): Boolean = false
}
