/*
 * Answers Flutter method-channel calls for app configuration. getConfig fills a
 * ConfigResponseModel with environment, device, language, H5 prefix, server time and a guarantee
 * entry URL, wraps it in FlutterResponseModel and returns it as a fastjson JSONObject. updateApp
 * opens a store page or a supplied download URL from the current activity. orange_getConfig
 * resolves one value in three tiers: the live Orange value, then a SharedPreferences copy, then
 * waiting up to five seconds for an Orange update. The companion's languagePolicy is shared by
 * every instance and read on each getConfig call, and Orange listener or config calls happen only
 * once OrangeManager.initialized is true.
 */
package com.garsavan.plugin

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.annotation.Keep
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.pictures.cornerstone.Cornerstone
import com.alibaba.pictures.cornerstone.EnvMode
import com.alibaba.pictures.cornerstone.proxy.AppInfoProxy
import com.garsavan.basic.extensions.firstServiceOrNull
import com.garsavan.basic.manager.IGlobalConfigManager
import com.garsavan.basic.utils.SafeParseUtil
import com.garsavan.basic.utils.blankj.Utils
import com.garsavan.common.config.GlobalConfigBean
import com.garsavan.common.config.orange.OrangeManager
import com.garsavan.common.manager.ServerTimeManager
import com.garsavan.common.network.config.NetConfig
import com.garsavan.flutter.FlutterResponseModel
import com.taobao.orange.OConfigListener
import com.taobao.orange.OrangeConfigImpl
import com.ut.device.UTDevice
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.Locale
import java.util.ServiceLoader
import java.util.concurrent.atomic.AtomicBoolean

class ConfigPlugin : BaseFlutterPlugin() {

    companion object {
        @Volatile
        var languagePolicy = LanguagePolicy(
            supportedLanguages = setOf("zh_CN", "zh_TW", "en_US"),
            defaultLanguage = "en_US"
        )
    }

    /**
     * supportedLanguages is the allow-list of tags getConfig may report, and defaultLanguage
     * covers unmatched locales and detected tags outside that list.
     */
    @Keep
    data class LanguagePolicy(
        val supportedLanguages: Set<String>,
        val defaultLanguage: String = "en_US"
    )

    /**
     * Serialized by fastjson through JSON.toJSON, so property names decide the JSON keys the
     * Flutter side reads; renaming a property changes the payload.
     */
    @Keep
    class ConfigResponseModel {
        var platform: String? = null
        var isFoldingScreen = false
        var screenHeight = 0.0
        var screenWidth = 0.0
        var appVersion: String? = null
        /**
         * Set from EnvMode in getConfig: 0 for TEST, 1 for PREPARE, 2 for anything else.
         */
        var appEnv = 0
        var bundleId: String? = null
        var ttid: String? = null
        var isDevBundle = false
        var utdid: String? = null
        var h5Prefix: String? = null
        var language: String? = null
        /**
         * Whole seconds, not milliseconds.
         */
        var serverTime: Long? = null
        var guarranteeEntryUrl: String? = null
    }
    /**
     * The Flutter side must open a channel with exactly this name, built from the resolved path
     * plus the Config suffix.
     */
    override fun getChannelName(): String = "${BaseFlutterPlugin.resolveChannelPath()}.plugin/Config"

    /**
     * Re-fetched from the application context on each access; entries are keyed
     * orange_<group>_<key> and hold the last Orange value seen for that pair.
     */
    val orangeCachePrefs: SharedPreferences get() = Utils.getApp().applicationContext
        .getSharedPreferences("orange_config_cache", Context.MODE_PRIVATE)

