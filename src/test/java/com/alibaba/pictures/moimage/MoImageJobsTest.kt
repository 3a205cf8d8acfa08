/*
 * Robolectric tests for MoImage loading against LocalBackend. setUp writes the same 400×200 PNG as
 * poster, a and b, starts the server and runs MoimageStartUp. Each test then loads from base and
 * uses waitFor, which idles the main looper until the result arrives. The tests cover MoImageView
 * sizing its request from its layout and showing its placeholder on failure, circle cropping in
 * native graphics mode, prefetch logging and cache reuse, and resource URIs that never reach the
 * server. requests reads the server's received log, so request counts can be compared before and
 * after a load.
 */
package com.alibaba.pictures.moimage

import android.app.Application
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import com.garsavan.basic.utils.OSSCDNHelper
import com.ixtanix.maiseat.startup.MoimageStartUp
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class MoImageJobsTest {
    /**
     * A fresh folder for each test, deleted after it; the server reads image bytes from here.
     */
    @get:Rule
    val tmp = TemporaryFolder()
    private lateinit var backend: LocalBackend
    private lateinit var base: String
    private val requests get() = backend.received
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // the backend answers /img/x.png with the bytes of DATA/img/x.png.json
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        File(tmp.root, "img").mkdirs()
        // Only these three files exist, so requests for missing.png and nothing.png fail.
        for (name in listOf("poster", "a", "b")) File(tmp.root, "img/$name.png.json").writeBytes(png)
        backend = LocalBackend.start(tmp.root, 0)
        // The trailing slash is dropped so that "$base/img/..." has no double slash.
        base = backend.baseUrl.trimEnd('/')
        MoimageStartUp().create(app)
    }

    @After
    fun tearDown() = backend.close()

    /**
     * Polls for up to 10 s, idling the main looper each round so posted callbacks run. The final
     * assert fails the test on timeout.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(done())
    }

    @Test
    fun viewShowsResizedCroppedImageAndPlaceholderOnFailure() {
        // the CDN fixer's format, applied here to the loopback host
        MoImageManager.urlFixer = object : IImageUrlFixer {
            override fun fixUrl(width: Int, height: Int, url: String) = OSSCDNHelper.formatImageUrl(width, height, url)
        }
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(com.ixtanix.maiseat.R.attr.placeholderImage, "@android:drawable/ic_delete").build()
        val view = MoImageView(app, attrs)
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        // Gives the view its 100×80 size, which becomes the width and height passed to the URL
        // fixer and reported to the listener.
        view.layout(0, 0, 100, 80)
        val results = ArrayList<Any?>()
        view.setRequestListener(object : MoImageView.SimpleRequestListener {
            // add returns true, so the listener reports each event as handled.
            override fun onSuccess(width: Int, url: String?, height: Int, resource: Any?): Boolean = results.add("$width x $height")
            override fun onFail(e: Exception?): Boolean = results.add(e)
        })
        view.setUrl("$base/img/poster.png")
        waitFor { results.size == 1 }
        assertEquals("100 x 80", results[0])
        // The fixer appended h_80,w_100, taken from the 100×80 layout.
        assertTrue(requests.last().contains("/img/poster.png?x-oss-process=image/resize,h_80,w_100"))
        // The shown bitmap matches the view's 100-pixel width, not the 400-pixel source.
        assertEquals(100, (view.drawable as BitmapDrawable).bitmap.width)

        view.setUrl("$base/missing.png")
        waitFor { results.size == 2 }
        assertTrue(results[1] is MoImageLoadException)
        // On failure the view shows the drawable from the placeholderImage attribute.
        assertEquals(android.R.drawable.ic_delete, shadowOf(view.drawable).createdFromResId)
    }

    /**
     * Native graphics mode, so getPixel reads real rendered alpha.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun roundAsCircleCutsAWideImageToACircle() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(com.ixtanix.maiseat.R.attr.roundAsCircle, "true").build()
        val view = MoImageView(app, attrs)
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        view.layout(0, 0, 100, 80)
        view.setUrl("$base/img/poster.png")
        waitFor { view.drawable is BitmapDrawable }
        val shown = (view.drawable as BitmapDrawable).bitmap
        // 100 x 80: a circle 80 across in the middle, clear at the left and right ends.
        assertEquals(255, Color.alpha(shown.getPixel(50, 40)))
        assertEquals(0, Color.alpha(shown.getPixel(5, 40)))
        assertEquals(0, Color.alpha(shown.getPixel(94, 40)))
    }

    @Test
    fun prefetchFillsCacheAndReportsOutcome() {
        // Cleared so that only this prefetch's log lines are counted.
        ShadowLog.clear()
        MoImageHelper.prefetchImages(listOf("$base/img/a.png", "$base/img/b.png", "$base/nothing.png"))
        // Waits for three preload_img lines. Two of them carry the counts: 2 succeeded for a and
        // b, 1 failed for nothing.png.
        waitFor { ShadowLog.getLogsForTag("preload_img").size == 3 }
        val logs = ShadowLog.getLogsForTag("preload_img").map { it.msg }
        assertTrue(logs.contains("listOfSucceeded.size=2") && logs.contains("listOfFailed.size=1"))

        // The request count after prefetching. Loading a.png again must not raise it, because the
        // prefetched copy is used.
        val served = requests.size
        val view = ImageView(app)
        MoImageLoader(app).load("$base/img/a.png", -1, -1, null).into(view)
        waitFor { view.drawable != null }
        assertEquals(served, requests.size)
    }

    @Test
    fun localResourceUriShowsItsDrawable() {
        val view = ImageView(app)
        MoImageLoader(app).apply {
            // A resource URI is loaded locally, so the server log stays empty.
            imageUri = MoImageHelper.resourceIdToUri(app, android.R.drawable.ic_menu_add)
            into(view)
        }
        waitFor { view.drawable != null }
        assertTrue(requests.isEmpty())
        assertTrue(view.drawable is BitmapDrawable)
    }
}
