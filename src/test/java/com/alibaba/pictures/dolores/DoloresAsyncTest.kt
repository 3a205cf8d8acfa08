/*
 * Sends a real async Dolores request to a local file-backed server and checks that the reply
 * reaches the success callback on the main looper. The test writes the canned JSON, starts
 * LocalBackend on a free port and points the network layer at it through BACKEND_PROPERTY. It then
 * runs DoloresStartUp before building the request. The finally block closes the server and clears
 * the property so other tests are unaffected.
 */
package com.alibaba.pictures.dolores

import android.app.Application
import android.os.Looper
import com.garsavan.common.network.request.CsrTokenRequest
import com.garsavan.network.BACKEND_PROPERTY
import com.ixtanix.maiseat.startup.DoloresStartUp
import java.io.File
import java.nio.file.Files
import localbackend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** An async request is sent off the main thread (CallbackTask 19) and answered on it (DispatchTask 19). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DoloresAsyncTest {
    @Test
    fun asyncRequestAnswersOnTheMainThread() {
        val data: File = Files.createTempDirectory("backend").toFile()
        // This file is served for the token request's path, and its data.token "t1" is what the
        // callback must report.
        File(data, "api/maiseat/user/csrToken.json").apply { parentFile!!.mkdirs() }
            .writeText("""{"code":200,"data":{"token":"t1","expireTime":30}}""")
        // Port 0 lets the system pick a free port; baseUrl carries the one chosen.
        val backend = LocalBackend.start(data, 0)
        System.setProperty(BACKEND_PROPERTY, backend.baseUrl)
        try {
            DoloresStartUp().create(RuntimeEnvironment.getApplication())
            var token: String? = null
            var onMain = false
            Dolores.with(CsrTokenRequest()).asyncRequest().doOnSuccess {
                token = it?.token
                onMain = Looper.myLooper() == Looper.getMainLooper()
            }
            val end = System.currentTimeMillis() + 10_000
            while (token == null && System.currentTimeMillis() < end) {
                // Robolectric's main looper runs posted work only when idled, so the callback is
                // delivered here. The sleep gives the worker thread time to finish. After 10 s the
                // loop gives up and the asserts below fail.
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            assertEquals("t1", token)
            assertEquals(true, onMain)
        } finally {
            backend.close()
            System.clearProperty(BACKEND_PROPERTY)
        }
    }
}
