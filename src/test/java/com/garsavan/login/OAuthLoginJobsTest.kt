/*
 * Calls the app's OAuth method channel as the Flutter side would and checks the JSON answer for
 * each sign-in source. openLoginPage starts MainActivity, lets two seconds of main-looper time
 * pass and routes to the Flutter login page, so the engine and the channel handler exist before
 * any test runs. login sends performOAuthLogin with the source, waits until one of the three
 * Result callbacks fires and parses the answer as JSON. An error or notImplemented answer is
 * stored as a plain word, so the JSONObject constructor then throws and fails the test.
 */
package com.garsavan.login

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.garsavan.basic.nav.ImsRouter
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GetTokenResult
import com.idlefish.flutterboost.FlutterBoost
import com.ixtanix.maiseat.ui.MainActivity
import com.ixtanix.maiseat.idleUntil
import io.flutter.plugin.common.MethodChannel
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowServiceManager

/** The Flutter login page's third-party sign-in on the OAuth channel, from MainActivity with a Flutter page showing. */
@RunWith(RobolectricTestRunner::class)
class OAuthLoginJobsTest {
    @Before
    fun openLoginPage() {
        Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()
        // Two seconds of looper time let delayed startup work run before the route is dispatched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        ImsRouter.dispatchRoute(Uri.parse("maiseat://flutter/login"), null)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The JSON string Flutter is answered with (waiting for Credential Manager's thread). */
    private fun login(source: String?): JSONObject {
        var answer: Any? = null
        // The channel name and method must match what the app's handler listens for, or the answer
        // is notImplemented.
        MethodChannel(FlutterBoost.instance().engine.dartExecutor.dartSide, "com.ixtanix.maiseat.plugin/OAuth")
            .invokeMethod("performOAuthLogin", mapOf("authSource" to source), object : MethodChannel.Result {
                override fun success(result: Any?) { answer = result }
                override fun error(code: String, message: String?, details: Any?) { answer = "error" }
                override fun notImplemented() { answer = "notImplemented" }
            })
        // The answer can arrive after posted work runs, so waiting ends only once a callback has
        // set it.
        idleUntil { answer != null }
        return JSONObject(answer as String)
    }

    @Test
    fun googleWithoutClientIdIsNotConfiguredThenCredentialManagerFindsNoCredential() {
        // The app's setting default_web_client_id is empty here.
        assertEquals("登录策略未配置或配置错误", login("GOOGLE").getString("msg"))

        // Robolectric's credential service never answers; here the device has none, as on a phone
        // without a credential provider.
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        // With a client id set and no credential service, the GOOGLE path gets past the
        // configuration check to Credential Manager and fails with a no-provider message.
        OAuthLoginManager.googleClientId = "web-client.example"
        val answer = login("GOOGLE")
        assertFalse(answer.getBoolean("success"))
        assertTrue(answer.getString("msg").contains("no provider"))
    }

    @Test
    fun appleThroughTheStandInIsNotSignedInUntilSignedInAndUnknownSourceIsUnsupported() {
        // Before a sign-in result is set, the APPLE source fails, and its message is the app's
        // prefix followed by the underlying error text.
        val apple = login("APPLE")
        assertFalse(apple.getBoolean("success"))
        assertEquals("Apple登录失败: not signed in: sign-in with apple.com is not available here", apple.getString("msg"))

        // A FirebaseUser whose getIdToken completes at once with a fixed token; the success answer
        // must carry that token under data.idToken.
        val user = object : FirebaseUser() {
            override fun getUid() = "u1"
            override fun getDisplayName() = "Ann"
            override fun getEmail() = "ann@example.com"
            override fun getPhotoUrl(): Uri? = null
            override fun getIdToken(forceRefresh: Boolean) = Task.forResult(GetTokenResult("apple-id-token"))
        }
        // signInResult is set on the FirebaseAuth instance, so the next APPLE login succeeds with
        // this user.
        FirebaseAuth.getInstance().signInResult = AuthResult { user }
        val signedIn = login("APPLE")
        assertTrue(signedIn.getBoolean("success"))
        assertEquals("apple-id-token", signedIn.getJSONObject("data").getString("idToken"))

        // A source the app does not handle is answered with the unsupported message rather than an
        // error.
        assertEquals("Unsupported auth source", login("WECHAT").getString("msg"))
    }
}
