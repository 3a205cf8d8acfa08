/*
 * Drives the Pay method channel as Flutter code would, with MainActivity launched and the cashier
 * route dispatched, and checks what each goPay order leads to: an external intent, a page in the
 * H5 container's WebView, or a Google Pay request through PaymentsClient. The native side reports
 * Google Pay outcomes as sendEventToFlutter calls on the flutter_boost channel; openCashier
 * captures those into toFlutter, and the tests read its newest entry. PaymentsClient and GooglePay
 * keep static fields (readyToPay, paymentData, helper). Tests set these fields, and tearDown
 * resets them so they don't carry into the next test. pay() idles the main looper after each call,
 * so the answer, any started activity and any event are in place when it returns.
 */
package com.garsavan.pay

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import com.garsavan.basic.nav.ImsNav
import com.garsavan.basic.nav.ImsRouter
import com.garsavan.common.h5windvane.ImsH5ContainerFragment
import com.garsavan.pay.card.PayWebConfig
import com.garsavan.pay.google.GooglePay
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentsClient
import com.idlefish.flutterboost.FlutterBoost
import com.ixtanix.maiseat.R
import com.ixtanix.maiseat.ui.MainActivity
import io.flutter.plugin.common.MethodChannel
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The Flutter cashier's calls on the Pay channel, from MainActivity with a Flutter page showing. */
@RunWith(RobolectricTestRunner::class)
class PayJobsTest {
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    /**
     * Payload maps of each sendEventToFlutter call, oldest first; the Google Pay tests read the
     * outcome with last().
     */
    private val toFlutter = mutableListOf<Map<*, *>>()