    /**
     * Each branch answers result once; orange_getConfig may answer later from a listener or a
     * timeout instead of before returning.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val method = call.method
        if (method.isEmpty()) {
            result.error("method is empty", "method is empty", null)
            return
        }
        if ("getConfig" == call.method) {
            if (result != null) {
                val responseModel = FlutterResponseModel<ConfigResponseModel>()
                val configModel = ConfigResponseModel()
                val appInfo = AppInfoProxy
                val tempEnv = appInfo.envMode
                // Starts at 2 so any EnvMode other than TEST or PREPARE maps to 2.
                var appEnv = 2
                if (tempEnv == EnvMode.TEST) {
                    appEnv = 0
                } else if (tempEnv == EnvMode.PREPARE) {
                    appEnv = 1
                }
                configModel.appEnv = appEnv
                configModel.platform = "android"
                configModel.appVersion = appInfo.appVersion
                configModel.utdid = UTDevice.getUtdid(Cornerstone.application)
                configModel.isDevBundle = appInfo.isDebugMode
                val locale = Locale.getDefault()
                val lang = locale.language.lowercase(Locale.ROOT)
                val country = locale.country.uppercase(Locale.ROOT)
                // Region matters only for Chinese: zh-HK gives zh_TW and zh-SG falls to the
                // default; ja-JP gives ja_JP, which the default policy then rejects, so en_US is
                // sent.
                val detectedLanguage = when {
                    lang == "zh" && country == "CN" -> "zh_CN"
                    lang == "zh" && (country == "TW" || country == "HK" || country == "MO") -> "zh_TW"
                    lang == "en" -> "en_US"
                    lang == "ja" -> "ja_JP"
                    lang == "ko" -> "ko_KR"
                    else -> languagePolicy.defaultLanguage
                }
                // A second check is needed because mapped tags such as ja_JP or ko_KR may be
                // missing from supportedLanguages.
                configModel.language = if (detectedLanguage in languagePolicy.supportedLanguages) {
                    detectedLanguage
                } else {
                    languagePolicy.defaultLanguage
                }

                configModel.ttid = appInfo.ttid
                configModel.h5Prefix = NetConfig.getDoloresNetConfig().buildH5BasicUrl()
                // Integer division drops the milliseconds, e.g. 12345678 ms becomes 12345.
                configModel.serverTime = ServerTimeManager.getServerTimeMillis() / 1000

                // guaranteeEntryUrl from IGlobalConfigManager
                val globalConfigManager = ServiceLoader.load(IGlobalConfigManager::class.java)?.firstServiceOrNull()
                // With no manager or no config, the URL is null; a config object of another type
                // would throw ClassCastException on this cast.
                val globalConfig = globalConfigManager?.getGlobalConfig() as GlobalConfigBean?
                configModel.guarranteeEntryUrl = globalConfig?.guaranteeEntryUrl

                responseModel.data = configModel
                result.success(JSON.toJSON(responseModel) as JSONObject)
            }
        } else if ("checkAppUpdate" == call.method) {
            result.success(null)
        } else if ("clearCache" == call.method) {
            result.success(null)
        } else if ("updateApp" == call.method) {
            // downloadUrl is null when the key is absent or its value is not a String.
            val arguments = call.arguments
            val map = SafeParseUtil.asMap(arguments)
            val downloadUrl = map["downloadUrl"] as? String

            // Without a current activity nothing is opened and the caller gets error -1.
            getCurrentActivity2()?.let { activity ->
                try {
                    val packageName = Utils.getApp().packageName
                    val marketUri = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                    var intent = Intent(Intent.ACTION_VIEW, marketUri)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // Pinning the package and checking resolveActivity opens the page only in that
                    // store app when it is installed.
                    intent.setPackage("com.android.vending")

                    if (intent.resolveActivity(activity.packageManager) != null) {
                        activity.startActivity(intent)
                    } else {
                        // Fallback order: the caller's downloadUrl if given, else the same market
                        // Uri without a package, so any app that handles it may open it.
                        if (downloadUrl != null) {
                            intent = Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl))
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            activity.startActivity(intent)
                        } else {
                            intent = Intent(Intent.ACTION_VIEW, marketUri)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            activity.startActivity(intent)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Reached whether or not startActivity threw, so success does not prove a page was
                // opened.
                result.success(null)
            } ?: result.error("-1", "Activity is not available", null)
        } else if ("getCurrentServerTime" == call.method) {
            // Unlike serverTime in getConfig, this value is in milliseconds.
            val time = ServerTimeManager.getServerTimeMillis()
            val responseModel = FlutterResponseModel<Long>()
            responseModel.data = time
            result.success(JSON.toJSON(responseModel) as JSONObject)
        } else if ("orange_getConfig" == call.method) {
            @Suppress("UNCHECKED_CAST")
            val args = call.arguments as? Map<String, Any?>
            val groupName = args?.get("groupName") as? String
            val key = args?.get("key") as? String

            if (groupName.isNullOrEmpty() || key.isNullOrEmpty()) {
                result.error("INVALID_ARGS", "groupName and key are required", null)
                return
            }

            // Missing defaultConfig becomes an empty string, which is both the returned fallback
            // and the marker for "Orange has no value".
            val defaultConfig = args?.get("defaultConfig") as? String ?: ""
            // For example, group app and key theme give orange_app_theme.
            val cacheKey = "orange_${groupName}_$key"

            // 1. Try the value from Orange
            val diskValue = OrangeManager.getConfig(groupName, key, defaultConfig)
            // A live value equal to defaultConfig counts as absent and falls through to the cache,
            // even if Orange really holds that value.
            if (diskValue != defaultConfig) {
                // Orange has a value, also persist to SP
                orangeCachePrefs.edit().putString(cacheKey, diskValue).apply()
                result.success(hashMapOf("value" to diskValue, "isDefault" to false))
                return
            }

            // 2. No Orange value, try SP cache
            val spValue = orangeCachePrefs.getString(cacheKey, null)
            if (spValue != null) {
                Log.d("ConfigPlugin", "orange_getConfig: $groupName/$key using SP cache")
                result.success(hashMapOf("value" to spValue, "isDefault" to false))
                return
            }

            // 3. No cache at all, wait for CDN delivery
            Log.d("ConfigPlugin", "orange_getConfig: $groupName/$key no cache, waiting for CDN...")
            val handler = Handler(Looper.getMainLooper())
            // Listener and timeout race to set this flag; only the winner replies and unregisters,
            // so result is answered exactly once.
            val responded = AtomicBoolean(false)

            // Declared before the listener so the listener can cancel it, and assigned only
            // afterwards.
            var timeoutRunnable: Runnable? = null

            val listener = object : OConfigListener {
                override fun onConfigUpdate(ns: String?, cfgs: MutableMap<String, String>?) {
                    if (responded.compareAndSet(false, true)) {
                        timeoutRunnable?.let { handler.removeCallbacks(it) }
                        // Unregistering on the first callback keeps a later group update from
                        // firing this listener again.
                        OrangeConfigImpl.instance.unregisterListener(arrayOf(groupName), this)
                        val value = OrangeManager.getConfig(groupName, key, defaultConfig)
                        // Persist to SP
                        orangeCachePrefs.edit().putString(cacheKey, value).apply()
                        Log.d("ConfigPlugin", "orange_getConfig: $groupName/$key got from listener: $value")
                        // isDefault is true when the update still leaves the value equal to
                        // defaultConfig.
                        val response = hashMapOf("value" to value, "isDefault" to (value == defaultConfig))
                        // Posted to the main looper so the reply reaches Flutter on the platform
                        // thread, whichever thread delivered the update.
                        handler.post { result.success(response) }
                    }
                }
            }

            timeoutRunnable = Runnable {
                if (responded.compareAndSet(false, true)) {
                    Log.d("ConfigPlugin", "orange_getConfig: $groupName/$key timeout, using default")
                    // Listener calls are guarded by initialized, as at registration.
                    if (OrangeManager.initialized) {
                        OrangeConfigImpl.instance.unregisterListener(arrayOf(groupName), listener)
                    }
                    result.success(hashMapOf("value" to defaultConfig, "isDefault" to true))
                }
            }
            // Armed before registration, so when Orange is not initialized this timeout is the
            // only thing that replies, with the default after five seconds.
            handler.postDelayed(timeoutRunnable, 5000L)

            if (!OrangeManager.initialized) {
                Log.w("OrangeManager", "Orange not initialized, skip registerListener")
            } else {
                OrangeConfigImpl.instance.registerListener(arrayOf(groupName), listener, true)
            }
        } else if ("orange_getGroupConfig" == call.method) {
            @Suppress("UNCHECKED_CAST")
            val args = call.arguments as? Map<String, Any?>
            val groupName = args?.get("groupName") as? String

            if (groupName.isNullOrEmpty()) {
                result.error("INVALID_ARGS", "groupName is required", null)
                return
            }

            // An uninitialized Orange yields an empty map as a success, not an error.
            val configs = if (!OrangeManager.initialized) {
                Log.w("OrangeManager", "Orange not initialized, returning empty map for $groupName")
                emptyMap<String, String>()
            } else {
                // A null namespace result is also turned into an empty map.
                val groupConfigs = OrangeConfigImpl.instance.getConfigs(groupName) ?: emptyMap()
                Log.d("OrangeManager", "getConfigs namespace=${groupName}, result.size=${groupConfigs.size}, configs=${groupConfigs.entries.joinToString { "${it.key}=${it.value}" }}")
                groupConfigs
            }
            result.success(configs)
        } else {
            result.notImplemented()
        }
    }

}
