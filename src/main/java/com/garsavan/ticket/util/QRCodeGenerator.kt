/*
 * Turns a pipe-separated verify code into a square QR bitmap. generate splits the code with
 * parseVerifyCode. When a public key is given, it prefixes the first field with a timestamp,
 * encrypts it with raw modular exponentiation and re-appends the other five fields through
 * buildContent. Otherwise it encodes only the first field. A failed encryption falls back to that
 * static content, and any failure while drawing yields a null bitmap. The object holds no state
 * between calls apart from its constants.
 */
package com.garsavan.ticket.util

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Base64
import android.util.Log
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import java.math.BigInteger
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * 二维码生成/加解密工具
 *
 * - parseVerifyCode：纯函数解析校验码
 * - timestampBytes：生成时间戳
 * - buildContent：拼接最终二维码内容
 * - encrypt：RSA 加密
 * - createQrBitmap：生成二维码 Bitmap
 * - generate：组合管线
 */
object QRCodeGenerator {
    private const val TAG = "QRCodeGenerator"
    /**
     * Width and height in pixels of every bitmap generate produces; ZXing scales the modules to
     * fill this square.
     */
    private const val QR_CODE_SIZE = 800

    data class QRCodeResult(
        val bitmap: Bitmap?,
        val isDynamic: Boolean
    )

    data class ParsedVerifyCode(
        val originalBase64Content: String,
        val version: String,
        val siteId: String,
        val dataSource: String,
        val reserved: String,
        val performId: String
    )

    /**
     * 解析原始校验码（code|version|siteId|dataSource|reserved|performId）
     */
    fun parseVerifyCode(content: String): ParsedVerifyCode {
        /**
         * split always yields at least one element, so field 0 is present even for text without a
         * pipe. Missing later fields become empty and extra ones are ignored: "QUJD|1|22" gives
         * originalBase64Content "QUJD", version "1", siteId "22", and empty dataSource, reserved
         * and performId.
         */
        val parts = content.split("|")
        return ParsedVerifyCode(
            originalBase64Content = parts.getOrNull(0) ?: content,
            version = parts.getOrNull(1) ?: "",
            siteId = parts.getOrNull(2) ?: "",
            dataSource = parts.getOrNull(3) ?: "",
            reserved = parts.getOrNull(4) ?: "",
            performId = parts.getOrNull(5) ?: ""
        )
    }