    @Before
    fun openCashier() {
        // The MAIN/LAUNCHER intent plus setup() takes the activity through create, start and
        // resume, as a launcher start would.
        controller = Robolectric.buildActivity(MainActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()
        activity = controller.get()
        // Runs main-looper work posted with delays of up to two seconds, so start-up tasks finish
        // before the handler is installed and the route is dispatched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Takes over the Dart side of flutter_boost so native events land here; every call, of any
        // method, is answered success, but only sendEventToFlutter is recorded.
        MethodChannel(FlutterBoost.instance().engine.dartExecutor.dartSide, "flutter_boost").setMethodCallHandler { c, r ->
            if (c.method == "sendEventToFlutter") toFlutter.add((c.arguments as Map<*, *>)["arguments"] as Map<*, *>)
            r.success(null)
        }
        // The idle after dispatching runs the navigation, so every test starts on the cashier
        // page.
        ImsRouter.dispatchRoute(Uri.parse("maiseat://flutter/cashier"), null)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Clears the static Google Pay state so readiness or payment data set by one test can't change
     * the outcome of the next.
     */
    @After
    fun tearDown() {
        PaymentsClient.readyToPay = false
        PaymentsClient.paymentData = null
        GooglePay.helper = null
    }

    /** The answer Flutter gets on the Pay channel (the error code for an error). */
    private fun pay(method: String, args: Any? = null): Any? {
        // Stays null if no Result callback has run by the time idle() returns.
        var answer: Any? = null
        // A new channel on the engine's Dart side reaches the native Pay plugin under its channel
        // name, as the cashier's own calls would.
        MethodChannel(FlutterBoost.instance().engine.dartExecutor.dartSide, "com.ixtanix.maiseat.plugin/Pay")
            .invokeMethod(method, args, object : MethodChannel.Result {
                override fun success(result: Any?) { answer = result }
                override fun error(code: String, message: String?, details: Any?) { answer = code }
                override fun notImplemented() { answer = "notImplemented" }
            })
        // Delivers the call and any reply the plugin posts back to the main looper before the
        // answer is read.
        shadowOf(Looper.getMainLooper()).idle()
        return answer
    }

    private fun openedWebView(): WebView {
        // The container fragment is looked up through the main nav host's child manager.
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main)!!
        // Takes the last attached child to be the H5 container just opened; the cast throws if the
        // newest page is of another type.
        return (host.childFragmentManager.fragments.last() as ImsH5ContainerFragment).webView!!
    }

    @Test
    fun goPayTakesEachMethodsPath() {
        // An unknown payment type answers success false.
        assertEquals(mapOf("success" to false), pay("goPay", mapOf("paymentMethodType" to "2099")))

        val ali = mapOf("paymentMethodType" to "2001", "appIdentifier" to "com.example.alipay",
            "schemeUrl" to "alipays://pay?o=2", "normalUrl" to "https://pay.example/ali?o=2")
        // No app can handle the scheme URL yet, so this order falls back to opening its normal URL
        // as a view intent.
        pay("goPay", ali)
        assertEquals("https://pay.example/ali?o=2", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
        // Registering an activity in the named package for the scheme intent makes it resolvable;
        // the same order then answers success true and targets that package.
        val aliIntent = Intent(Intent.ACTION_VIEW, Uri.parse("alipays://pay?o=2")).setPackage("com.example.alipay")
        shadowOf(activity.packageManager).addResolveInfoForIntent(aliIntent,
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.alipay"; name = "Pay" } })
        assertEquals(mapOf("success" to true), pay("goPay", ali))
        assertEquals("com.example.alipay", shadowOf(activity).nextStartedActivity.`package`)

        // Unlike the first order, this type starts its scheme intent in the named package even
        // though no resolve info was registered for it.
        pay("goPay", mapOf("paymentMethodType" to "2010", "appIdentifier" to "com.example.wallet",
            "schemeUrl" to "wallet://pay?o=3"))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("com.example.wallet" to "wallet://pay?o=3", started.`package` to started.dataString)

        // A POST order is shown in the H5 container: its WebView gets an HTML form through
        // loadDataWithBaseURL, built from the target URL and the action data's keys and values.
        pay("goPay", mapOf("paymentMethodType" to "2000", "actionMethod" to "POST",
            "normalUrl" to "https://pay.example/3ds", "actionData" to """{"PaReq":"x1","MD":"7"}"""))
        assertEquals("H5ContainerFragment", ImsNav.navController?.currentDestination?.route)
        val form = shadowOf(openedWebView()).lastLoadDataWithBaseURL.data
        assertTrue(form.contains("https://pay.example/3ds") && form.contains("PaReq") && form.contains("x1"))
        // Type 3000, and a 2010 order without app fields, both load their normal URL straight into
        // the container's WebView.
        pay("goPay", mapOf("paymentMethodType" to "3000", "normalUrl" to "https://pay.example/card?o=1"))
        assertEquals("https://pay.example/card?o=1", shadowOf(openedWebView()).lastLoadedUrl)
        pay("goPay", mapOf("paymentMethodType" to "2010", "normalUrl" to "https://pay.example/other"))
        assertEquals("https://pay.example/other", shadowOf(openedWebView()).lastLoadedUrl)
    }

    @Test
    fun googlePayReportsNotReadyMissingFieldsAndTheSheetsOutcomes() {
        val order = mapOf("paymentMethodType" to "2004", "amount" to "10.00", "currency" to "HKD",
            "supportCardBrands" to listOf("VISA"))
        // readyToPay is still false, so the order ends in an error event with statusCode -2.
        pay("goPay", order)
        assertEquals(mapOf("type" to "error", "statusCode" to -2, "statusMessage" to "Google Pay is not available on this device"),
            toFlutter.last())

        PaymentsClient.readyToPay = true
        // Once the device is ready, an order without an amount gets statusCode -3 instead.
        pay("goPay", mapOf("paymentMethodType" to "2004", "currency" to "HKD"))
        assertEquals(-3, toFlutter.last()["statusCode"])

        // With every field set, the request passed to PaymentsClient carries amount, currency and
        // card brands; with no payment data set, the sheet's outcome is cancel.
        pay("goPay", order)
        val request = JSONObject(PaymentsClient.lastRequest!!.toJson())
        assertEquals("10.00", request.getJSONObject("transactionInfo").getString("totalPrice"))
        assertEquals("HKD", request.getJSONObject("transactionInfo").getString("currencyCode"))
        assertEquals("VISA", request.getJSONArray("allowedPaymentMethods").getJSONObject(0)
            .getJSONObject("parameters").getJSONArray("allowedCardNetworks").getString(0))
        assertEquals("cancel", toFlutter.last()["type"])

        // Payment data that holds a token makes goPay answer success true and send that token as a
        // result event.
        PaymentsClient.paymentData = PaymentData("""{"paymentMethodData":{"tokenizationData":{"token":"tok1"}}}""")
        assertEquals(mapOf("success" to true), pay("goPay", order))
        assertEquals(mapOf("type" to "result", "paymentToken" to "tok1"), toFlutter.last())

        // An activity result with request code 991 and result code 1 (neither RESULT_OK nor
        // RESULT_CANCELED) leaves the last event of type result.
        GooglePay.activityResultCallback.onActivityResult(991, Activity.RESULT_CANCELED + 1, null)
        assertEquals("result", toFlutter.last()["type"])
    }

    @Test
    fun googlePayTellsFlutterOfPaymentDataItCannotRead() {
        PaymentsClient.readyToPay = true
        // The sheet answers paid, but its data carries no token.
        PaymentsClient.paymentData = PaymentData("""{"paymentMethodData":{"tokenizationData":{"type":"PAYMENT_GATEWAY"}}}""")
        pay("goPay", mapOf("paymentMethodType" to "2004", "amount" to "10.00", "currency" to "HKD"))
        // The map must match exactly, so the error for unreadable data carries a message and no
        // statusCode key.
        assertEquals(mapOf("type" to "error", "statusMessage" to "Error parsing payment data"), toFlutter.lastOrNull())
    }

    @Test
    fun googlePayOrderFromANewActivityRunsOnThatActivity() {
        PaymentsClient.readyToPay = true
        val order = mapOf("paymentMethodType" to "2004", "amount" to "10.00", "currency" to "HKD")
        pay("goPay", order)
        // recreate() destroys the activity and builds a new one; the second order must bind
        // GooglePay.helper to the new instance and not the old one.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        pay("goPay", order)
        assertSame(controller.get(), GooglePay.helper!!.activity)
        assertEquals("cancel", toFlutter.last()["type"])
    }

    @Test
    fun payWebConfigAnswersTheBrowserInfoLoadedAtStart() {
        // The page loaded at start finishes and the browser answers its script.
        val web = PayWebConfig.webView!!
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        shadowOf(web).lastEvaluatedJavascriptCallback.onReceiveValue("""{"colorDepth":30,"userAgent":"UA-1","acceptHeader":"*/*"}""")
        val config = pay("getPayWebConfig") as Map<*, *>
        // colorDepth comes back as the number 30, not as text.
        assertEquals(listOf(30, "UA-1", "*/*"), listOf(config["colorDepth"], config["userAgent"], config["acceptHeader"]))
    }
}
