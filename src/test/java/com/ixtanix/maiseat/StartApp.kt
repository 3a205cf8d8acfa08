/*
 * Launches MainActivity from a launcher intent, or from a VIEW intent when app.link is set, and
 * advances the main looper for the requested seconds. It then lists the visible texts under the
 * decor view and draws that view into a PNG.
 */
package com.ixtanix.maiseat

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixtanix.maiseat.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the app in its host, as README says: LaunchApplication and the launcher activity, runs the
 * main looper for -Dapp.seconds (default 3), then prints the visible screen's texts and writes
 * target/screen.png. Not part of the test run (surefire excludes it).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        System.getProperty("app.link")?.let { intent.action = Intent.ACTION_VIEW; intent.data = android.net.Uri.parse(it) }
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // Each step moves looper time by 100 ms and sleeps 10 ms of real time for other threads,
        // so 3 seconds take 30 steps; a non-numeric value throws.
        val seconds = (System.getProperty("app.seconds") ?: "3").toLong()
        repeat((seconds * 10).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        val root = controller.get().window.decorView
        println("=== visible texts ===")
        texts(root).forEach { println(it) }
        // coerceAtLeast(1) keeps createBitmap from getting a zero size when the decor view was
        // never laid out.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File(System.getProperty("app.screen") ?: "target/screen.png")
        // parentFile is null for a bare file name, and then nothing is created.
        out.parentFile?.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${out.absolutePath}")
    }

    /**
     * Walks depth first in child order. A view that is not VISIBLE drops its whole subtree, and
     * blank texts are left out.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
