/*
 * Calls each native Flutter plugin on its own method channel from the Dart side of the engine that
 * FlutterStartUp creates, then checks the answers and side effects: config values, AES and RSA
 * output, PDF preview and file reads, settings, toasts, traces and tracker hits. call() wraps
 * every reply in a list so that success with null, an error code and notImplemented can be told
 * apart. Some plugins answer from a worker thread, so call() keeps idling the main looper for up
 * to thirty seconds. Before each test, showMineTab starts the engine, records every flutter_boost
 * call into toFlutter, then adds ProfileFragment to a plain FragmentActivity. Several checks read
 * static stores (SPUtils, the UT tracker, HKTLocalStorageDataStore), so they see whatever the
 * calls before them left there.
 */
package com.garsavan.plugin

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.util.Base64
import androidx.fragment.app.FragmentActivity
import com.alibaba.wireless.security.open.SecurityGuardManager
import com.garsavan.alarm.AlarmEventBridge
import com.garsavan.basic.utils.blankj.SPUtils
import com.garsavan.basic.utils.blankj.Utils
import com.garsavan.common.config.orange.OrangeManager
import com.garsavan.common.h5windvane.inject.data.HKTLocalStorageDataStore
import com.garsavan.profile.ProfileFragment
import com.idlefish.flutterboost.FlutterBoost
import com.ixtanix.maiseat.startup.FlutterStartUp
import com.taobao.orange.OrangeConfigImpl
import com.ut.mini.UTAnalytics
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.util.TimeZone
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast

/**
 * Each plugin is called through its channel "com.ixtanix.maiseat.plugin/<Name>" from the Flutter
 * end of the engine FlutterStartUp sets up, with the Mine tab showing (it attaches the engine to
 * the activity).
 */
