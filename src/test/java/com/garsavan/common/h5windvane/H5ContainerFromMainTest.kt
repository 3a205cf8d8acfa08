/*
 * Drives the real launcher activity through to an https page in the H5 container and checks two
 * things the container does with that page. After load it writes the signed-in account's id and
 * CSR token into the page's csrInfo entry in localStorage, and it registers a request-inspector
 * JavaScript interface that records reported request bodies. openPage waits for the nav controller
 * to reach mainPage, dispatches the route, waits for the container destination and takes its
 * WebView from the nav host's child fragments. csrInfoAfterLoad plays the WebView's side of the
 * localStorage read and parses the setItem call the container evaluates in reply.
 */
package com.garsavan.common.h5windvane

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.garsavan.basic.nav.ImsNav
import com.garsavan.basic.nav.ImsRouter
import com.garsavan.common.account.IMSAccount
import com.garsavan.common.account.UserInfo
import com.garsavan.common.h5windvane.jsinterface.HKTRequestInspectorJavaScriptInterface
import com.ixtanix.maiseat.BackendRule
import com.ixtanix.maiseat.R
import com.ixtanix.maiseat.idleUntil
import com.ixtanix.maiseat.ui.MainActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** An https page in the H5 container, opened from the app's launcher activity. */
@RunWith(RobolectricTestRunner::class)
class H5ContainerFromMainTest {

    @get:Rule
    val backend = BackendRule()

    private fun openPage(): WebView {
        val activity = Robolectric.buildActivity(
            MainActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        ).setup().get()
        // The route is dispatched only once the controller sits on mainPage, so the container is
        // pushed on top of the finished start screen.
        idleUntil { ImsNav.navController?.currentDestination?.route == "mainPage" }
        ImsRouter.dispatchRoute(Uri.parse("https://m.example.com/page"), null)
        idleUntil { ImsNav.navController?.currentDestination?.route == "H5ContainerFragment" }
        // The container is taken as the newest child of the nav host, so last() relies on it being
        // pushed last; both !! fail the test if the host or the WebView is missing.
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main)!!
        return (host.childFragmentManager.fragments.last() as ImsH5ContainerFragment).webView!!
    }

    /** The signed-in page finishes loading with [stored] in localStorage; returns the csrInfo written back. */
    private fun csrInfoAfterLoad(stored: String?): JSONObject {
        val webView = openPage()
        // Account and token are set after the page opens but before onPageFinished, and the
        // written csrInfo shows they are read at that point.
        IMSAccount.accountInfo = UserInfo(mixId = "u9", nick = "Ann", avatar = "https://img.example/a.png")
        IMSAccount.csrInfo.saveToken(30, "tok-1")
        // Calling onPageFinished by hand makes the container evaluate localStorage.getItem, and
        // the shadow captures that script's callback.
        shadowOf(webView).webViewClient.onPageFinished(webView, "https://m.example.com/page")
        // What the WebView answers for localStorage.getItem: the value as a JSON string, or null.
        shadowOf(webView).lastEvaluatedJavascriptCallback.onReceiveValue(stored?.let { JSONObject.quote(it) } ?: "null")
        // The evaluated script has the form localStorage.setItem(key, value), so stripping the
        // call wrapper and adding brackets lets JSONArray parse both quoted arguments:
        // setItem("csrInfo", "{...}") becomes ["csrInfo", "{...}"].
        val args = shadowOf(webView).lastEvaluatedJavascript.removePrefix("localStorage.setItem(").removeSuffix(")")
        // The second argument is itself a JSON string, so it is parsed again into an object.
        return JSONArray("[$args]").run { assertEquals("csrInfo", getString(0)); JSONObject(getString(1)) }
    }

    /**
     * Joins userId and token so that one assertion reports both values when it fails.
     */
    private fun assertAccountToken(token: JSONObject) = assertEquals("u9 tok-1", token.getString("userId") + " " + token.getString("token"))

    @Test
    fun storedCsrInfoKeepsItsFieldsAndTakesTheAccountsTokens() {
        val old = """{"userId":"old","token":"t0"}"""
        // The stored object holds the old token both at top level and under data, plus an
        // unrelated field; both token copies must be replaced and extra kept.
        val info = csrInfoAfterLoad("""{"token":$old,"data":{"token":$old},"extra":"x"}""")
        assertAccountToken(info.getJSONObject("token"))
        assertAccountToken(info.getJSONObject("data").getJSONObject("token"))
        assertEquals("x", info.getString("extra"))
    }

    @Test
    fun pageWithoutCsrInfoGetsAFreshOne() {
        val info = csrInfoAfterLoad(null)
        assertAccountToken(info.getJSONObject("token"))
        // With nothing stored, only a top-level token is written and no data object is created.
        assertFalse(info.has("data"))
    }

    @Test
    fun pageRequestReportIsRecordedByTheContainersInspector() {
        // The inspector is looked up on the WebView under its NAME, so the test shows the
        // container registered it.
        val inspector = shadowOf(openPage()).getJavascriptInterface(HKTRequestInspectorJavaScriptInterface.NAME)
            as HKTRequestInspectorJavaScriptInterface
        inspector.recordRequest("""{"url":"https://m.example.com/api/buy","method":"POST","body":"qty=2"}""")
        // The record appears only after queued work runs, so the test idles until a body is
        // present.
        idleUntil { inspector.recordedBodies.isNotEmpty() }
        assertEquals(mapOf("https://m.example.com/api/buy" to "qty=2"), inspector.recordedBodies)
    }
}
