/*
 * Exercises StartupManager with small AndroidStartup tasks that record their name and thread into
 * shared companion collections. Each Task subclass fixes whether it runs on the main thread,
 * whether the main thread waits for it, and its dependencies. Slow sleeps 200 ms and Stuck blocks
 * on a latch. The tests cover dependency order and thread placement, a second manager that skips
 * tasks already run, the await timeout, and refusal of a cycle.
 */
package com.garsavan.basic.startup

import android.content.Context
import android.os.Looper
import com.garsavan.basic.startup.manager.StartupCacheManager
import com.garsavan.basic.startup.model.StartupConfig
import java.util.Collections
import java.util.concurrent.CountDownLatch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartupManagerTest {

    companion object {
        /**
         * Synchronized because tasks write from both the main thread and worker threads. Stuck is
         * filtered out of the order checks because it finishes only once release is counted down.
         */
        val runs: MutableList<String> = Collections.synchronizedList(mutableListOf<String>())
        val threads: MutableMap<String, Thread> = Collections.synchronizedMap(mutableMapOf())
        /**
         * Stays closed so that Stuck cannot finish until awaitGivesUpAfterTheTimeout opens it at
         * its end.
         */
        val release = CountDownLatch(1)
    }

    abstract class Task(private val main: Boolean, private val wait: Boolean, private vararg val deps: Class<out AndroidStartup>) :
        AndroidStartup() {
        override fun create(context: Context): Any? {
            // Slow's delay makes the order check meaningful, because Last must still wait for it
            // even though Last runs on the main thread.
            if (this is Slow) Thread.sleep(200)
            if (this is Stuck) release.await()
            runs.add(javaClass.simpleName)
            threads[javaClass.simpleName] = Thread.currentThread()
            return javaClass.simpleName
        }
        override fun dependencies(): List<Class<out AndroidStartup?>?>? = deps.toList()
        override fun callCreateOnMainThread() = main
        override fun waitOnMainThread() = wait
    }

    class First : Task(true, true)
    class Slow : Task(false, true, First::class.java)
    class Late : Task(false, false, Slow::class.java)
    class Last : Task(true, true, Slow::class.java)
    class Stuck : Task(false, true)
    class CycleA : Task(true, true, CycleB::class.java)
    class CycleB : Task(true, true, CycleA::class.java)

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun runsEachTaskOnceInDependencyOrderOnItsThreadAndWaits() {
        // Last and Slow are listed; First is pulled in as Slow's dependency; Late is not listed.
        StartupManager.Builder().addStartup(Last()).addStartup(Slow()).build(context).start().await()

        /**
         * Last depends on Slow, which depends on First, so First, Slow, Last is the only valid
         * order. First and Last run on the main thread and Slow runs off it.
         */
        assertEquals(listOf("First", "Slow", "Last"), runs.filter { it != "Stuck" })
        assertEquals(Looper.getMainLooper().thread, threads["First"])
        assertNotEquals(Looper.getMainLooper().thread, threads["Slow"])
        assertEquals(Looper.getMainLooper().thread, threads["Last"])

        // A second run (as the provider and SDKInitializer both may) runs only what is new.
        val manager = StartupManager.Builder().addAllStartup(listOf(First(), Late())).build(context).start()
        manager.await()
        /**
         * Late does not make the main thread wait, so manager.await can return before Late
         * finishes, and its own cached latch is awaited instead.
         */
        StartupCacheManager.instance.latchOf(Late::class.java)!!.await()
        /**
         * First is not run again on the second start; only Late is added.
         */
        assertEquals(listOf("First", "Slow", "Last", "Late"), runs.filter { it != "Stuck" })
        assertEquals("Late", StartupCacheManager.instance.obtainInitializedResult(Late::class.java))
    }

    @Test
    fun awaitGivesUpAfterTheTimeout() {
        val config = StartupConfig.Builder().setAwaitTimeout(300L).build()
        val start = System.currentTimeMillis()
        StartupManager.Builder().setConfig(config).addStartup(Stuck()).build(context).start().await()
        // The 5000 ms upper bound leaves room for a slow machine while still showing that await
        // did not block forever.
        assertTrue(System.currentTimeMillis() - start in 300L..5000L)
        // A count of 1 shows that Stuck's latch was never released, so await returned on the 300
        // ms timeout.
        assertEquals(1L, StartupCacheManager.instance.latchOf(Stuck::class.java)!!.count)
        release.countDown()
    }

    @Test(expected = IllegalStateException::class)
    fun circularDependenciesAreRefused() {
        // CycleA and CycleB depend on each other, so start is expected to throw
        // IllegalStateException.
        StartupManager.Builder().addStartup(CycleA()).build(context).start()
    }
}
