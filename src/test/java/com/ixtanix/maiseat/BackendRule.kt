package com.ixtanix.maiseat

import android.os.Looper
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
    val end = System.nanoTime() + 10_000_000_000
    do {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        if (cond()) return
        Thread.sleep(10)
    } while (System.nanoTime() < end)
    throw AssertionError("condition not reached")
}
