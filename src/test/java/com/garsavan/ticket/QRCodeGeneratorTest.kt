/*
 * Checks QRCodeGenerator's two outputs. The dynamic code RSA-encrypts a server time stamp together
 * with the verify code's first part. The plain code shows that first part unchanged when there is
 * no usable key. QrKeys makes a fresh 1024-bit key pair for each run and gives the generator its
 * public half as decimal "modulus|exponent". read() decodes a bitmap with ZXing, and decrypt()
 * undoes the encryption with the private half, so a test can check both the stamp and the code
 * bytes; TicketJobsTest uses the same helpers.
 */
package com.garsavan.ticket

import android.graphics.Bitmap
import android.util.Base64
import com.garsavan.ticket.util.QRCodeGenerator
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.interfaces.RSAPrivateKey
import java.security.interfaces.RSAPublicKey
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A ticket's verify code and an RSA key pair in the backend's "modulus|exponent" form. */
object QrKeys {
    /**
     * Generated once when the object first loads; the 1024-bit size fixes the ciphertext at 128
     * bytes.
     */
    private val pair = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.genKeyPair()
    private val public = pair.public as RSAPublicKey
    private val private = pair.private as RSAPrivateKey
    val original = byteArrayOf(7, 1, 2, 3, 42)
    /**
     * Only the part before the first bar is Base64 code bytes; the rest is a fixed suffix that
     * generated content must keep.
     */
    val code = Base64.encodeToString(original, Base64.NO_WRAP) + "|v2|site9|ds|r|p1"
    /**
     * BigInteger's toString gives the decimal form the generator parses.
     */
    val publicKey = "${public.modulus}|${public.publicExponent}"

    fun read(bitmap: Bitmap): String {
        // getPixels fills one ARGB int per pixel, row by row, which is the form RGBLuminanceSource
        // takes.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        // PURE_BARCODE tells the reader the image holds only the code, so it skips searching for
        // one.
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source)), mapOf(DecodeHintType.PURE_BARCODE to true)).text
    }

    /** The encrypted part decrypted: a yyMMddHHmm GMT+8 time followed by the original code bytes. */
    fun decrypt(content: String): ByteArray {
        // Signum 1 reads the Base64 bytes as an unsigned number.
        val cipher = BigInteger(1, Base64.decode(content.substringBefore("|"), Base64.NO_WRAP))
        // modPow with the private exponent is textbook RSA decryption; toByteArray drops leading
        // zero bytes.
        return cipher.modPow(private.privateExponent, private.modulus).toByteArray()
    }

    fun decodesToCode(bitmap: Bitmap): Boolean {
        val content = read(bitmap)
        // Only the trailing bytes are compared, since the time stamp comes first.
        return content.endsWith("|v2|site9|ds|r|p1") && decrypt(content).takeLast(original.size) == original.toList()
    }
}

@RunWith(RobolectricTestRunner::class)
class QRCodeGeneratorTest {

    @Test
    fun dynamicCodeEncryptsServerTimeAndCodeWithThePublicKey() {
        // Three hours between server and device clock; the stamp must follow server time, not
        // device time.
        val offset = 3 * 3_600_000L
        val result = QRCodeGenerator.generate(QrKeys.code, QrKeys.publicKey, offset)
        assertTrue(result.isDynamic)
        val content = QrKeys.read(result.bitmap!!)
        assertTrue(content.endsWith("|v2|site9|ds|r|p1"))
        val plain = QrKeys.decrypt(content)
        assertEquals(QrKeys.original.toList(), plain.takeLast(QrKeys.original.size))
        val format = SimpleDateFormat("yyMMddHHmm", Locale.US).apply { timeZone = TimeZone.getTimeZone("GMT+8") }
        // The first ten bytes are the yyMMddHHmm stamp as text.
        val stamp = String(plain, 0, 10, Charsets.UTF_8)
        val serverNow = System.currentTimeMillis() + offset
        // The previous minute is also accepted, because the minute can turn over between
        // generating and checking.
        assertTrue(stamp, stamp == format.format(Date(serverNow)) || stamp == format.format(Date(serverNow - 60_000)))
    }

    @Test
    fun withoutUsableKeyTheCodeIsShownAsItIs() {
        // With no key, the content is only the code's first part, not the whole bar-separated
        // string.
        val plain = QRCodeGenerator.generate(QrKeys.code, null, 0)
        assertFalse(plain.isDynamic)
        assertEquals(QrKeys.code.substringBefore("|"), QrKeys.read(plain.bitmap!!))
        // An unparsable key also falls back to the plain code, and an empty code gives no bitmap
        // at all.
        assertFalse(QRCodeGenerator.generate(QrKeys.code, "not-a-key", 0).isDynamic)
        assertEquals(null, QRCodeGenerator.generate("", QrKeys.publicKey, 0).bitmap)
    }
}
