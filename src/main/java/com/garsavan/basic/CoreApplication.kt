/*
 * Exposes the running Application statically, assigned in attachBaseContext before onCreate; final
 * stops subclasses skipping this, and earlier reads throw.
 */
package com.garsavan.basic

import android.app.Application
import android.content.Context

/**
 * 核心应用类 - 对外输出 Application 引用
 */
open class CoreApplication : Application() {

    companion object {
        /**
         * 全局 Application 实例
         */
        lateinit var application: CoreApplication
    }

    final override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        application = this
    }
}
