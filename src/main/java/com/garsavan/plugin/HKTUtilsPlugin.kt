/*
 * Gives Flutter small native helpers over one channel: logging the call arguments, staging a
 * single key/value pair in HKTLocalStorageDataStore, and AES-encrypting a string into Base64 with
 * the key held by CryptoUtil.
 */
package com.garsavan.plugin

import android.util.Base64
import com.alibaba.pictures.dolores.log.logD
import com.garsavan.common.h5windvane.inject.data.HKTLocalStorageDataStore
import com.garsavan.common.util.CryptoUtil
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import javax.crypto.Cipher

/**
 * Flutter 原生 Plugin：提供通用工具能力
 */
class HKTUtilsPlugin : BaseFlutterPlugin() {
    override fun getChannelName(): String = "${BaseFlutterPlugin.resolveChannelPath()}.plugin/Utils"

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "consoleLog" -> {
                logD("consoleLog", call.arguments.toString())
                result.success(null)
            }

            "injectLocalStorageOnceWhenWebStarted" -> {
                val key = call.argument<String>("key")
                val value = call.argument<String>("value")
                if (key != null && value != null) {
                    // Replaces any earlier pending pair; if key or value is missing, the old pair
                    // stays and the call still reports success.
                    HKTLocalStorageDataStore.pendingLocalStorage = Pair(key, value)
                }
                result.success(null)
            }

            "aesCrypt" -> {
                val data = call.argument<String>("data")
                if (data != null) {
                    // With no key set, the reply is an empty string as a success rather than an
                    // error.
                    val encrypt = if (CryptoUtil.secretKeySpec == null) {
                        ""
                    } else {
                        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
                        cipher.init(Cipher.ENCRYPT_MODE, CryptoUtil.secretKeySpec)
                        // Base64.DEFAULT wraps lines at 76 characters and appends a newline, so
                        // callers may need to trim the result.
                        Base64.encodeToString(cipher.doFinal(data.toByteArray(Charsets.UTF_8)), Base64.DEFAULT)
                    }
                    result.success(encrypt)
                } else {
                    result.error("INVALID_ARGUMENT", "data is required", null)
                }
            }

            else -> result.notImplemented()
        }
    }
}