@RunWith(RobolectricTestRunner::class)
class FlutterPluginsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use reads the engine FlutterBoost holds at that moment rather than one
     * captured at construction.
     */
    private val dart get() = FlutterBoost.instance().engine.dartExecutor.dartSide
    private lateinit var activity: FragmentActivity
    /**
     * The whole argument map of each flutter_boost call is kept, so fields such as pageName and
     * key are read directly from it.
     */
    private val toFlutter = mutableListOf<Map<*, *>>()

    /**
     * The newest hit on the default UT tracker; tests call this right after the event they check.
     */
    private fun lastHit() = UTAnalytics.getInstance().defaultTracker.sentHits.last()

    /** What came back on a channel: [value], or ["error", code], or ["notImplemented"]. */
    private fun call(plugin: String, method: String, args: Any? = null): List<Any?> {
        // Empty until one of the three Result callbacks runs, which is what the wait loop tests
        // for.
        var answer: List<Any?> = emptyList()
        MethodChannel(dart, "com.ixtanix.maiseat.plugin/$plugin").invokeMethod(method, args, object : MethodChannel.Result {
            override fun success(result: Any?) { answer = listOf(result) }
            override fun error(code: String, message: String?, details: Any?) { answer = listOf("error", code) }
            override fun notImplemented() { answer = listOf("notImplemented") }
        })
        // Some answers come back from a worker thread through the main looper.
        val end = System.nanoTime() + 30_000_000_000
        // The first idle delivers the call; an answer given on the main thread is already set, so
        // the loop is skipped.
        shadowOf(Looper.getMainLooper()).idle()
        while (answer.isEmpty() && System.nanoTime() < end) {
            // The pause lets a worker thread post its reply, which the next idle then runs.
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Past the deadline the empty list is returned, so the test's assertion fails instead of
        // the test hanging.
        return answer
    }

    @Before
    fun showMineTab() {
        Utils.init(app)
        // FlutterStartUp must run before any channel is made, since dart reads the engine it
        // creates.
        FlutterStartUp().create(app)
        // Installed after the engine exists and before the tab is added, so the tab's first
        // request is captured.
        MethodChannel(dart, "flutter_boost").setMethodCallHandler { c, r ->
            toFlutter.add(c.arguments as Map<*, *>)
            r.success(null)
        }
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously; the idle afterwards runs whatever its
        // creation posted.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, ProfileFragment()).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The Mine tab, Flutter routes and the router plugin on the running app: MainScreenTest. */
    @Test
    fun mineTabAsksForItsPageAndAlarmEventsReachFlutter() {
        // The Mine tab's newest flutter_boost call asks for the userCenter page.
        assertEquals("userCenter", toFlutter.last()["pageName"])
        // An alarm event reaches Flutter as a flutter_boost call whose key is
        // alarm_report_request_upload.
        AlarmEventBridge.instance.sendEvent(mapOf("uri" to "mtop.x", "status" to 500))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("alarm_report_request_upload", toFlutter.last()["key"])
        // The Router plugin answers push with notImplemented.
        assertEquals(listOf("notImplemented"), call("Router", "push"))
    }

    @Test
    fun configAnswersAppConfigAndRemoteConfigValue() {
        val config = (call("Config", "getConfig")[0] as Map<*, *>)["data"] as Map<*, *>
        assertEquals("android", config["platform"])
        // The language follows the device locale, so any of these three codes passes.
        assertTrue(config["language"] in setOf("zh_CN", "zh_TW", "en_US"))
        // With OrangeManager marked initialized and the group stored in OrangeConfigImpl,
        // orange_getConfig returns the stored value with isDefault false.
        OrangeManager.initialized = true
        OrangeConfigImpl.instance.updateConfig("flutter_group", hashMapOf("k" to "v"))
        assertEquals(mapOf("value" to "v", "isDefault" to false),
            call("Config", "orange_getConfig", mapOf("groupName" to "flutter_group", "key" to "k"))[0])
    }

    @Test
    fun utilsEncryptsWithTheGuardKeyAndKeepsLocalStorageItem() {
        // The plugin reads its AES key from the security guard's static store under
        // pswd_cypto_key; sixteen bytes make an AES-128 key.
        SecurityGuardManager.getInstance(app).staticDataStoreComp.putExtraData("pswd_cypto_key", "0123456789abcdef")
        val sealed = call("Utils", "aesCrypt", mapOf("data" to "hello"))[0] as String
        // Decrypting with AES/ECB/PKCS5Padding under the same key proves the answer is the Base64
        // of that ciphertext.
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec("0123456789abcdef".toByteArray(), "AES"))
        assertEquals("hello", String(cipher.doFinal(Base64.decode(sealed, Base64.DEFAULT))))
        call("Utils", "injectLocalStorageOnceWhenWebStarted", mapOf("key" to "token", "value" to "t1"))
        assertEquals("token" to "t1", HKTLocalStorageDataStore.pendingLocalStorage)
        // consoleLog answers success with null, which call() reports as a one-element list holding
        // null.
        assertEquals(listOf(null), call("Utils", "consoleLog", "hi"))
    }

    @Test
    fun encryptionGivesKeyAndRsaCipherText() {
        // The public key is checked only by its fixed Base64 prefix.
        assertTrue((call("Encryption", "getRSAPublicKey")[0] as String).startsWith("MIGfMA0G"))
        val sealed = call("Encryption", "rsaEncrypt", mapOf("text" to "secret"))[0] as String
        // 128 bytes of ciphertext means a 1024-bit key, since RSA output is as long as the
        // modulus.
        assertEquals(128, Base64.decode(sealed, Base64.NO_WRAP).size)
        assertEquals(listOf("notImplemented"), call("Encryption", "decrypt"))
    }

    @Test
    fun filePreviewsLocalPdfWithChooser() {
        // Two viewers that accept content-scheme PDFs give the preview more than one handler, and
        // it starts ACTION_CHOOSER.
        val pm = shadowOf(app.packageManager)
        for (viewer in listOf("a", "b")) {
            val component = ComponentName("pdf.$viewer", "pdf.$viewer.View")
            pm.addActivityIfNotPresent(component)
            pm.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_VIEW, "application/pdf").apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("content")
            })
        }
        // The file needs only to exist with a PDF header; the plugin is given a plain path, not a
        // URI.
        val pdf = File(app.cacheDir, "ticket.pdf").apply { writeText("%PDF-1.4") }
        assertEquals(mapOf("success" to true, "message" to null), call("File", "previewPDF", mapOf("url" to pdf.path))[0])
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun filePickerReadsFileAsBase64AndPickAnswersUnavailable() {
        val file = File(app.cacheDir, "id.txt").apply { writeText("abc") }
        // readFile answers the file's raw bytes in Base64: "abc" becomes YWJj.
        assertEquals(mapOf("success" to true, "data" to "YWJj"), call("FilePicker", "readFile", mapOf("filePath" to file.path))[0])
        // pickFile answers success false in this setup.
        assertEquals(false, (call("FilePicker", "pickFile", mapOf("fileType" to "pdf"))[0] as Map<*, *>)["success"])
    }

    @Test
    fun settingChangesCurrencyAndLanguageKeptForNextStart() {
        // changeCurrency answers null; afterwards both currentCurrency and the sp_name_currency
        // store report JPY.
        assertEquals(listOf(null), call("Setting", "changeCurrency", mapOf("code" to "JPY", "name" to "Yen", "symbol" to "¥")))
        assertEquals("JPY", (call("Setting", "currentCurrency")[0] as Map<*, *>)["code"])
        assertTrue(SPUtils.getInstance("sp_name_currency").getString("currency", "").contains("JPY"))
        val locales = mutableListOf<Any?>()
        // Capturing flutter/localization calls shows that changeLanguage pushes the new locale to
        // Flutter; its argument list starts with language and country.
        MethodChannel(dart, "flutter/localization").setMethodCallHandler { c, r -> locales.add(c.arguments); r.success(null) }
        call("Setting", "changeLanguage", mapOf("code" to "zh_TW"))
        assertEquals("zh_TW", (call("Setting", "currentLanguage")[0] as Map<*, *>)["code"])
        // The chosen code is also saved under language_code, where the next start can read it.
        assertEquals("zh_TW", SPUtils.getInstance("").getString("language_code", null))
        assertEquals(listOf("zh", "TW"), (locales.single() as List<*>).take(2))
        assertEquals(listOf(TimeZone.getDefault().id), call("Setting", "getCurrentTimeZone"))
    }

    @Test
    fun settingGivesCustomerServiceUrlAndRestartRelaunchesTheApp() {
        // The site config maps each language code to a customer service URL; after switching to
        // zh_TW, that entry's URL comes back.
        SPUtils.getInstance("site_config").put("key_site_config", """{"customerService":{"zh_TW":"https://cs.example/tw"}}""", true)
        call("Setting", "changeLanguage", mapOf("code" to "zh_TW"))
        assertEquals(listOf("https://cs.example/tw"), call("Setting", "getCustomerServiceUrl"))
        // The relaunch ends the process: its System.exit is stopped here (the channel answers
        // that failure) so the test goes on.
        System.setSecurityManager(object : SecurityManager() {
            // An empty checkPermission lets every other check pass, so only exit is refused.
            override fun checkPermission(perm: java.security.Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit")
        })
        try {
            // The SecurityException thrown by exit reaches the channel as an error whose code is
            // "error".
            assertEquals(listOf("error", "error"), call("Setting", "nativeRestart"))
        } finally {
            // Cleared in finally so that no later test runs under this manager.
            System.setSecurityManager(null)
        }
        // Before exiting, the plugin started MainActivity with FLAG_ACTIVITY_CLEAR_TASK and killed
        // its own process; the shadows recorded both.
        val relaunch = shadowOf(app).nextStartedActivity
        assertEquals("com.ixtanix.maiseat.ui.MainActivity", relaunch.component?.className)
        assertTrue(relaunch.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()))
    }

    @Test
    fun toastShowsAndCancels() {
        call("Toast", "showToast", mapOf("title" to "Saved", "msg" to "ok", "type" to 2))
        // One toast is shown; cancelToast answers null, and an unknown method answers
        // notImplemented.
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals(listOf(null), call("Toast", "cancelToast"))
        assertEquals(listOf("notImplemented"), call("Toast", "other"))
    }

    @Test
    fun traceCountsRecordsAndReportsOnEnd() {
        // A trace begun and recorded once reports isTracing true and a count of 1.
        call("Trace", "beginTrace", mapOf("traceName" to "login"))
        call("Trace", "record", mapOf("traceName" to "login", "action" to "tap"))
        assertEquals(listOf(true), call("Trace", "isTracing", mapOf("traceName" to "login")))
        assertEquals(listOf(1), call("Trace", "getTraceCount", mapOf("traceName" to "login")))
        call("Trace", "endTrace", mapOf("traceName" to "login"))
        // Ending the trace sends a tracker hit carrying the trace name as arg1.
        assertEquals("login", lastHit()["arg1"])
        // Without a traceName, cancelTrace is refused with INVALID_ARGUMENT.
        assertEquals(listOf("error", "INVALID_ARGUMENT"), call("Trace", "cancelTrace"))
    }

    @Test
    fun utEventsReachTheTracker() {
        // Each entry of args becomes its own field on the hit, so id is read next to arg1.
        assertEquals(listOf(true), call("UT", "sendClickEvent", mapOf("pageName" to "userCenter", "arg1" to "/maiapp.userCenter.order", "args" to mapOf("id" to "1"))))
        assertEquals("/maiapp.userCenter.order", lastHit()["arg1"])
        assertEquals("1", lastHit()["id"])
        call("UT", "sendCustomEvent", mapOf("pageName" to "userCenter", "arg1" to "evt"))
        assertEquals("evt", lastHit()["arg1"])
    }
}
