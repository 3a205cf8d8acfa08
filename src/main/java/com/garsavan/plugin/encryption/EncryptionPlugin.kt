/*
 * Answers two Flutter channel methods. One returns an embedded Base64 public key. The other
 * RSA-encrypts a text argument with that key, rebuilding the key on every call and returning
 * Base64. Any failure becomes a channel error, never a success.
 */
package com.garsavan.plugin.encryption

import android.util.Base64
import com.garsavan.plugin.BaseFlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

class EncryptionPlugin : BaseFlutterPlugin() {
    companion object {
        /**
         * Base64 of an X.509-encoded public key, sent unchanged by getRSAPublicKey and decoded by
         * rsaEncrypt.
         */
        private const val KEY =
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDAeQwgjHon63J29y2zm83bk4Y6wH8olwcA+l1G12yXMuLLEStpCZXuRPSu0QSBkfQdxiJHGNEbKcltsm6ZWJoR/hBjDvKfTErdKZ8SpB5xueqDKBif4IQZWXrb83/v5MNy44WKICGtsAsNcrjbb0228n68bB9iDs9nglMVrVl6FwIDAQAB"
    }

    override fun getChannelName(): String {
        return BaseFlutterPlugin.resolveChannelPath() + ".plugin/Encryption"
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "getRSAPublicKey" -> {
                result.success(KEY)
            }

            "rsaEncrypt" -> {
                val text = call.argument<String?>("text")
                var encrypted: String? = null
                try {
                    // A missing text argument throws here, inside the try, so the caller gets the
                    // rsaEncrypt error; the text is encoded as UTF-8.
                    val data = text!!.toByteArray()
                    val keyBytes = Base64.decode(KEY, Base64.NO_WRAP)
                    val keySpec: X509EncodedKeySpec = X509EncodedKeySpec(keyBytes)
                    val publicKey: PublicKey =
                        KeyFactory.getInstance("RSA").generatePublic(keySpec)
                    // Encrypts a single block with PKCS#1 v1.5 padding, so input longer than the
                    // key's byte length minus 11 makes doFinal throw, and that is reported as an
                    // error.
                    val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
                    cipher.init(Cipher.ENCRYPT_MODE, publicKey)
                    encrypted = Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP)
                } catch (e: Exception) {
                    result.error("rsaEncrypt", e.message, null)
                    return
                }
                result.success(encrypted)
            }

            else -> result.notImplemented()
        }
    }
}
