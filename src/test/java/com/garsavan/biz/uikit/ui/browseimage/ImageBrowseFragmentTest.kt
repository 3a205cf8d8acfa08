/*
 * Runs ImageBrowseFragment against a local HTTP server that answers every path with three bytes,
 * so saving an image needs no outside network. The first test passes three images and a start
 * position as arguments, pages through them while checking the n/total indicator, then taps save
 * and polls for the success toast. The second test opens the page with no arguments and checks
 * that tapping save shows nothing.
 */
package com.garsavan.biz.uikit.ui.browseimage

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.alibaba.pictures.richtext.sdk.bean.PicInfo
import com.garsavan.biz_uikit.R
import com.ixtanix.maiseat.idleUntil
import com.ixtanix.maiseat.tap
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImageBrowseFragmentTest {
    @Test
    fun pagesWithIndicatorAndSavesTheCurrentImage() {
        // Port 0 lets the system pick a free port, which is read back into base below.
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        server.createContext("/") { exchange ->
            val body = byteArrayOf(1, 2, 3)
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val base = "http://localhost:${server.address.port}"
            val images = ArrayList((1..3).map { i -> PicInfo().apply { picUrl = "$base/$i.png" } })
            val page = ImageBrowseFragment()
            page.arguments = Bundle().apply {
                putParcelableArrayList(IntentParam.RES_IMAGE_LIST_DATA, images)
                // position is passed as a string, and "1" selects the second image, so the
                // indicator reads 2/3.
                putString("position", "1")
            }
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
            val root = page.requireView()
            val indicator = root.requireViewById<TextView>(R.id.tvIndicator)
            assertEquals("2/3", indicator.text.toString())
            // Setting currentItem to the last index must update the indicator to 3/3 straight
            // away.
            root.requireViewById<ViewPager>(R.id.vpImages).currentItem = 2
            assertEquals("3/3", indicator.text.toString())

            root.requireViewById<TextView>(R.id.ivShareList).performClick()
            val looper = shadowOf(Looper.getMainLooper())
            val expected = activity.getString(com.garsavan.resource.maiseat.R.string.common_save_photo_success)
            var waited = 0
            // The save finishes asynchronously, so the loop sleeps and idles until a toast
            // appears. It gives up after 100 tries of 50 ms, about five seconds.
            while (ShadowToast.getTextOfLatestToast() == null && waited++ < 100) {
                Thread.sleep(50)
                looper.idle()
            }
            assertEquals(expected, ShadowToast.getTextOfLatestToast())
        } finally {
            // stop(0) closes the server at once, even when an assertion has failed.
            server.stop(0)
        }
    }

    @Test
    fun downloadWithoutAnImageListDoesNothing() {
        val page = ImageBrowseFragment()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // Waits until layout has given the save button a width, so that tap hits a laid-out view.
        idleUntil { page.requireView().requireViewById<TextView>(R.id.ivShareList).width > 0 }

        tap(page.requireView().requireViewById(R.id.ivShareList))
        // With no image list, the tap neither saves anything nor shows a toast.
        assertEquals(null, ShadowToast.getTextOfLatestToast())
    }
}
