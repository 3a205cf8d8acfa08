package com.garsavan.common.account

import android.content.Context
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
        IMSAccount.addLoginStateListener(listener)
        assertFalse(IMSAccount.isLoggedIn)

        IMSAccount.accountInfo = UserInfo(mixId = "m1", nick = "Ann", avatar = "https://img.example/a.png")
        assertTrue(IMSAccount.isLoggedIn)
        assertEquals("Ann", IMSAccount.accountInfo.nick)
        // kept in the app's storage, which is what a restart reads back
        val stored = RuntimeEnvironment.getApplication()
            .getSharedPreferences("kv_preference", Context.MODE_PRIVATE).getString("IMS_ACCOUNT_INFO", "")
        assertTrue(stored!!.contains("\"mixId\":\"m1\""))

        IMSAccount.clearAccount()
        assertFalse(IMSAccount.isLoggedIn)
        assertEquals(null, IMSAccount.accountInfo.nick)
        assertEquals(listOf("login", "logout"), events)
        IMSAccount.removeLoginStateListener(listener)
    }
}
