package com.garsavan.basic.startup

import android.content.Context

/**
 * One start-up task: what it builds, which tasks must finish first, and on which thread it runs.
 */
interface Startup {

    /** Does the task's work once; the result is kept by the cache. */
    fun create(context: Context): Any?

    /** Tasks that must have finished before create runs; null or empty for none. */
    fun dependencies(): List<Class<out AndroidStartup?>?>?

    /** true: create runs on the thread that starts the manager; false: on a worker thread. */
    fun callCreateOnMainThread(): Boolean

    /** true: StartupManager.await() holds the caller until this task is done. */
    fun waitOnMainThread(): Boolean
}
