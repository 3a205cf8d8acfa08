/*
 * Uploads a three-byte file through awaitUploadResult to a LocalBackend and checks both the
 * multipart request it sends and the body it returns, once with a listening server and once with a
 * closed one. upload runs the call on the IO dispatcher and keeps idling the main looper until the
 * deferred completes, since the result arrives only after main-thread work runs.
 */
package com.garsavan.network.uploader

import android.app.Application
import android.os.Looper
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import localbackend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImageUploaderTest {

    @OptIn(DelicateCoroutinesApi::class)
    private fun upload(baseUrl: String, image: File): String {
        // async on GlobalScope leaves the test thread free to pump the looper, and the opt-in is
        // required because GlobalScope is marked delicate.
        val result = GlobalScope.async(Dispatchers.IO) {
            awaitUploadResult(baseUrl, "tickets", listOf(UploadSource.FromFile(image, "seat.png")))
        }
        // The uploader hands its result over on the main thread.
        while (!result.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Reached only once isCompleted is true; getCompleted rethrows if the upload ended with an
        // exception.
        return result.getCompleted()
    }

    @Test
    fun uploadsMultipartToBaseUrlAndBucketOrGivesFailureBody() {
        val data = Files.createTempDirectory("backend").toFile()
        File(data, "upload").mkdirs()
        // Requests to upload/image/ are answered from this file, so the returned body must equal
        // it exactly.
        File(data, "upload/image.json").writeText("""{"code":"200","success":true,"data":"https://cdn/seat.png"}""")
        val image = File.createTempFile("seat", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        LocalBackend.start(data, 0).use { backend ->
            assertEquals(
                """{"code":"200","success":true,"data":"https://cdn/seat.png"}""",
                upload(backend.baseUrl + "upload/image/", image)
            )
            // single() fails if the uploader sent more or fewer than one request.
            val request = backend.received.single()
            assertTrue(request, request.startsWith("POST /upload/image/ multipart/form-data"))
            assertTrue(request, request.contains("name=\"file\"; filename=\"seat.png\""))
            // The bucket given to awaitUploadResult is sent as its own form part next to the file
            // part.
            assertTrue(request, request.contains("name=\"bucket\"") && request.contains("tickets"))
        }
        // Nothing listens there any more: the failure body the uploader builds.
        val closed = LocalBackend.start(data, 0).run { close(); baseUrl }
        assertEquals("""{"code":"200","success":false,"msg":"网络异常"}""", upload(closed, image))
    }
}
