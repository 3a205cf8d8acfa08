/*
 * Runs real requests through Dolores against a LocalBackend that serves JSON files from a temp
 * directory. The tests check how responses become beans or a DoloresResponseFailException, and
 * what the network layer does to shared account state. setUp starts the backend with port 0,
 * points the app at it through BACKEND_PROPERTY and only then runs DoloresStartUp, so startup sees
 * the backend URL; tearDown closes the backend, clears the property and drains queued alarms.
 * answer writes the file the backend returns for a path, so a test changes the next response just
 * by rewriting that file.
 */
package com.garsavan.network

import android.app.Application
import android.os.Looper
import com.alibaba.pictures.dolores.Dolores
import com.alibaba.pictures.dolores.response.BizResponseType
import com.garsavan.alarm.AlarmEventBridge
import com.garsavan.common.account.IMSAccount
import com.garsavan.common.account.UserInfo
import com.garsavan.common.manager.ServerTimeManager
import com.garsavan.common.network.request.CsrTokenRequest
import com.ixtanix.maiseat.startup.CsrTokenStartUp
import com.ixtanix.maiseat.startup.DoloresStartUp
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkJobsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own directory and no
     * response file carries over.
     */
    private val data: File = Files.createTempDirectory("backend").toFile()
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = LocalBackend.start(data, 0)
        System.setProperty(BACKEND_PROPERTY, backend.baseUrl)
        DoloresStartUp().create(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(BACKEND_PROPERTY)
        // The calls queued network alarms process-wide; flush them so later tests start empty.
        AlarmEventBridge.instance.setSender(object : AlarmEventBridge.Sender {
            override fun send(args: Map<String, Any?>) = Unit
        })
        // Setting null afterwards leaves the bridge with no sender, as it was before the test.
        AlarmEventBridge.instance.setSender(null)
    }

    /**
     * The path is relative to the data directory with .json appended, so api/system/time is served
     * from api/system/time.json; the default is the CSR token endpoint.
     */
    private fun answer(body: String, path: String = "api/maiseat/user/csrToken") = File(data, "$path.json").run {
        parentFile!!.mkdirs()
        writeText(body)
    }

    /**
     * runBlocking makes the suspending execute return on the test thread, so a failed response
     * surfaces as a thrown exception.
     */
    private fun call() = runBlocking { Dolores.with(CsrTokenRequest()).configure().execute() }

    @Test
    fun apiCallGivesBeanOrServerFailureOrParseError() {
        answer("""{"code":200,"data":{"token":"t1","expireTime":30}}""")
        assertEquals("t1", call()?.token)
        // received logs one line per request, beginning with method, path and content type;
        // exactly one matching POST must have been made.
        assertEquals(1, backend.received.count { it.startsWith("POST /api/maiseat/user/csrToken application/json") })

        answer("""{"code":4001,"msg":"sold out"}""")
        val failure = assertThrows(DoloresResponseFailException::class.java) { call() }
        // A code other than 200 becomes the exception, carrying the server's code and msg as
        // strings.
        assertEquals("4001", failure.bizReturnCode)
        assertEquals("sold out", failure.bizReturnMessage)

        answer("<html>busy</html>")
        val parse = assertThrows(DoloresResponseFailException::class.java) { call() }
        // A body that is not JSON gives the PARSE_ERROR code.
        assertEquals(BizResponseType.PARSE_ERROR.code.toString(), parse.bizReturnCode)

        // No answer for the path (HTTP 404): a network failure.
        File(data, "api/maiseat/user/csrToken.json").delete()
        val network = assertThrows(DoloresResponseFailException::class.java) { call() }
        assertEquals(BizResponseType.NET_WORK_ERROR.code.toString(), network.bizReturnCode)
    }

    @Test
    fun serverTimeSyncFollowsServerClock() {
        // The served server clock is one hour (3,600,000 ms) ahead of the local clock.
        val aheadMillis = 3_600_000L
        val written = System.currentTimeMillis()
        answer("""{"code":200,"data":{"systemTimestamp":${written + aheadMillis}}}""", "api/system/time")
        ServerTimeManager.syncServerTime()
        val deadline = written + 30_000
        // The sync finishes in the background, so the loop polls every 50 ms until the offset
        // passes half an hour or 30 seconds have passed, then lets the assertion report.
        while (ServerTimeManager.getServerTimeMillis() - System.currentTimeMillis() < aheadMillis / 2 &&
            System.currentTimeMillis() < deadline
        ) {
            Thread.sleep(50)
        }
        val waited = System.currentTimeMillis() - written
        // drift is how far the synced offset is from exactly one hour: if 40 ms were waited, it
        // must lie between -42 and 22 ms.
        val drift = ServerTimeManager.getServerTimeMillis() - System.currentTimeMillis() - aheadMillis
        // The data file holds one fixed stamp, so the answer lags by at most the time since it was written
        // (less half the round trip the sync adds back).
        assertTrue("drift $drift after $waited ms", drift >= -waited - 2 && drift <= waited / 2 + 2)
    }

    @Test
    fun loginCodesClearAccountAndAskLoginAnd1013ResetsCsrToken() {
        IMSAccount.accountInfo = UserInfo(mixId = "m1", nick = "Ann", avatar = "a.png")
        // isLoggedIn is true once accountInfo is set.
        assertTrue(IMSAccount.isLoggedIn)
        answer("""{"code":1005,"msg":"please log in again"}""")
        assertEquals("1005", assertThrows(DoloresResponseFailException::class.java) { call() }.bizReturnCode)
        // Code 1005 clears the account before the main looper runs; the login request itself comes
        // from posted work.
        assertFalse(IMSAccount.isLoggedIn)
        shadowOf(Looper.getMainLooper()).idle()
        // Asked to log in, the login delegate waits for the login result.
        assertTrue(IMSAccount.loginListeners.isNotEmpty())

        // A token is saved first so the 1013 answer can be seen clearing it to the empty string.
        IMSAccount.csrInfo.saveToken(30, "old")
        answer("""{"code":1013,"msg":"token expired"}""")
        assertThrows(DoloresResponseFailException::class.java) { call() }
        assertEquals("", IMSAccount.csrInfo.token)
    }

    @Test
    fun csrTokenFetchedAtStartIntoAccount() {
        answer("""{"code":200,"data":{"token":"csr-1","expireTime":30}}""")
        // The token is stored by the time create returns, so the check needs no waiting.
        CsrTokenStartUp().create(RuntimeEnvironment.getApplication())
        assertEquals("csr-1", IMSAccount.csrInfo.token)
    }
}
