/*
 * Wraps the Orange SDK singleton. clearCacheIfHostChanged deletes the SDK's on-disk cache when the
 * stored DC host differs from the new one, getConfig reads values only after initialized is true,
 * and registerDefaultNamespaces attaches one listener to the namespaces that appConfig supplies.
 * Neither initialized nor appConfig is set here, so the code that starts the SDK must set both;
 * until then reads return defaults and registration does nothing.
 */
package com.garsavan.common.config.orange

import android.app.Application
import android.content.Context

import com.taobao.orange.OConfigListener
import com.taobao.orange.OrangeConfigImpl

import java.io.File

/**
 * 统一 Orange 配置管理器。
 *
 * @see IOrangeAppConfig 应用层配置接口
 */
object OrangeManager {
    @Volatile
    var initialized = false
    /**
     * 应用层提供的 Orange 配置，用于注册默认监听的 namespace。
     */
    var appConfig: IOrangeAppConfig? = null

    /**
     * DC Host 变化时清除 Orange 本地缓存，并记录当前 host。
     */
    @JvmStatic
    fun clearCacheIfHostChanged(application: Application, host: String, prefsName: String) {
        val prefs = application.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        val lastHost = prefs.getString("last_dc_host", null)
        // On the first run there is no stored host, so nothing is cleared and only the host is
        // recorded; for example, stored "a" and new "b" deletes the cache, then stores "b".
        if (lastHost != null && lastHost != host) {
            android.util.Log.w("OrangeManager", "Orange env changed: $lastHost -> $host, clearing cache...")
            try {
                // Only this directory under filesDir is removed.
                val orangeCacheDir = File(application.filesDir, "orange_config")
                if (orangeCacheDir.exists()) {
                    val deleted = orangeCacheDir.deleteRecursively()
                    android.util.Log.d("OrangeManager", "Orange cache cleared: $deleted, path: ${orangeCacheDir.absolutePath}")
                } else {
                    android.util.Log.d("OrangeManager", "Orange cache directory not found, skip clearing")
                }
            } catch (e: Exception) {
                android.util.Log.e("OrangeManager", "Failed to clear Orange cache", e)
            }
        }
        // The host is recorded even if deletion failed, so a later call with the same host does
        // not retry.
        prefs.edit().putString("last_dc_host", host).apply()
    }

    /**
     * 读取 Orange 配置（只读），未初始化时返回默认值。
     */
    @JvmStatic
    fun getConfig(namespace: String, key: String, defaultValue: String): String {
        if (!initialized) {
            android.util.Log.w("OrangeManager", "Orange not initialized, returning defaultValue for $namespace/$key")
            return defaultValue
        }
        // A null from the SDK is also mapped to defaultValue.
        return OrangeConfigImpl.instance.getConfig(namespace, key, defaultValue) ?: defaultValue
    }

    /**
     * 注册应用层声明的默认监听 namespace。
     * 列表由 [IOrangeAppConfig.getNamespaces] 提供。
     */
    @JvmStatic
    fun registerDefaultNamespaces() {
        // The method returns silently when appConfig is unset or it lists no namespaces.
        val config = appConfig ?: return
        val namespaces = config.getNamespaces()
        if (namespaces.isEmpty()) return

        // This listener only logs updates and does not forward them to OrangeConfigManager
        // consumers.
        OrangeConfigImpl.instance.registerListener(namespaces, object : OConfigListener {
            override fun onConfigUpdate(namespace: String?, config: MutableMap<String, String>?) {
                val configStr = config?.entries?.joinToString { "${it.key}=${it.value}" }
                android.util.Log.d("OrangeManager", "Orange config updated: namespace=$namespace, configs=$configStr")
            }
        }, true)
        android.util.Log.d("OrangeManager", "Registered default namespaces: ${namespaces.joinToString()}")
    }
}
