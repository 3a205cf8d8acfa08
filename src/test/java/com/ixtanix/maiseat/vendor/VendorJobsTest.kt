package com.ixtanix.maiseat.vendor

import android.app.Activity
import com.alibaba.pictures.responsive.util.SpanUtil
import com.alibaba.pictures.videobase.provider.VideoPlayerProvider
import com.cydevex.popcorn.net.base.IRequestListener
import com.cydevex.popcorn.net.base.PopcornBaseRequest
import com.ixtanix.maiseat.startup.VideoPlayerFactoryImpl
import com.ixtanix.maiseat.startup.VideoPlayerStartUp
import com.sun.net.httpserver.HttpServer
import com.ta.audid.utils.FileUtils
import com.ta.utdid2.android.utils.PhoneInfoUtils
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class VendorJobsTest {

    @Test
    fun startUpRegistersTheFactoryTheProviderHandsOut() {
        VideoPlayerStartUp().create(RuntimeEnvironment.getApplication())
        assertTrue(VideoPlayerProvider.instance.factory is VideoPlayerFactoryImpl)
    }

    @Test
    fun popcornGetSendsEncodedQueryAndReturnsBody() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/echo") { ex ->
            val body = (ex.requestURI.rawQuery ?: "").toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val latch = CountDownLatch(1)
            var got: Any? = null
            object : PopcornBaseRequest() {
                override val requestUrl = "http://127.0.0.1:${server.address.port}/echo"
                override val params: HashMap<String, String>? = hashMapOf("a" to "x y")
            }.request(object : IRequestListener {
                override fun onSuccess(response: String) { got = response; latch.countDown() }
                override fun onFailure(code: Int) { got = code; latch.countDown() }
            })
            assertTrue(latch.await(10, TimeUnit.SECONDS))
            assertEquals("a=x+y", got)
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun popcornWithoutUrlFails900() {
        val latch = CountDownLatch(1)
        var code = 0
        object : PopcornBaseRequest() {
            override val requestUrl: String? = null
            override val params: HashMap<String, String>? = null
        }.request(object : IRequestListener {
            override fun onSuccess(response: String) = latch.countDown()
            override fun onFailure(c: Int) { code = c; latch.countDown() }
        })
        assertTrue(latch.await(5, TimeUnit.SECONDS))
        assertEquals(900, code)
    }

    @Test
    fun phoneKeepsTheSpan() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertEquals(2, SpanUtil.computeSpan(activity, 2))
    }

    @Test
    fun deviceIdFilesWriteReadAndDelete() {
        val dir = File(RuntimeEnvironment.getApplication().filesDir, "utdid").path
        FileUtils.makeDirectories(dir)
        FileUtils.writeFile("$dir/id", "abc123")
        assertEquals("abc123", FileUtils.readFile("$dir/id"))
        assertTrue(FileUtils.deleteDirectory(dir))
        assertTrue(!FileUtils.fileExists(dir))
        // No cloud uuid on this device: 16 fresh bytes in Base64.
        assertEquals(16, java.util.Base64.getDecoder().decode(PhoneInfoUtils.getUuid()).size)
    }
}
