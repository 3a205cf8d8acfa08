package com.garsavan.network

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.alibaba.pictures.dolores.Dolores
import com.alibaba.pictures.dolores.DoloresBusiness
import com.alibaba.pictures.dolores.convert.MixJsonConverter
import com.alibaba.pictures.dolores.response.BizResponseType
import com.alibaba.pictures.request.DOLORES_REQUEST_LABEL_HKTICKETING
import com.garsavan.common.manager.ServerTimeManager
import com.garsavan.common.network.request.CsrTokenRequest
import com.garsavan.common.network.transfer.HttpDataTransformer
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DoloresCallTest {
    private val data: File = Files.createTempDirectory("backend").toFile()
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = LocalBackend.start(data, 0)
        System.setProperty(BACKEND_PROPERTY, backend.baseUrl)
        DoloresBusiness.instance().context = RuntimeEnvironment.getApplication()
        DoloresBusiness.jsonConverter = MixJsonConverter()
        DoloresBusiness.registerDataTransformer(DOLORES_REQUEST_LABEL_HKTICKETING, HttpDataTransformer<Any?>())
    }

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(BACKEND_PROPERTY)
    }

    private fun answer(body: String, path: String = "api/maiseat/user/csrToken") = File(data, "$path.json").run {
        parentFile!!.mkdirs()
        writeText(body)
    }

    private fun call() = runBlocking { Dolores.with(CsrTokenRequest()).configure().execute() }

    @Test
    fun apiCallGivesBeanOrServerFailureOrParseError() {
        answer("""{"code":200,"data":{"token":"t1","expireTime":30}}""")
        assertEquals("t1", call()?.token)
        assertEquals(1, backend.received.count { it.startsWith("POST /api/maiseat/user/csrToken application/json") })

        answer("""{"code":4001,"msg":"sold out"}""")
        val failure = assertThrows(DoloresResponseFailException::class.java) { call() }
        assertEquals("4001", failure.bizReturnCode)
        assertEquals("sold out", failure.bizReturnMessage)

        answer("<html>busy</html>")
        val parse = assertThrows(DoloresResponseFailException::class.java) { call() }
        assertEquals(BizResponseType.PARSE_ERROR.code.toString(), parse.bizReturnCode)
    }

    @Test
    fun serverTimeSyncFollowsServerClock() {
        val aheadMillis = 3_600_000L
        answer("""{"code":200,"data":{"systemTimestamp":${System.currentTimeMillis() + aheadMillis}}}""", "api/system/time")
        ServerTimeManager.syncServerTime()
        val deadline = System.currentTimeMillis() + 10_000
        while (ServerTimeManager.getServerTimeMillis() - System.currentTimeMillis() < aheadMillis - 5_000 &&
            System.currentTimeMillis() < deadline
        ) {
            Thread.sleep(50)
        }
        val drift = ServerTimeManager.getServerTimeMillis() - System.currentTimeMillis() - aheadMillis
        // The data file holds one fixed stamp, so the answer lags by the time since it was written.
        assertTrue("drift $drift", kotlin.math.abs(drift) < 5_000)
    }
}
