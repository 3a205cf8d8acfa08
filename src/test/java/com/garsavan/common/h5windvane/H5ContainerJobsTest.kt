/*
 * Builds a bare FragmentActivity with a NavHostFragment and a four-route graph, wires it into
 * ImsNav and the app's startup routines, and checks what the H5 container does once the router
 * opens it. The checks cover which URLs it loads, which links it hands to native pages, the
 * cookies and csrInfo it gives the page, and how the JS bridge plugins answer. Each test goes
 * through ImsRouter.dispatchRoute, and openedWebView then idles the main looper so the navigation
 * runs and takes the newest container's WebView. bridge opens a fresh page for every call and
 * calls the WVJsBridge registered on it, returning the handled flag together with the callback
 * context whose last result the assertions read.
 */
package com.garsavan.common.h5windvane

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.taobao.windvane.jsbridge.WVCallBackContext
import android.taobao.windvane.jsbridge.WVJsBridge
import android.taobao.windvane.jsbridge.WVResult
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import com.galvemex.android.h5container.api.ICalendarOperator
import com.galvemex.android.h5container.api.TMCalendarPlugin
import com.galvemex.android.h5container.utils.CalendarMo
import com.garsavan.basic.nav.ImsNav
import com.garsavan.basic.nav.ImsRouter
import com.garsavan.basic.nav.toNativePage
import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy
import androidx.core.os.bundleOf
import com.garsavan.basic.utils.blankj.Utils
import com.garsavan.common.account.IMSAccount
import com.garsavan.common.account.UserInfo
import com.garsavan.common.config.orange.OrangeManager
import com.garsavan.pay.card.CardPay
import com.ixtanix.maiseat.startup.H5ContainerStartUp
import com.ixtanix.maiseat.startup.RouterStartUp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The H5 container as the router opens it, with the bridge plugins H5ContainerStartUp registers. */
@RunWith(RobolectricTestRunner::class)
class H5ContainerJobsTest {

    /**
     * Both are set again in setUp for each test; container pages opened by the router appear in
     * host's child fragment manager.
     */
    private lateinit var nav: NavController
    private lateinit var host: NavHostFragment

