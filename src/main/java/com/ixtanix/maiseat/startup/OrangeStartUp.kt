/*
 * Sets up Orange remote config off the main thread, without the main thread waiting, then hooks
 * RiskControlConfigManager and PageRecreateDetector into one shared listener. Orange itself starts
 * once, guarded by OrangeManager.initialized: the env mode picks online or pre-release hosts and
 * the client is built and initialised. The two consumers are registered first, and the final block
 * collects the namespaces of every consumer registered so far into one OrangeConfigListener,
 * guarded by OrangeConfigManager.initialized; only consumers registered before that block
 * contribute namespaces here.
 */
package com.ixtanix.maiseat.startup

import android.app.Application
import android.content.Context
import android.util.Log
import com.alibaba.pictures.cornerstone.EnvMode
import com.alibaba.pictures.cornerstone.proxy.AppInfoProxy
import com.ixtanix.maiseat.h5.RiskControlConfigManager
import com.ixtanix.maiseat.util.PageRecreateDetector
import com.garsavan.basic.utils.blankj.AppUtils
import com.garsavan.basic.utils.blankj.LogUtils
import com.garsavan.common.config.orange.OrangeConfigManager
import com.garsavan.common.config.orange.OrangeManager
import com.taobao.orange.OConfig
import com.taobao.orange.OConstant
import com.taobao.orange.OrangeConfigImpl
import config.listener.OrangeConfigListener

class OrangeStartUp : BaseStartUp() {
    
    override fun create(context: Context): Any {
        initConfigs(context)
        return "OrangeStartUp"
    }
    
    override fun callCreateOnMainThread(): Boolean {
        return false
    }
    
    override fun waitOnMainThread(): Boolean {
        return false
    }
    
    fun initConfigs(context: Context){
        val app = context.applicationContext as Application
        
        // 1. 注册 Orange 配置根容器
        val configProxy = MaiSeatOrangeConfig()
        // When Orange is already initialised this only logs, and the consumer steps below still
        // run.
        if (OrangeManager.initialized) {
            Log.d("OrangeManager", "Orange already initialized")
        } else {
            OrangeManager.appConfig = configProxy
            // Each env lookup has its own catch, so if reading envMode throws, that host stays on
            // the online value; any mode other than ONLINE switches both hosts to pre-release.
            var dcHost = "global-orange-dc.alibaba.com"
            try {
                try {
                    when (AppInfoProxy.envMode) {
                        EnvMode.ONLINE -> {}
                        else -> {
                            dcHost = "pre-global-orange-dc.alibaba.com"
                        }
                    }
                } catch (e: Exception) {
                    Log.w("OrangeManager", "Failed to get env from Cornerstone, fallback to online dcHost")
                }
                var ackHost = "global-orange-ack.alibaba.com"
                try {
                    when (AppInfoProxy.envMode) {
                        EnvMode.ONLINE -> {}
                        else -> {
                            ackHost = "pre-global-orange-ack.alibaba.com"
                        }
                    }
                } catch (e: Exception) {
                    Log.w("OrangeManager", "Failed to get env from Cornerstone, fallback to online ackHost")
                }
                OrangeManager.clearCacheIfHostChanged(app, dcHost, "orange_env_record_mt")
                val builder = OConfig.Builder()
                builder.appKey = "YOUR_ORANGE_APP_KEY"
                builder.appVersion = AppUtils.getAppVersionName()
                // env is always the ONLINE ordinal whatever the app env mode; only dcHost and
                // ackHost change, and dcHost is the only probe host.
                builder.env = OConstant.ENV.ONLINE.ordinal
                builder.serverType = OConstant.SERVER.TAOBAO.ordinal
                builder.indexUpdateMode = OConstant.UPDMODE.O_ALL.ordinal
                builder.dcHost = dcHost
                builder.ackHost = ackHost
                builder.probeHosts = arrayOf(dcHost)
                builder.time = 0L
                OrangeConfigImpl.instance.init(app, builder.build())
                // Set only after init returns; if anything in this try throws, the error is
                // logged, the flag stays false and a later call to initConfigs tries again.
                OrangeManager.initialized = true
                Log.d(
                    "OrangeManager",
                    "Orange initialized successfully, appKey=YOUR_ORANGE_APP_KEY, version=" + AppUtils.getAppVersionName() +
                        ", dcHost=" + dcHost + ", ackHost=" + ackHost
                )
                OrangeManager.registerDefaultNamespaces()
            } catch (e: Exception) {
                Log.e("OrangeManager", "Orange initialization failed", e)
            }
        }
        
        // 2. 初始化 RiskControlConfigManager 并注册为 consumer
        val riskControlManager = RiskControlConfigManager
        // Mode 0 is Context.MODE_PRIVATE; prefs is assigned before the consumer is registered.
        RiskControlConfigManager.prefs = context.applicationContext.getSharedPreferences("maiseat_risk_control", 0)
        OrangeConfigManager.registerConsumer(riskControlManager)
        LogUtils.i("RiskControlConfig", "init: consumer registered, namespace=damai_trade_risk_control")
        
        // 3. 初始化 PageRecreateDetector 并注册为 consumer
        val pageDetector = PageRecreateDetector
        PageRecreateDetector.prefs = context.applicationContext.getSharedPreferences("page_recreate_detector", 0)
        OrangeConfigManager.registerConsumer(pageDetector)
        LogUtils.i("PageRecreateDetector", "init: consumer registered")
        
        // 4. 触发统一注册（所有 consumer 完成后）
        synchronized(OrangeConfigManager) {
            if (OrangeConfigManager.initialized) {
                LogUtils.w("OrangeConfigManager", "init already called, skip")
            } else {
                // Duplicates are dropped, so consumers returning [A, B] and [B] give [A, B].
                val namespaces = OrangeConfigManager.consumers
                    .flatMap { it.getNamespaces().toList() }
                    .toSet()
                    .toTypedArray()
                // initialized is set even with no namespaces, so any later call skips
                // registration.
                if (namespaces.isEmpty()) {
                    LogUtils.w("OrangeConfigManager", "no namespaces to listen, skip register listener")
                    OrangeConfigManager.initialized = true
                } else {
                    OrangeConfigImpl.instance.registerListener(namespaces, OrangeConfigListener(0), true)
                    OrangeConfigManager.initialized = true
                    LogUtils.i(
                        "OrangeConfigManager",
                        "init: unified listener registered, namespaces=${namespaces.toList()}, consumers=${OrangeConfigManager.consumers.size}"
                    )
                }
            }
        }
    }
}
