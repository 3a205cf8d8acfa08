/*
 * Holds the SecurityGuardManager once it is set up. initOpenSecurityGuard must run before use, and
 * callers must null-check securityGuardManager because a failed init leaves it unset.
 */
package com.garsavan.common.security

import android.content.Context
import android.util.Log
import com.alibaba.wireless.security.open.SecException
import com.alibaba.wireless.security.open.SecurityGuardManager

/**
 * 无线保镖（SecurityGuard）工具
 */
object SecurityGuardComUtils {

    /**
     * Null until initOpenSecurityGuard has set SecurityGuard up.
     */
    @Volatile
    var securityGuardManager: SecurityGuardManager? = null
        /**
         * Only initOpenSecurityGuard assigns it.
         */
        private set

    /**
     * 初始化无线保镖；失败只记录日志
     */
    @JvmStatic
    fun initOpenSecurityGuard(context: Context?) {
        try {
            // A repeat call replaces the stored manager with what getInstance returns.
            securityGuardManager = SecurityGuardManager.getInstance(context)
        } catch (e: SecException) {
            // On failure, the manager keeps its previous value, which is null if no earlier call
            // succeeded.
            Log.e("SecurityGuardComUtils", "initOpenSecurityGuard failed: ${e.errorCode}", e)
        }
    }

    /**
     * 一个字节的两位小写十六进制，如 0x0f -> "0f"
     */
    @JvmStatic
    fun formatByte(b: Byte): String = String.format("%02x", b)
}