    /**
     * 生成数字字符串格式（yyMMddHHmm，GMT+8）的时间戳字节
     */
    fun timestampBytes(timeOffset: Long): ByteArray {
        // timeOffset is a millisecond correction added to the device clock, so a positive offset
        // moves the timestamp forward. The fields are then read in the GMT+8 zone whatever the
        // device zone is.
        val currentTimeInMillis = System.currentTimeMillis() + timeOffset
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8")).apply {
            timeInMillis = currentTimeInMillis
        }
        val year = calendar.get(Calendar.YEAR) % 100
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)

        // Each field is zero-padded to two digits and the year is taken modulo 100, so the result
        // is always ten ASCII digits (10 bytes). Locale.US keeps the digits ASCII.
        val timestampString = String.format(Locale.US, "%02d%02d%02d%02d%02d",
            year, month, day, hour, minute)

        return timestampString.toByteArray(Charsets.UTF_8)
    }

    /**
     * 根据加密结果拼出最终二维码内容
     *
     * @param content 经过 RSA 加密后的校验码（或原始校验码）
     */
    fun buildContent(content: String, code: ParsedVerifyCode, isDynamic: Boolean): String {
        // In static mode the content is returned unchanged. In dynamic mode five fields are
        // appended, so the output again has six pipe-separated fields in the input order, even
        // when some are empty.
        return java.lang.StringBuilder(content).apply {
            if (isDynamic) {
                append("|").append(code.version)
                    .append("|").append(code.siteId)
                    .append("|").append(code.dataSource)
                    .append("|").append(code.reserved)
                    .append("|").append(code.performId)
            }
        }.toString()
    }

    /**
     * 创建 ZXing 二维码 Bitmap
     */
    fun createQrBitmap(width: Int, height: Int, content: String): Bitmap? {
        return try {
            // Highest error-correction level and a one-module quiet zone; the encoding is UTF-8 so
            // non-ASCII content survives.
            val hints = hashMapOf<EncodeHintType, Any>().apply {
                put(EncodeHintType.CHARACTER_SET, "UTF-8")
                put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H)
                put(EncodeHintType.MARGIN, 1)
            }

            val qrCodeWriter = QRCodeWriter()
            // Any exception from encoding, such as empty or over-long content, is caught below and
            // turns into a null bitmap.
            val bitMatrix = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints)
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

            // Copies the matrix pixel by pixel, 640,000 setPixel calls at the default size of 800.
            for (x in 0 until width) {
                for (y in 0 until height) {
                    bitmap.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
                }
            }
            bitmap
        } catch (e: Exception) {
            Log.e(TAG, "创建二维码 Bitmap 失败", e)
            null
        }
    }

    /**
     * RSA 加密核心
     *
     * @param content Base64 编码的原始校验码内容
     * @param publicKey 公钥（格式：modulus|exponent|...）
     * @param timeOffset 与服务器的时间偏移量
     */
    fun encrypt(content: String, publicKey: String, timeOffset: Long): String? {
        try {
            val timestampBytes = timestampBytes(timeOffset)
            Log.d(TAG, "时间戳: ${String(timestampBytes, Charsets.UTF_8)}")

            // Timestamp bytes come first. If content is not valid Base64, decode throws and the
            // raw UTF-8 bytes of content are used instead, so encryption still proceeds.
            val concatenatedBytes = try {
                val originalBytes = Base64.decode(content, Base64.NO_WRAP)
                timestampBytes + originalBytes
            } catch (e: Exception) {
                Log.e(TAG, "Base64 解码失败", e)
                val originalBytes = content.toByteArray(Charsets.UTF_8)
                timestampBytes + originalBytes
            }

            // Both parts are parsed as decimal and any parts after the second are ignored. A
            // non-numeric part throws NumberFormatException, which the outer catch turns into
            // null.
            val publicKeyParts = publicKey.split("|")
            if (publicKeyParts.size < 2) {
                Log.e(TAG, "公钥格式错误: $publicKey")
                return null
            }

            val modulus = publicKeyParts[0].let {
                BigInteger(it, 10)
            }
            val exponent = publicKeyParts[1].let {
                BigInteger(it, 10)
            }

            // The leading zero byte makes BigInteger read the bytes as a positive magnitude, even
            // when the first byte is 0x80 or higher. The result of modPow can be inverted only
            // when this value is below the modulus.
            val messagePaddedBytes = byteArrayOf(0) + concatenatedBytes
            val messageBigInt = BigInteger(messagePaddedBytes)
            val encryptedBigInt = messageBigInt.modPow(exponent, modulus)
            // toByteArray gives the minimal two's-complement form, so the length can vary by a
            // byte from call to call. NO_WRAP keeps the Base64 text on one line for the QR
            // payload.
            val encryptedBytes = encryptedBigInt.toByteArray()
            return Base64.encodeToString(encryptedBytes, Base64.NO_WRAP)
        } catch (e: Exception) {
            Log.e(TAG, "加密失败", e)
            return null
        }
    }

    /**
     * 组合管线：解析校验码 -> 可选加密 -> 构建内容 -> 生成 Bitmap
     *
     * @param originalCode 原始校验码（含分隔符的完整字符串）
     * @param publicKey 公钥（可为空）
     * @param timeOffset 时间偏移量
     */
    fun generate(originalCode: String?, publicKey: String?, timeOffset: Long): QRCodeResult {
        // Null or empty input skips parsing entirely and reports a null, non-dynamic result.
        if (originalCode.isNullOrEmpty()) return QRCodeResult(null, false)

        return try {
            val parsed = parseVerifyCode(originalCode)
            var toEncrypt: String?
            val isDynamic: Boolean

            if (!publicKey.isNullOrEmpty()) {
                toEncrypt = encrypt(parsed.originalBase64Content, publicKey, timeOffset)
                // Both a null result and output identical to the input count as failure, so
                // isDynamic is true only when the payload actually changed.
                if (toEncrypt != null && toEncrypt != parsed.originalBase64Content) {
                    isDynamic = true
                    Log.d(TAG, "动态二维码加密成功")
                } else {
                    toEncrypt = parsed.originalBase64Content
                    isDynamic = false
                    Log.w(TAG, "动态二维码加密失败，降级为静态二维码")
                }
            } else {
                toEncrypt = parsed.originalBase64Content
                isDynamic = false
                Log.d(TAG, "无公钥，生成静态二维码")
            }

            val finalContent = buildContent(toEncrypt, parsed, isDynamic)
            Log.d(TAG, "最终二维码内容: $finalContent")

            // isDynamic is reported even when createQrBitmap returns null, so callers must check
            // the bitmap separately.
            QRCodeResult(createQrBitmap(QR_CODE_SIZE, QR_CODE_SIZE, finalContent), isDynamic)
        } catch (e: Exception) {
            Log.e(TAG, "生成二维码失败", e)
            QRCodeResult(null, false)
        }
    }
}
