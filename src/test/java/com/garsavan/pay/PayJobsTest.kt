package com.garsavan.pay

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import com.garsavan.basic.nav.ImsNav
import com.garsavan.basic.utils.blankj.Utils
import com.garsavan.common.activity.ActivityResultManager
import com.garsavan.common.config.orange.OrangeManager
import com.garsavan.common.h5windvane.ImsH5ContainerFragment
import com.garsavan.pay.card.PayWebConfig
import com.garsavan.pay.google.GooglePay
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentsClient
import com.idlefish.flutterboost.FlutterBoost
import com.ixtanix.maiseat.startup.H5ContainerStartUp
import com.ixtanix.maiseat.startup.PayStartUp
import com.ixtanix.maiseat.startup.RouterStartUp
import io.flutter.plugin.common.MethodChannel
import java.util.ServiceLoader
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The cashier's jobs through IPay as PayStartUp loads it. */
@RunWith(RobolectricTestRunner::class)
class PayJobsTest {
    private lateinit var activity: FragmentActivity
    private lateinit var nav: NavController
    private lateinit var host: NavHostFragment
    private lateinit var pay: IPay
    private val toFlutter = mutableListOf<Map<*, *>>()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        nav = host.navController
        nav.graph = nav.createGraph(startDestination = "home") {
            fragment<Fragment>("home")
            fragment<ImsH5ContainerFragment>("H5ContainerFragment")
        }
        ImsNav.navController = nav
        Utils.init(app)
        OrangeManager.initialized = true
        RouterStartUp().initNavigator(activity)
        H5ContainerStartUp().create(activity)
        PayStartUp().create(app)
        pay = ServiceLoader.load(IPay::class.java).first()
        FlutterBoost.instance().setup(app, null)
        MethodChannel(FlutterBoost.instance().engine.dartExecutor.dartSide, "flutter_boost").setMethodCallHandler { c, r ->
            toFlutter.add((c.arguments as Map<*, *>)["arguments"] as Map<*, *>)
            r.success(null)
        }
    }

    @After
    fun tearDown() {
        PaymentsClient.readyToPay = false
        PaymentsClient.paymentData = null
        AutoResolveHelper.resultSink = null
        GooglePay.helper = null
    }

    private fun openedWebView(): WebView {
        shadowOf(Looper.getMainLooper()).idle()
        return (host.childFragmentManager.fragments.last() as ImsH5ContainerFragment).webView!!
    }

    private fun events(): List<Map<*, *>> {
        shadowOf(Looper.getMainLooper()).idle()
        return toFlutter
    }

    @Test
    fun goPayTakesEachMethodsPath() {
        pay.goPay(activity, mapOf("paymentMethodType" to "2000", "actionMethod" to "POST",
            "normalUrl" to "https://pay.example/3ds", "actionData" to """{"PaReq":"x1","MD":"7"}"""))
        assertEquals("H5ContainerFragment", nav.currentDestination?.route)
        val form = shadowOf(openedWebView()).lastLoadDataWithBaseURL.data
        assertTrue(form.contains("https://pay.example/3ds") && form.contains("PaReq") && form.contains("x1"))

        pay.goPay(activity, mapOf("paymentMethodType" to "3000", "normalUrl" to "https://pay.example/card?o=1"))
        assertEquals("https://pay.example/card?o=1", shadowOf(openedWebView()).lastLoadedUrl)

        val ali = mapOf("paymentMethodType" to "2001", "appIdentifier" to "com.example.alipay",
            "schemeUrl" to "alipays://pay?o=2", "normalUrl" to "https://pay.example/ali?o=2")
        pay.goPay(activity, ali)
        assertEquals("https://pay.example/ali?o=2", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)

        val aliIntent = Intent(Intent.ACTION_VIEW, Uri.parse("alipays://pay?o=2")).setPackage("com.example.alipay")
        shadowOf(activity.packageManager).addResolveInfoForIntent(aliIntent,
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.alipay"; name = "Pay" } })
        assertEquals(true, pay.goPay(activity, ali)!!["success"])
        assertEquals("com.example.alipay", shadowOf(activity).nextStartedActivity.`package`)

        pay.goPay(activity, mapOf("paymentMethodType" to "2010", "appIdentifier" to "com.example.wallet",
            "schemeUrl" to "wallet://pay?o=3"))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("com.example.wallet" to "wallet://pay?o=3", started.`package` to started.dataString)
        pay.goPay(activity, mapOf("paymentMethodType" to "2010", "normalUrl" to "https://pay.example/other"))
        assertEquals("https://pay.example/other", shadowOf(openedWebView()).lastLoadedUrl)
    }

    @Test
    fun googlePayReportsNotReadyMissingFieldsAndTheSheetsOutcomes() {
        pay.goPay(activity, mapOf("paymentMethodType" to "2004", "amount" to "10.00", "currency" to "HKD"))
        assertEquals(-2, events().last()["statusCode"])

        PaymentsClient.readyToPay = true
        pay.goPay(activity, mapOf("paymentMethodType" to "2004", "currency" to "HKD"))
        assertEquals(-3, events().last()["statusCode"])

        AutoResolveHelper.resultSink = AutoResolveHelper.ResultSink { req, code, data ->
            ActivityResultManager.activityResults.toList().forEach { it.onActivityResult(req, code, data) }
        }
        pay.goPay(activity, mapOf("paymentMethodType" to "2004", "amount" to "10.00", "currency" to "HKD",
            "supportCardBrands" to listOf("VISA")))
        val request = JSONObject(PaymentsClient.lastRequest!!.toJson())
        assertEquals("10.00", request.getJSONObject("transactionInfo").getString("totalPrice"))
        assertEquals("HKD", request.getJSONObject("transactionInfo").getString("currencyCode"))
        assertEquals("VISA", request.getJSONArray("allowedPaymentMethods").getJSONObject(0)
            .getJSONObject("parameters").getJSONArray("allowedCardNetworks").getString(0))
        assertEquals("cancel", events().last()["type"])

        PaymentsClient.paymentData = PaymentData("""{"paymentMethodData":{"tokenizationData":{"token":"tok1"}}}""")
        pay.goPay(activity, mapOf("paymentMethodType" to "2004", "amount" to "10.00", "currency" to "HKD"))
        assertEquals(mapOf("type" to "result", "paymentToken" to "tok1"), events().last())

        GooglePay.activityResultCallback.onActivityResult(991, Activity.RESULT_CANCELED + 1, null)
        assertEquals("result", events().last()["type"])
    }

    @Test
    fun payWebConfigReturnsTheFingerprintWithDefaults() {
        assertEquals("*/*", pay.getPayWebConfig()!!["acceptHeader"])
        assertEquals(24, pay.getPayWebConfig()!!["colorDepth"])
        PayWebConfig.putConfig(32, "colorDepth")
        PayWebConfig.putConfig("text/html", "acceptHeader")
        PayWebConfig.putConfig("", "userAgent")
        val config = pay.getPayWebConfig()!!
        assertEquals(32, config["colorDepth"])
        assertEquals("text/html", config["acceptHeader"])
        PayWebConfig.configMap.clear()
    }
}
