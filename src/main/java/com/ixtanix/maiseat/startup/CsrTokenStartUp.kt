package com.ixtanix.maiseat.startup

import android.content.Context
import com.garsavan.basic.startup.AndroidStartup

/**
 * CSR (XSRF) token 预取启动项: fetches the token into IMSAccount.csrInfo off the main thread.
 *
 * 依赖: DoloresStartUp
 */
class CsrTokenStartUp : BaseStartUp() {

    override fun create(context: Context): Any {
        return "CsrTokenStartUp"
    }

    override fun dependencies(): List<Class<out AndroidStartup?>?>? = listOf(DoloresStartUp::class.java)

    override fun callCreateOnMainThread(): Boolean = false

    override fun waitOnMainThread(): Boolean = false
}
