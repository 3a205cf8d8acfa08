package com.garsavan.tracker

import android.app.Activity
import android.net.Uri
import android.os.Looper
import com.alibaba.mtl.appmonitor.AppMonitor
import com.garsavan.alarm.AlarmEventBridge
import com.garsavan.alarm.network.ApiPerformanceReporter
import com.garsavan.basic.utils.blankj.Utils
import com.garsavan.trace.TraceManager
import com.garsavan.tracker.screenshot.ScreenshotDiagnoseReporter
import com.ut.mini.UTAnalytics
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TrackingJobsTest {
    private val tracker = UTAnalytics.getInstance().defaultTracker
    private fun lastHit() = tracker.sentHits.last()

    @Test
    fun pageClickExposureAndCustomEventsReachUT() {
        val page = Any()
        val pages = PageTrackerReportManager.loadPageTrackerReport()!!
        pages.pageAppearDonotSkip(page)
        pages.updatePageProperties(page, mapOf("pageName" to "home", "spm-cnt" to "maiapp.home"))
        pages.pageDisAppear(page)
        assertEquals("home", lastHit()["page"])
        assertEquals("maiapp.home", lastHit()["spm-cnt"])

        TrackerReportManager.reportClick("home", "/maiapp.home.searchbar_ditem", mapOf("spm" to "maiapp.home.searchbar.ditem"))
        assertEquals("/maiapp.home.searchbar_ditem", lastHit()["arg1"])
        assertEquals("maiapp.home.searchbar.ditem", lastHit()["spm"])
        TrackerReportManager.reportExposure("showdetail", "/maiapp.showdetail.buy_ditem", mapOf("show_id" to 7L))
        assertEquals("2201", lastHit()["eventId"])
        assertEquals("7", lastHit()["show_id"])
        CustomTrackerReportManager.reportCustom("p", "evt", mutableMapOf("k" to "v"))
        assertEquals("19999", lastHit()["eventId"])
    }

    @Test
    fun tracedFlowReportsOnceAndCancelledReportsNothing() {
        TraceManager.recordTracePoint("cashier", "open")
        TraceManager.recordTracePoint("cashier", "pay", mapOf("method" to "card"))
        TraceManager.endTrace("cashier", "s1")
        val hit = lastHit()
        assertEquals("page_event_trace", hit["page"])
        assertEquals("2", hit["trace_count"])
        assertEquals("pay", JSONArray(hit["trace_points"]).getJSONObject(1).getString("action"))

        val before = tracker.sentHits.size
        TraceManager.startTrace("cancelled")
        TraceManager.sessions.remove("cancelled")
        TraceManager.endTrace("cancelled", null)
        assertEquals(before, tracker.sentHits.size)
    }

    @Test
    fun whitelistedApiAndColdStartRecordTimes() {
        val api = "/api/maiseat/project/detail"
        assertTrue(ApiPerformanceReporter.isMonitoredApi(api))
        val key = ApiPerformanceReporter.buildRequestKey(api)
        ApiPerformanceReporter.startTimes[key] = System.currentTimeMillis() - 40
        ApiPerformanceReporter.reportDuration(System.currentTimeMillis() - ApiPerformanceReporter.startTimes.remove(key)!!, key)
        val stat = AppMonitor.Stat.getRecords().last()
        assertEquals("api/maiseat/project/detail", stat.dimensions["api"])
        assertTrue(stat.measures["duration"]!! >= 40.0)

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
    fun alarmsQueuedBeforeTheSenderAreDelivered() {
        val sent = mutableListOf<Map<String, Any?>>()
        AlarmEventBridge.instance.setSender(null)
        AlarmEventBridge.instance.sendEvent(mapOf("uri" to "a"))
        assertTrue(sent.isEmpty())
        AlarmEventBridge.instance.setSender(object : AlarmEventBridge.Sender {
            override fun send(args: Map<String, Any?>) { sent.add(args) }
        })
        AlarmEventBridge.instance.sendEvent(mapOf("uri" to "b"))
        assertEquals(listOf("a", "b"), sent.map { it["uri"] })
        assertNull(sent[0]["missing"])
    }

    @Test
    fun screenshotInFrontReportsOnce() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        Robolectric.buildActivity(Activity::class.java).setup()
        ScreenshotDiagnoseReporter.startObserving(app)
        val shot = Uri.parse("content://media/external/images/media/42")
        repeat(2) {
            app.contentResolver.notifyChange(shot, null)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val reports = tracker.sentHits.filter { it["page"] == "ScreenshotAndRecording" }
        assertEquals(listOf("image"), reports.map { it["arg1"] })
    }
}
