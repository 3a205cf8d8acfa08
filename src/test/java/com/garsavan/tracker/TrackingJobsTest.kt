/*
 * Drives the app's tracking code under Robolectric and checks what it records: page views and
 * click, exposure and custom events in the UT tracker, traced flows, API and cold-start timings in
 * AppMonitor, network alarms sent over the Flutter channel, and screenshot reports. Each test
 * calls a real entry point, such as a fragment's lifecycle, a reporter object or a start-up task,
 * and then reads the newest hit or record. Reporters keep state in process-wide objects while
 * every test gets a fresh Application. Tests therefore reset that state first and compare against
 * counts taken before they act.
 */
package com.garsavan.tracker

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import com.alibaba.mtl.appmonitor.AppMonitor
import com.alibaba.pictures.dolores.Dolores
import com.garsavan.network.BACKEND_PROPERTY
import com.garsavan.network.configure
import com.garsavan.network.execute
import com.ixtanix.maiseat.product.detail.request.ProductDetailRequest
import com.ixtanix.maiseat.startup.CornerstoneStartUp
import com.ixtanix.maiseat.startup.DoloresStartUp
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import localbackend.LocalBackend
import com.garsavan.alarm.network.NetworkAlarmReporter
import com.garsavan.biz.uikit.GlobalViewModel
import com.garsavan.biz.uikit.page.BaseFragment
import com.garsavan.datas.trace.ExploreEventManager
import com.garsavan.alarm.AlarmEventBridge
import com.garsavan.alarm.network.ApiPerformanceReporter
import com.garsavan.basic.utils.blankj.Utils
import com.garsavan.trace.TraceManager
import com.garsavan.tracker.screenshot.ScreenshotDiagnoseReporter
import com.ixtanix.maiseat.startup.FlutterStartUp
import com.ixtanix.maiseat.startup.ReporterStartUp
import com.idlefish.flutterboost.FlutterBoost
import io.flutter.plugin.common.MethodChannel
import com.ut.mini.UTAnalytics
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TrackingJobsTest {
    /**
     * Hits sent earlier in the process may still be in sentHits, so checks read only the newest
     * hit or compare against a size taken before acting.
     */
    private val tracker = UTAnalytics.getInstance().defaultTracker
    /**
     * last() throws when no hit was sent, so each check made through it also proves that a hit
     * exists.
     */
    private fun lastHit() = tracker.sentHits.last()

    /**
     * The smallest BaseFragment page: the first test expects its pageName and class name in the
     * page hit, the spm-cnt and ExploreEventManager's page view.
     */
    class Home : BaseFragment<GlobalViewModel>() {
        override val viewModel: GlobalViewModel by viewModels()
        override val pageName: String get() = "home"
        override fun createContentView(inflater: LayoutInflater): View = View(inflater.context)
        override fun initViews() {}
    }

    @Test
    fun pageClickExposureAndCustomEventsReachUT() {
        Utils.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = Home()
        // Adding and then removing with commitNow runs the whole visit synchronously, and the page
        // hit is checked only after the removal, once the page has been left.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        activity.supportFragmentManager.beginTransaction().remove(page).commitNow()
        assertEquals("home", lastHit()["page"])
        assertEquals("maiapp.home", lastHit()["spm-cnt"])
        assertEquals("Home", ExploreEventManager.pageViews.last().className)

        // The second argument comes back as arg1, and the map's spm entry comes back as its own
        // field.
        TrackerReportManager.reportClick("home", "/maiapp.home.searchbar_ditem", mapOf("spm" to "maiapp.home.searchbar.ditem"))
        assertEquals("/maiapp.home.searchbar_ditem", lastHit()["arg1"])
        assertEquals("maiapp.home.searchbar.ditem", lastHit()["spm"])
        // The Long 7L comes back as the text "7", so map values reach the hit as strings.
        TrackerReportManager.reportExposure("showdetail", "/maiapp.showdetail.buy_ditem", mapOf("show_id" to 7L))
        assertEquals("2201", lastHit()["eventId"])
        assertEquals("7", lastHit()["show_id"])
        CustomTrackerReportManager.reportCustom("p", "evt", mutableMapOf("k" to "v"))
        assertEquals("19999", lastHit()["eventId"])
    }

    @Test
    fun tracedFlowReportsOnceAndCancelledReportsNothing() {
        // Two points followed by an end with session id s1 give one hit whose trace_points is a
        // JSON array in recording order, so index 1 is the pay point.
        TraceManager.recordTracePoint("cashier", "open")
        TraceManager.recordTracePoint("cashier", "pay", mapOf("method" to "card"))
        TraceManager.endTrace("cashier", "s1")
        val hit = lastHit()
        assertEquals("page_event_trace", hit["page"])
        assertEquals("2", hit["trace_count"])
        assertEquals("pay", JSONArray(hit["trace_points"]).getJSONObject(1).getString("action"))

        val before = tracker.sentHits.size
        // Removing the session by hand leaves endTrace nothing to end, and the unchanged hit count
        // shows that it then sends nothing.
        TraceManager.startTrace("cancelled")
        TraceManager.sessions.remove("cancelled")
        TraceManager.endTrace("cancelled", null)
        assertEquals(before, tracker.sentHits.size)
    }

    @Test
    fun whitelistedApiAndColdStartRecordTimes() {
        // A whitelisted request through the app's Dolores set-up, answered by the local backend.
        val app = RuntimeEnvironment.getApplication()
        val data = Files.createTempDirectory("backend").toFile()
        File(data, "api/maiseat/project/detail.json").apply { parentFile!!.mkdirs() }.writeText("""{"code":200,"data":{}}""")
        val backend = LocalBackend.start(data, 0)
        // Records made before this test are skipped, so the single() below proves that the request
        // added exactly one.
        val before = AppMonitor.Stat.getRecords().size
        // The property must be set before the start-up tasks run so that the Dolores set-up
        // reaches the local backend; the finally block closes the backend and clears the property
        // even when the request throws.
        System.setProperty(BACKEND_PROPERTY, backend.baseUrl)
        try {
            CornerstoneStartUp().create(app)
            DoloresStartUp().create(app)
            runBlocking { Dolores.with(ProductDetailRequest().apply { projectId = 1 }).configure().execute() }
        } finally {
            backend.close()
            System.clearProperty(BACKEND_PROPERTY)
        }
        val stat = AppMonitor.Stat.getRecords().drop(before).single()
        assertEquals("api_performance", stat.monitorPoint)
        assertEquals("api/maiseat/project/detail", stat.dimensions["api"])
        assertTrue(stat.measures.containsKey("duration"))

        ApiPerformanceReporter.coldStartReported = false // once per process; another page test may have reported it
        // Cold start began 100 ms ago and the page is visible now. Calling reportColdStart and
        // then onColdStartDataReady yields one record with exactly three measures.
        ApiPerformanceReporter.coldStartBeginTime = System.currentTimeMillis() - 100
        ApiPerformanceReporter.coldStartActive = true
        ApiPerformanceReporter.pageVisibleTime = System.currentTimeMillis()
        ApiPerformanceReporter.reportColdStart()
        ApiPerformanceReporter.onColdStartDataReady(success = true)
        val cold = AppMonitor.Stat.getRecords().last()
        assertEquals("coldstart_performance", cold.monitorPoint)
        assertEquals(setOf("api_duration", "user_perceived", "preload_to_visible"), cold.measures.keys)
    }

    @Test
    fun requestAlarmsReachFlutterQueuedOnesFirst() {
        val app = RuntimeEnvironment.getApplication()
        FlutterStartUp().create(app)
        val toFlutter = mutableListOf<Map<*, *>>()
        // A handler on the engine's Dart side plays Flutter's part of the flutter_boost channel:
        // it keeps the arguments of each sendEventToFlutter call and answers success.
        MethodChannel(FlutterBoost.instance().engine.dartExecutor.dartSide, "flutter_boost").setMethodCallHandler { c, r ->
            if (c.method == "sendEventToFlutter") toFlutter.add(c.arguments as Map<*, *>)
            r.success(null)
        }
        // With no sender, the first alarm cannot be delivered and nothing reaches the handler, yet
        // it must be kept, since it arrives later.
        AlarmEventBridge.instance.setSender(null)
        NetworkAlarmReporter.recordResult("/api/a", "api/a", 120, "200", true, com.alibaba.fastjson.JSONObject())
        assertTrue(toFlutter.isEmpty())
        // The app's start hands the bridge its sender.
        FlutterStartUp().create(app)
        // After the second alarm, idling the main looper lets the channel calls run. The queued
        // /api/a alarm arrives before /api/b, and success true or false maps to request.succ or
        // request.fail.
        NetworkAlarmReporter.recordResult("/api/b", "api/b", 30, "500", false, com.alibaba.fastjson.JSONObject())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("alarm_report_request_upload"), toFlutter.map { it["key"] }.distinct())
        val alarms = toFlutter.map { it["arguments"] as Map<*, *> }
        assertEquals(listOf("/api/a", "/api/b"), alarms.map { it["uri"] })
        assertEquals(listOf("request.succ", "request.fail"), alarms.map { it["src"] })
    }

    @Test
    fun screenshotInFrontReportsOnce() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        // An activity is started so that one is in front when the notifications come.
        Robolectric.buildActivity(Activity::class.java).setup()
        // Each test has a new Application in the same process: forget the observers of an earlier one.
        ScreenshotDiagnoseReporter.imageObserver = null
        ScreenshotDiagnoseReporter.videoObserver = null
        // The app's start hands UT the Application and starts watching the media store.
        ReporterStartUp().create(app)
        assertSame(app, UTAnalytics.getInstance().application)
        val shot = Uri.parse("content://media/external/images/media/42")
        // The same image uri is notified twice, with the looper idled after each, yet only one
        // image report is expected.
        repeat(2) {
            app.contentResolver.notifyChange(shot, null)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val reports = tracker.sentHits.filter { it["page"] == "ScreenshotAndRecording" }
        assertEquals(listOf("image"), reports.map { it["arg1"] })
    }
}
