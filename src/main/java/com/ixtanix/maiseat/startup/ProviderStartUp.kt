package com.ixtanix.maiseat.startup

import android.content.Context
import com.ixtanix.maiseat.ui.widget.MaiSeatLoadingViewProvider
import com.garsavan.uikit.ui.widget.HKTLoadingDialog

/**
 * 全局 Provider 注册启动项
 * 在主线程注册 HKTLoadingDialog 代理
 *
 * 冷启动层级: callCreateOnMainThread = true, waitOnMainThread = true
 */
class ProviderStartUp : BaseStartUp() {

    /**
     * Installs the global HKTLoadingDialog provider, replacing any earlier one.
     */
    override fun create(context: Context): Any? {
        // 注册 HKTLoadingDialog 全局代理
        HKTLoadingDialog.defaultProvider = MaiSeatLoadingViewProvider()

        return "ProviderStartUp"
    }

    override fun callCreateOnMainThread(): Boolean = true
    /**
     * The main thread waits for this step, so the provider is set before startup finishes.
     */
    override fun waitOnMainThread(): Boolean = true
}
