package com.garsavan.basic.startup.manager

import com.garsavan.basic.startup.AndroidStartup
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch

/**
 * Process-wide record of the tasks claimed and finished, so that each task class runs once
 * however many managers (provider, SDKInitializer) name it.
 */
class StartupCacheManager {

    private val doneLatches = ConcurrentHashMap<Class<out AndroidStartup>, CountDownLatch>()
    private val results = ConcurrentHashMap<Class<out AndroidStartup>, Any>()

    /** true only for the first caller naming [cls]; that caller must run it and call [finish]. */
    fun claim(cls: Class<out AndroidStartup>): Boolean = doneLatches.putIfAbsent(cls, CountDownLatch(1)) == null

    /** Opened once [cls] has finished; null if nothing claimed it yet. */
    fun latchOf(cls: Class<out AndroidStartup>): CountDownLatch? = doneLatches[cls]

    fun finish(cls: Class<out AndroidStartup>, result: Any?) {
        if (result != null) results[cls] = result
        doneLatches[cls]?.countDown()
    }

    fun obtainInitializedResult(cls: Class<out AndroidStartup>): Any? = results[cls]

    companion object {
        @JvmStatic
        val instance: StartupCacheManager by lazy { provideDefault() }

        @JvmStatic
        fun provideDefault(): StartupCacheManager = StartupCacheManager()
    }
}
