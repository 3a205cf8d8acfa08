/*
 * Pins down the query that formatImageUrl adds to an image URL: a resize step, a quality step and
 * a webp format step, all inside one x-oss-process parameter.
 */
package com.garsavan.basic

import com.garsavan.basic.utils.OSSCDNHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OssCdnHelperTest {

    @Test
    fun imageUrlGetsSizeQualityAndWebp() {
        // A 4096x1000 request comes out as w_2048 and h_500, so both sides are halved and the
        // aspect ratio is kept. The spaces around the input URL are trimmed.
        assertEquals(
            "https://img1.imagehost.example/a.jpg?x-oss-process=image/resize,h_500,w_2048/quality,q_80/format,webp",
            OSSCDNHelper.formatImageUrl(4096, 1000, " https://img1.imagehost.example/a.jpg ")
        )
    }

    @Test
    fun sizedUrlKeepsOneProcessQuery() {
        // A URL that already carries a process query keeps its own resize and only gets the webp
        // step added. The 10x10 size and the quality step are not applied.
        assertEquals(
            "https://img1.imagehost.example/a.jpg?x-oss-process=image/resize,w_100/format,webp",
            OSSCDNHelper.formatImageUrl(10, 10, "https://img1.imagehost.example/a.jpg?x-oss-process=image/resize,w_100")
        )
    }

    @Test
    fun signedUrlGetsTheProcessAsOneMoreParameter() {
        // An existing query such as a token is kept, and the process parameter is joined to it
        // with an ampersand.
        assertEquals(
            "https://img1.imagehost.example/a.jpg?token=abc&x-oss-process=image/resize,h_80,w_100/quality,q_80/format,webp",
            OSSCDNHelper.formatImageUrl(100, 80, "https://img1.imagehost.example/a.jpg?token=abc")
        )
    }
}
