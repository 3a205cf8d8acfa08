package com.ixtanix.maiseat

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.garsavan.network.BACKEND_PROPERTY
import java.io.File
import java.nio.file.Files
import java.time.Duration
import localbackend.LocalBackend
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/** The local backend for one test: serves [data], and the app's backend setting points at it while the test runs. */
class BackendRule : ExternalResource() {
    val data: File = Files.createTempDirectory("backend").toFile()
    lateinit var backend: LocalBackend

    override fun before() {
        backend = LocalBackend.start(data, 0)
        System.setProperty(BACKEND_PROPERTY, backend.baseUrl)
    }

    override fun after() {
        backend.close()
        System.clearProperty(BACKEND_PROPERTY)
    }

    /** Serves body at path; null takes the answer away. */
    fun answer(path: String, body: String?) = File(data, "$path.json").run {
        parentFile!!.mkdirs()
        if (body == null) delete() else writeText(body)
    }
}

/** Runs the main looper in small steps until cond holds (network calls answer on other threads). */
fun idleUntil(cond: () -> Boolean = { true }) {
    val end = System.nanoTime() + 30_000_000_000
    do {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        if (cond()) return
        Thread.sleep(10)
    } while (System.nanoTime() < end)
    throw AssertionError("condition not reached")
}

/** A finger tap at the middle of v, dispatched to its window, then the main looper runs what it posted. */
fun tap(v: View) {
    val at = IntArray(2).also { v.getLocationInWindow(it) }
    val x = at[0] + v.width / 2f
    val y = at[1] + v.height / 2f
    val t = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        v.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
    }
    idleUntil()
}
