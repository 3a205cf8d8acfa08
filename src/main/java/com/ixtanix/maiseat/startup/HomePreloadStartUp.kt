package com.ixtanix.maiseat.startup

import android.content.Context
import com.ixtanix.maiseat.home.preload.HomeDataPreloader
import com.garsavan.basic.startup.AndroidStartup
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking

/**
 * Runs the home data preload on a startup worker thread, only after DoloresStartUp has finished.
 */
class HomePreloadStartUp : AndroidStartup(), CoroutineScope {

    /**
     * SupervisorJob keeps one failed child coroutine in this scope from cancelling its siblings.
     */
    private val ioContext = Dispatchers.IO + SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = ioContext

    override fun create(context: Context): Any {
        preloadHomeData(context)
        return "HomePreloadStartUp"
    }

    override fun dependencies(): MutableList<Class<out AndroidStartup>> {
        return mutableListOf(DoloresStartUp::class.java)
    }

    override fun callCreateOnMainThread(): Boolean {
        return false
    }

    override fun waitOnMainThread(): Boolean {
        return false
    }

    fun preloadHomeData(context: Context) {
        // startPreload only launches the loads; runBlocking holds the startup thread until the
        // home and recommend loads end (or PRELOAD_WAIT_MS passes), so this task counts as done
        // only once the preload ends.
        runBlocking {
            HomeDataPreloader.startPreload()
            HomeDataPreloader.awaitHomeDataComplete(PRELOAD_WAIT_MS)
            HomeDataPreloader.awaitRecommendDataComplete(PRELOAD_WAIT_MS)
        }
    }

    companion object {
        /** As long as StartUpConfig lets the main thread wait. */
        private const val PRELOAD_WAIT_MS = 12000L
    }
}