    @Before
    fun setUp() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host = NavHostFragment()
        // commitNow attaches the host synchronously, so its navController exists on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        nav = host.navController
        // Only these four routes exist, so every native page a test expects the container to open
        // must be listed here.
        nav.graph = nav.createGraph(startDestination = "home") {
            fragment<Fragment>("home")
            fragment<Fragment>("productDetail")
            fragment<Fragment>("flutterNavPage")
            fragment<ImsH5ContainerFragment>("H5ContainerFragment")
        }
        // ImsNav.navController is shared process-wide state that the router reads, and each test
        // points it at this controller.
        ImsNav.navController = nav
        Utils.init(RuntimeEnvironment.getApplication())
        // OrangeManager is marked initialized directly and Utils is given the application before
        // the navigator and the container startup run; H5ContainerStartUp is what registers the
        // bridge plugins the tests call.
        OrangeManager.initialized = true
        RouterStartUp().initNavigator(activity)
        H5ContainerStartUp().create(activity)
    }

    private fun openedWebView(): WebView {
        // Navigation commits its fragment transaction through posted main-looper work, so the
        // looper is idled before the fragment is looked up.
        ShadowLooper.idleMainLooper()
        val page = host.childFragmentManager.fragments.last() as ImsH5ContainerFragment
        return page.webView!!
    }

    /**
     * Every call dispatches a new route, so each bridge call runs against a newly opened container
     * page rather than the previous one.
     */
    private fun bridge(bridge: String, action: String, params: String): Pair<Boolean, WVCallBackContext> {
        ImsRouter.dispatchRoute(Uri.parse("https://m.example.com/a"), null)
        val js = shadowOf(openedWebView()).getJavascriptInterface(WVJsBridge.JS_OBJECT) as WVJsBridge
        // The context has no WebView and the id "1"; the plugin's answer is read back from its
        // lastResult and isLastSuccess.
        val callback = WVCallBackContext(null, "1")
        // call returns whether any plugin handled the action, and that flag is paired with the
        // callback.
        return js.call(bridge, action, params, callback) to callback
    }

    @Test
    fun httpsRouteAndCardPaymentFormLoadInTheContainer() {
        ImsRouter.dispatchRoute(Uri.parse("https://m.example.com/page?a=1"), null)
        assertEquals("H5ContainerFragment", nav.currentDestination?.route)
        // The exact URL given to the router, query included, is what the WebView loads.
        assertEquals("https://m.example.com/page?a=1", shadowOf(openedWebView()).lastLoadedUrl)

        // As PayImpl's card branch opens it (PayImpl waits on Google Pay pieces outside this area).
        NavigatorProxy.getNavHandler(null)
            .withBundle(bundleOf("form_data" to CardPay.buildAutoSubmitForm("https://pay.example/3ds", linkedMapOf<String, Any?>("PaReq" to "x1"))))
            .toNativePage("H5ContainerFragment", null).toPage(null)
        // With form_data in the bundle the container loads HTML through loadDataWithBaseURL
        // instead of a URL, and that HTML must carry the target URL and the PaReq field.
        val form = shadowOf(openedWebView()).lastLoadDataWithBaseURL.data
        assertTrue(form.contains("https://pay.example/3ds") && form.contains("PaReq"))
    }

    @Test
    fun appLinkAndPaymentWaitingOpenNativePages() {
        ImsRouter.dispatchRoute(Uri.parse("https://m.example.com/page"), null)
        val webView = openedWebView()
        val client = shadowOf(webView).webViewClient
        // A MAISEAT scheme link is consumed (true) and becomes navigation to the native route
        // named by its host, with its query passed as arguments.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("MAISEAT://productDetail?projectId=5")))
        assertEquals("productDetail", nav.currentDestination?.route)
        assertEquals("5", nav.currentBackStackEntry?.arguments?.getString("projectId"))

        // A paymentWaiting URL is consumed as well, and opens flutterNavPage with payResult as the
        // page name and orderId taken from the query.
        val waiting = "https://www.ticketshop.example/en-US/paymentWaiting?orderId=77"
        assertTrue(client.shouldOverrideUrlLoading(webView, request(waiting)))
        assertEquals("flutterNavPage", nav.currentDestination?.route)
        assertEquals("payResult", nav.currentBackStackEntry?.arguments?.getString("flutter_page_name"))
        assertEquals("77", nav.currentBackStackEntry?.arguments?.getString("orderId"))
        // An ordinary https URL returns false, which leaves loading to the WebView.
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://m.example.com/other")))
    }

    @Test
    fun pageGetsAppCookiesAndSignedInUsersCsrToken() {
        // Account and token are set before the route is dispatched; cookies are checked right
        // after opening, and csrInfo only after onPageFinished.
        IMSAccount.accountInfo = UserInfo(mixId = "u9", nick = "Ann", avatar = "https://img.example/a.png")
        IMSAccount.csrInfo.saveToken(30, "tok-1")
        ImsRouter.dispatchRoute(Uri.parse("https://m.example.com/page"), null)
        val webView = openedWebView()
        val cookies = CookieManager.getInstance().getCookie("https://m.example.com/page")
        // Only the presence of the lang and currency cookie names is checked, not their values,
        // and the cookie string is the failure message.
        assertTrue(cookies, cookies.contains("lang=") && cookies.contains("currency="))

        shadowOf(webView).webViewClient.onPageFinished(webView, "https://m.example.com/page")
        // On finish the container first reads csrInfo; answering that callback with "null"
        // (nothing stored) makes it evaluate a second script, the setItem.
        assertEquals("localStorage.getItem(\"csrInfo\")", shadowOf(webView).lastEvaluatedJavascript)
        shadowOf(webView).lastEvaluatedJavascriptCallback.onReceiveValue("null")
        val js = shadowOf(webView).lastEvaluatedJavascript
        assertTrue(js, js.startsWith("localStorage.setItem(\"csrInfo\"") && js.contains("tok-1") && js.contains("u9"))
    }

    @Test
    fun openBrowserOpensHttpOutsideAndRejectsOthers() {
        // An https URL is opened outside the app through an ACTION_VIEW intent and answered with
        // RET_SUCCESS; === checks that it is that very result object.
        val (handled, ok) = bridge("Base", "openBrowser", """{"url":"https://www.example.com/x"}""")
        assertTrue(handled && ok.isLastSuccess && ok.lastResult === WVResult.RET_SUCCESS)
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://www.example.com/x", started.action to started.dataString)
        // A non-http scheme is refused with RET_FAIL, and params that are not JSON get
        // RET_PARAM_ERR.
        assertTrue(bridge("Base", "openBrowser", """{"url":"ftp://x"}""").second.lastResult === WVResult.RET_FAIL)
        assertTrue(bridge("Base", "openBrowser", "not json").second.lastResult === WVResult.RET_PARAM_ERR)
        // An unknown action on a registered bridge name is reported as not handled, and the
        // callback holds a failure carrying an error text.
        val (found, unknown) = bridge("TMAction", "nope", "{}")
        assertFalse(found || unknown.isLastSuccess)
        assertEquals("bridge method not exist", unknown.lastResult.getData("error"))
    }

    @Test
    fun calendarBridgeAddsChecksAndCancelsThroughItsOperator() {
        val events = mutableSetOf<String>()
        // The operator keeps events in a set keyed by title@startTime, returning -1 for a
        // duplicate add and 0 for a delete that removed nothing, so the plugin's answer for each
        // case can be told apart.
        TMCalendarPlugin.register(object : ICalendarOperator {
            override fun isEventExistByTitleAndStartTime(context: Context, item: CalendarMo) = "${item.title}@${item.startTime}" in events
            override fun addCalendar(context: Context, item: CalendarMo) = if (events.add("${item.title}@${item.startTime}")) 1L else -1L
            override fun deleteCalendarEventByTitleAndTime(context: Context, item: CalendarMo) =
                if (events.remove("${item.title}@${item.startTime}")) 1L else 0L
        })
        val show = """{"title":"Show","startTime":1700000000000,"remind":30}"""
        // Without WRITE_CALENDAR the plugin answers nothing and adds no event.
        val denied = bridge("TMCalendar", "addCalendarPlan", show).second
        assertTrue(denied.lastResult == null && events.isEmpty())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR)
        // After the grant the first add answers returnCode "0" and stores one key, and the same
        // event again answers "10011".
        assertEquals("0", bridge("TMCalendar", "addCalendarPlan", show).second.lastResult.getData("returnCode"))
        assertEquals(setOf("Show@1700000000000"), events)
        assertEquals("10011", bridge("TMCalendar", "addCalendarPlan", show).second.lastResult.getData("returnCode"))
        // The check reports hasAddedRemind true while the key exists; cancel removes it and
        // answers "0".
        assertEquals(true, bridge("TMCalendar", "checkCalendarPlanIsExist", show).second.lastResult.getData("hasAddedRemind"))
        assertEquals("0", bridge("TMCalendar", "cancelCalendarPlan", show).second.lastResult.getData("returnCode"))
        assertTrue(events.isEmpty())
        // Empty params give returnCode "10001" rather than a check result.
        assertEquals("10001", bridge("TMCalendar", "checkCalendarPlanIsExist", "{}").second.lastResult.getData("returnCode"))
    }

    /**
     * A main-frame GET with a gesture and no headers, so only the URL changes between calls.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }
}
