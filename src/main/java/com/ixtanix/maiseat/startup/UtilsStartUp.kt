/*
 * Startup task, run on the main thread with the main thread waiting, that initialises Utils with
 * the Application.
 */
package com.ixtanix.maiseat.startup

import android.app.Application
import android.content.Context
import com.garsavan.basic.utils.blankj.Utils

/**
 * Utils 初始化启动项
 */
class UtilsStartUp : BaseStartUp() {

    override fun create(context: Context): Any {
        initUtils(context)
        return "UtilsStartUp"
    }

    override fun callCreateOnMainThread(): Boolean = true

    override fun waitOnMainThread(): Boolean = true

    /**
     * The cast requires context.applicationContext to be an Application, otherwise it throws
     * ClassCastException.
     */
    fun initUtils(context: Context) {
        // 初始化Utils为APP上下文
        Utils.init(context.applicationContext as Application)
    }
}
