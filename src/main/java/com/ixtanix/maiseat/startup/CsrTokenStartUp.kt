package com.ixtanix.maiseat.startup

import android.content.Context
import android.util.Log
import com.alibaba.pictures.dolores.Dolores
import com.garsavan.basic.startup.AndroidStartup
import com.garsavan.common.account.IMSAccount
import com.garsavan.common.network.request.CsrTokenRequest
import com.garsavan.network.configure
import com.garsavan.network.execute
import kotlinx.coroutines.runBlocking

/**
 * CSR (XSRF) token 预取启动项: fetches the token into IMSAccount.csrInfo off the main thread.
 *
 * 依赖: DoloresStartUp
 */
class CsrTokenStartUp : BaseStartUp() {

    /**
     * Blocks its worker thread until the answer. A failed request is only logged and leaves the
     * token as it was.
     */
    override fun create(context: Context): Any {
        try {
            val info = runBlocking { Dolores.with(CsrTokenRequest()).configure().execute() }
            val token = info?.token
            if (!token.isNullOrEmpty()) {
                IMSAccount.csrInfo.saveToken(info.expireTime, token)
            }
        } catch (e: Exception) {
            Log.e("CsrTokenStartUp", "csr token request failed", e)
        }
        return "CsrTokenStartUp"
    }

    override fun dependencies(): List<Class<out AndroidStartup?>?>? = listOf(DoloresStartUp::class.java)

    override fun callCreateOnMainThread(): Boolean = false

    override fun waitOnMainThread(): Boolean = false
}
