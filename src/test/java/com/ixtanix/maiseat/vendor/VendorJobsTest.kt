/*
 * Exercises parts of the bundled vendor libraries, each test on its own under Robolectric at SDK
 * 35. The Popcorn request tests run a JDK HttpServer on a free loopback port. Each gets the
 * listener's answer through a latch or a blocking queue with a timeout, then checks the body or
 * the failure code for a missing URL, an error status and an empty POST. The other tests check the
 * video player factory registration and responsive list sizing. They also cover style fallback,
 * URL resolution, device id files, network diagnosis defaults, and the efs cache registry and
 * network monitor.
 */
package com.ixtanix.maiseat.vendor

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.view.View.MeasureSpec
import android.telephony.TelephonyManager
import com.alibaba.fastjson.JSONObject
import com.alibaba.pictures.responsive.size.OnResponsiveListener
import com.alibaba.pictures.responsive.util.SpanUtil
import com.alibaba.pictures.responsive.widget.ResponsiveRecyclerView
import com.alibaba.pictures.videobase.provider.VideoPlayerProvider
import com.cydevex.popcorn.net.base.IRequestListener
import com.cydevex.popcorn.net.base.PopcornBaseRequest
import com.efs.sdk.base.core.cache.CacheRegistry
import com.efs.sdk.base.core.cache.MemoryCache
import com.efs.sdk.base.core.config.Constants
import com.efs.sdk.base.core.info.NetworkMonitor
import com.efs.sdk.base.core.record.LogRecord
import com.garsavan.common.util.UrlUtil
import com.ixtanix.maiseat.startup.VideoPlayerFactoryImpl
import com.ixtanix.maiseat.startup.VideoPlayerStartUp
import com.network.diagnosis.NetworkDiagnosis
import com.sun.net.httpserver.HttpServer
import com.ta.audid.utils.FileUtils
import com.youku.arch.v3.style.StyleFactory
import com.ta.utdid2.android.utils.PhoneInfoUtils
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.annotation.Config

