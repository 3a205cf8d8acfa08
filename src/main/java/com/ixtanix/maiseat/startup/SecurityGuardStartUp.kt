/*
 * Startup task that calls SecurityGuardComUtils.initOpenSecurityGuard with the given context. It
 * runs on the main thread with the main thread waiting for it, and returns its name.
 */
package com.ixtanix.maiseat.startup

import android.content.Context
import com.garsavan.basic.startup.AndroidStartup
import com.garsavan.common.security.SecurityGuardComUtils

/**
 * SecurityGuard 安全防护初始化
 *
 */
class SecurityGuardStartUp : AndroidStartup() {

    override fun create(context: Context): Any? {
        SecurityGuardComUtils.initOpenSecurityGuard(context)
        return "SecurityGuardStartUp"
    }

    override fun callCreateOnMainThread(): Boolean {
        return true
    }

    override fun waitOnMainThread(): Boolean = true

    companion object
}
