/*
 * Pre-initialises payment on the main thread, which waits, after the network, security and
 * Cornerstone startups, by calling initPay on the IPay implementation that ServiceLoader yields.
 */
package com.ixtanix.maiseat.startup

import android.content.Context
import com.garsavan.basic.extensions.firstServiceOrNull
import com.garsavan.basic.startup.AndroidStartup
import com.garsavan.pay.IPay
import java.util.ServiceLoader

class PayStartUp : BaseStartUp() {
    override fun create(context: Context): Any {
        initPay(context)
        return "PayStartUp"
    }

    override fun dependencies(): MutableList<Class<out AndroidStartup>> {
        return mutableListOf(NetworkStartUp::class.java, SecurityGuardStartUp::class.java, CornerstoneStartUp::class.java)
    }

    override fun callCreateOnMainThread(): Boolean {
        return true
    }

    override fun waitOnMainThread(): Boolean {
        return true
    }

    /**
     * 预初始化支付能力
     */
    fun initPay(context: Context) {
        // If no implementation is yielded, pay is null and the safe call skips initPay.
        val pay = ServiceLoader.load(IPay::class.java)?.firstServiceOrNull()
        pay?.initPay(context)
    }
}