/**
 * Every test runs against SDK 35 through the Config annotation.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class VendorJobsTest {

    @Test
    fun startUpRegistersTheFactoryTheProviderHandsOut() {
        // Running the startup's create makes VideoPlayerFactoryImpl the factory the provider hands
        // out.
        VideoPlayerStartUp().create(RuntimeEnvironment.getApplication())
        assertTrue(VideoPlayerProvider.instance.factory is VideoPlayerFactoryImpl)
    }

    @Test
    fun popcornGetSendsEncodedQueryAndReturnsBody() {
        // Port 0 gives a free port, read back from server.address to build the URL.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Sends back the raw query, so the test sees exactly what the request put on the wire.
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
                /**
                 * The param a = "x y" must arrive form-encoded as a=x+y, with the space written as
                 * plus.
                 */
                override val params: HashMap<String, String>? = hashMapOf("a" to "x y")
            }.request(object : IRequestListener {
                override fun onSuccess(response: String) { got = response; latch.countDown() }
                override fun onFailure(code: Int) { got = code; latch.countDown() }
            })
            // A false await after ten seconds fails the test instead of hanging it.
            assertTrue(latch.await(10, TimeUnit.SECONDS))
            assertEquals("a=x+y", got)
        } finally {
            // finally stops the server even when an assertion fails.
            server.stop(0)
        }
    }

    @Test
    fun popcornErrorStatusFails901() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Every path answers 500 with no body, since a length of -1 means none, and then closes.
        server.createContext("/") { ex -> ex.sendResponseHeaders(500, -1); ex.close() }
        server.start()
        try {
            val answers = LinkedBlockingQueue<Any>()
            object : PopcornBaseRequest() {
                override val requestUrl = "http://127.0.0.1:${server.address.port}/"
                override val params: HashMap<String, String>? = null
            }.request(object : IRequestListener {
                override fun onSuccess(response: String) { answers.add(response) }
                override fun onFailure(code: Int) { answers.add(code) }
            })
            // poll returns null on timeout, which fails the comparison with 901 instead of
            // hanging.
            assertEquals(901, answers.poll(10, TimeUnit.SECONDS))
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun popcornWithoutUrlFails900() {
        val latch = CountDownLatch(1)
        var code = 0
        object : PopcornBaseRequest() {
            /**
             * A null URL fails with 900 without any server involved.
             */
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
        // On Robolectric's default phone-sized activity, the requested span of 2 comes back
        // unchanged.
        assertEquals(2, SpanUtil.computeSpan(activity, 2))
    }

    @Test
    fun responsiveListTellsItsListenerWhenItsWidthChanges() {
        val list = ResponsiveRecyclerView(Robolectric.buildActivity(Activity::class.java).setup().get())
        var calls = 0
        list.setOnResponsiveListener(object : OnResponsiveListener { override fun onResponsiveChanged() { calls++ } })
        // Two measures at width 400 with heights 300 and then 500 give a single listener call, so
        // a change of height alone adds none.
        list.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY))
        list.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(500, MeasureSpec.EXACTLY))
        assertEquals(1, calls)
        assertEquals(400, list.responsiveSize!!.suggestWidth)
        assertTrue(list.responsiveSize!!.screenWidth > 0)
    }

    @Test
    fun styleFromJsonFallsBackToItsParent() {
        // The child sets only color; size 12 comes from the parent, and gap, set in neither, is
        // null.
        val parent = StyleFactory.create(JSONObject().fluentPut("color", "#ff0000").fluentPut("size", "12"))
        val style = StyleFactory.create(JSONObject().fluentPut("color", "#00ff00"), parent)
        assertEquals(listOf("#00ff00", "12", null), listOf("color", "size", "gap").map { style.getStyleValue(it) })
    }

    @Test
    fun h5ContainerLinkResolvesToItsUrlExtra() {
        val extra = Bundle().apply { putString("url", "https://m.example/page") }
        assertEquals("https://m.example/page", UrlUtil.resolveUrl(Uri.parse("hkt://native/H5ContainerFragment"), extra))
        assertEquals("maiseat://home", UrlUtil.resolveUrl(Uri.parse("maiseat://home"), extra))
    }

    @Test
    fun deviceIdFilesWriteReadAndDelete() {
        // The directory under filesDir is written, read back, deleted, and then must be gone.
        val dir = File(RuntimeEnvironment.getApplication().filesDir, "utdid").path
        FileUtils.makeDirectories(dir)
        FileUtils.writeFile("$dir/id", "abc123")
        assertEquals("abc123", FileUtils.readFile("$dir/id"))
        assertTrue(FileUtils.deleteDirectory(dir))
        assertTrue(!FileUtils.fileExists(dir))
        // No cloud uuid on this device: 16 fresh bytes in Base64.
        assertEquals(16, java.util.Base64.getDecoder().decode(PhoneInfoUtils.getUuid()).size)
    }

    @Test
    fun diagnosisWithoutCenterDisablesItselfButFindsTheAppContext() {
        // With no center set, diagnosis reports itself disabled yet still finds an app context.
        assertEquals(null, NetworkDiagnosis.getCenter())
        assertTrue(!NetworkDiagnosis.enabled)
        assertTrue(NetworkDiagnosis.getAppContext() != null)
    }

    @Test
    fun popcornEmptyPostFails904WithoutSending() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        var hits = 0
        // hits counts requests that reach the server; it must stay 0, showing that the empty POST
        // failed before anything was sent.
        server.createContext("/") { ex -> hits++; ex.sendResponseHeaders(200, -1); ex.close() }
        server.start()
        val answers = LinkedBlockingQueue<Any>()
        object : PopcornBaseRequest() {
            override val requestUrl = "http://127.0.0.1:${server.address.port}/"
            override val params: HashMap<String, String>? = null
            override val httpMethod = PopcornBaseRequest.HttpMethod.POST
        }.request(object : IRequestListener {
            override fun onSuccess(response: String) { answers.add(response) }
            override fun onFailure(code: Int) { answers.add(code) }
        })
        // 904 comes first and nothing more follows within a second, so the listener answers only
        // once.
        assertEquals(904, answers.poll(5, TimeUnit.SECONDS))
        assertEquals(null, answers.poll(1, TimeUnit.SECONDS))
        assertEquals(0, hits)
        server.stop(0)
    }

    @Test
    fun efsCacheRegistryHandsOutOneCachePerProtocol() {
        // The registry reads ROOT_DIR and APP_ID from Constants; the file cache writes under
        // ROOT_DIR/APP_ID, here filesDir/efs-app.
        Constants.ROOT_DIR = RuntimeEnvironment.getApplication().filesDir
        Constants.APP_ID = "efs-app"
        val registry = CacheRegistry()
        // Protocol 1 gives a memory cache, 3 gives none, and 2 gives a file cache that is the same
        // object on every call.
        assertTrue(registry.getCache(1) is MemoryCache)
        assertEquals(null, registry.getCache(3))
        val files = registry.getCache(2)!!
        assertTrue(files === registry.getCache(2))
        // A stored record and a moved-in file both end up as files in efs-app, and the moved file
        // no longer exists at its old place.
        files.store(LogRecord().apply { data = "one".toByteArray() })
        val outside = File(Constants.ROOT_DIR, "two.log").apply { writeText("two") }
        files.moveIntoCache(outside)
        assertTrue(!outside.exists())
        val dir = File(Constants.ROOT_DIR, "efs-app")
        assertEquals(setOf("one", "two"), dir.listFiles()!!.map { it.readText() }.toSet())
    }

    @Test
    fun efsNetworkMonitorNamesTheNetworkOnChange() {
        val app = RuntimeEnvironment.getApplication()
        // The active network is set to a connected mobile LTE network.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE,
                TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED))
        val monitor = NetworkMonitor().apply { context = app }
        // The message and the connectivity broadcast both prompt the monitor to read the network;
        // idling the main looper delivers the broadcast.
        monitor.handleMessage(Message.obtain())
        app.sendBroadcast(Intent("android.net.conn.CONNECTIVITY_CHANGE"))
        shadowOf(app.mainLooper).idle()
        val reported = LinkedBlockingQueue<Any>()
        // Polls up to 50 times with 100 ms between tries, five seconds at most, until networkType
        // is set.
        for (i in 0 until 50) if (monitor.networkType == null) Thread.sleep(100)
        monitor.report { value, group, key -> reported.add("$group.$key=$value") }
        // LTE is reported as the single entry network.net=4g.
        assertEquals("network.net=4g", reported.single())
    }
}
