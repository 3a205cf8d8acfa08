/*
 * Checks IMSAccount's sign-in state, its storage in shared preferences and its login listeners,
 * then checks that MainActivity's tickets tab sends a signed-out user to the Flutter login page.
 * Setting accountInfo signs in and notifies, and clearAccount signs out and notifies. Each test
 * removes its listeners, and the second also clears the account, so state in the IMSAccount
 * singleton does not carry over.
 */
package com.garsavan.common.account

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import com.garsavan.basic.nav.ImsNav
import com.ixtanix.maiseat.R
import com.ixtanix.maiseat.ui.MainActivity
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import com.garsavan.common.listener.ILoginStateChangeAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {

    @Test
    fun accountInfoSignsInPersistsAndClearSignsOutWithListenersTold() {
        val events = mutableListOf<String>()
        val listener = object : ILoginStateChangeAdapter() {
            override fun onLoginSuccess() { events += "login" }
            override fun onLogout() { events += "logout" }
        }
        IMSAccount.addLoginStateListener(listener)
        // The same listener is added twice, yet events below holds one login and one logout, so a
        // duplicate add must not double the calls.
        IMSAccount.addLoginStateListener(listener)
        assertFalse(IMSAccount.isLoggedIn)

        IMSAccount.accountInfo = UserInfo(mixId = "m1", nick = "Ann", avatar = "https://img.example/a.png")
        assertTrue(IMSAccount.isLoggedIn)
        assertEquals("Ann", IMSAccount.accountInfo.nick)
        // kept in the app's storage, which is what a restart reads back
        val stored = RuntimeEnvironment.getApplication()
            .getSharedPreferences("kv_preference", Context.MODE_PRIVATE).getString("IMS_ACCOUNT_INFO", "")
        // The account is stored as JSON under IMS_ACCOUNT_INFO, and the check looks only for the
        // mixId field.
        assertTrue(stored!!.contains("\"mixId\":\"m1\""))

        IMSAccount.clearAccount()
        assertFalse(IMSAccount.isLoggedIn)
        // After clearing, accountInfo is still readable but empty, so nick reads as null.
        assertEquals(null, IMSAccount.accountInfo.nick)
        assertEquals(listOf("login", "logout"), events)
        IMSAccount.removeLoginStateListener(listener)
    }

    @Test
    fun aListenerLeavingOnLoginLetsTheNextOneHearIt() {
        val events = mutableListOf<String>()
        val once = object : ILoginStateChangeAdapter() {
            // A listener removing itself during the notification must not stop next, which was
            // added after it, from hearing the login.
            override fun onLoginSuccess() { IMSAccount.removeLoginStateListener(this) }
        }
        val next = object : ILoginStateChangeAdapter() {
            override fun onLoginSuccess() { events += "login" }
        }
        IMSAccount.addLoginStateListener(once)
        IMSAccount.addLoginStateListener(next)

        IMSAccount.accountInfo = UserInfo(mixId = "m2", nick = "Bo", avatar = "https://img.example/b.png")
        assertEquals(listOf("login"), events)
        IMSAccount.removeLoginStateListener(next)
        IMSAccount.clearAccount()
    }

    @Test
    fun signedOutTicketsTabGateOpensTheFlutterLoginPage() {
        val activity = Robolectric.buildActivity(
            MainActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        ).setup().get()
        // Two simulated seconds let the posted launch work run before the tab is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2_000))
        activity.findViewById<View>(R.id.tab_ticket).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // With no account set, the tap is expected to push flutterNavPage with login_entry as the
        // page name.
        val login = ImsNav.navController?.currentBackStackEntry
        assertEquals("flutterNavPage", login?.destination?.route)
        assertEquals("login_entry", login?.arguments?.getString("flutter_page_name"))
    }
}
