/*
 * Initialises the network SDK and its SessionCenter on the main thread, which waits, after the
 * security and Cornerstone startups; MoimageStartUp and PayStartUp depend on it. It sets the ttid,
 * maps the app env mode to the SDK's ENV, then inits SessionCenter with the Config stored for that
 * app key and env, or a newly built one.
 */
package com.ixtanix.maiseat.startup

import android.content.Context
import anet.channel.Config
import anet.channel.GlobalAppRuntimeInfo
import anet.channel.SessionCenter
import anet.channel.entity.ENV
import anet.channel.util.ALog
import anetwork.channel.http.NetworkSdkSetting
import com.alibaba.pictures.cornerstone.EnvMode
import com.alibaba.pictures.cornerstone.proxy.AppInfoProxy
import com.garsavan.basic.startup.AndroidStartup
import com.garsavan.basic.utils.blankj.AppUtils
import com.garsavan.basic.utils.blankj.Utils

class NetworkStartUp : AndroidStartup() {
    override fun create(context: Context): Any {
        initNetworkSdk(context)
        return "NetworkStartUp"
    }

    override fun callCreateOnMainThread(): Boolean {
        return true
    }

    override fun waitOnMainThread(): Boolean {
        return true
    }

    override fun dependencies(): MutableList<Class<out AndroidStartup>> {
        return mutableListOf(
            SecurityGuardStartUp::class.java,
            CornerstoneStartUp::class.java
        )
    }

    /**
     * 初始化网络环境
     *
     * @param context
     */
    fun initNetworkSdk(context: Context) {
        NetworkSdkSetting.init(context)
        GlobalAppRuntimeInfo.setTtid(Utils.getApp().getPackageName() + "@android_" + AppUtils.getAppVersionName())
        val appKey = AppInfoProxy.appKey
        // Follows the AppInfoProxy env; the test modes use the TEST environment.
        val env = when (AppInfoProxy.envMode) {
            EnvMode.ONLINE -> ENV.ONLINE
            EnvMode.PREPARE -> ENV.PREPARE
            else -> ENV.TEST
        }
        // The SessionCenter class lock keeps the Config lookup-or-build and the init as one step
        // against other code locking the same class.
        synchronized(SessionCenter::class.java) {
            if (context == null) {
                ALog.d("awcn.SessionCenter", "context is null!", null)
                throw NullPointerException("init failed. context is null")
            }
            // A new Config carries only the app key and env.
            var config = Config.getConfig(appKey, env)
            if (config == null) {
                val builder = Config.Builder()
                builder.setAppkey(appKey)
                builder.setEnv(env)
                config = builder.build()
            }
            SessionCenter.init(context, config)
        }
    }
}
