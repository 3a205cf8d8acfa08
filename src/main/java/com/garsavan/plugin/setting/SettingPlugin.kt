/*
 * Answers Flutter method-channel calls on the Setting channel with the current currency, language,
 * default time zone and customer service URL, and applies currency or language choices sent from
 * Dart. Currency changes are stored in CurrencyUtil and persisted, while language changes go to
 * LanguageUtil and are then pushed to the Flutter engine's localization channel. Most branches
 * reply on the calling thread. getCustomerServiceUrl instead runs on the class's IO coroutine
 * scope and hops back to Main to reply.
 */
package com.garsavan.plugin.setting

import com.alibaba.fastjson.JSON
import com.idlefish.flutterboost.FlutterBoost
import com.garsavan.basic.currency.CurrencyBean
import com.garsavan.basic.currency.CurrencyUtil
import com.garsavan.basic.language.LanguageBean
import com.garsavan.basic.language.LanguageUtil
import com.garsavan.basic.manager.AppStrategyManager
import com.garsavan.basic.manager.ILanguageStrategy
import com.garsavan.basic.utils.blankj.AppUtils
import com.garsavan.basic.utils.blankj.LogUtils
import com.garsavan.basic.utils.blankj.SPUtils
import com.garsavan.basic.utils.blankj.Utils
import com.garsavan.common.config.SiteConfigManager
import com.garsavan.plugin.BaseFlutterPlugin

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.TimeZone

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingPlugin : BaseFlutterPlugin() {

    /**
     * IO-backed scope with its own Job, used only by getCustomerServiceUrl so the URL lookup runs
     * off the main thread, where method calls arrive.
     */
    private val scope = CoroutineScope(Dispatchers.IO + Job())

    /**
     * The Dart side must open a channel with exactly this name: the resolved path plus
     * ".plugin/Setting".
     */
    override fun getChannelName(): String = "${BaseFlutterPlugin.resolveChannelPath()}.plugin/Setting"

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "currentCurrency" -> {
                val currentCurrency = CurrencyUtil.getCurrency()
                // The safe call sends null to Dart when no currency is set.
                result.success(currentCurrency?.getCurrencyMap())
            }
            "currentLanguage" -> {
                val currentLanguage = LanguageUtil.getCurrentLanguage()
                // fastjson turns the bean into a JSONObject, which implements Map, so the standard
                // codec sends it to Dart as a map.
                result.success(JSON.toJSON(currentLanguage))
            }

            "nativeRestart" ->{
                AppUtils.relaunchApp(true)
            }
            "changeCurrency" -> {
                try {
                    val currencyMap = call.arguments
                    var currencyBean : CurrencyBean? = null
                    // With null arguments nothing is parsed or stored, yet Dart still gets a
                    // success reply.
                    if (currencyMap != null) {
                        // Serialising the Dart map to a JSON string and parsing it back fills
                        // CurrencyBean by matching key names to its fields.
                        currencyBean = JSON.parseObject(JSON.toJSONString(currencyMap), CurrencyBean::class.java)
                        CurrencyUtil.setCurrency(currencyBean)
                        // Persists the chosen bean as JSON under key "currency" in the
                        // "sp_name_currency" store, alongside the in-memory CurrencyUtil value.
                        SPUtils.getInstance("sp_name_currency").put("currency",currencyBean?.toJsonString(), true)
                    }

                    result.success(null)
                } catch (e: Exception) {
                    // Parse or storage failures reach Dart as code "error" with the exception
                    // message.
                    result.error("error", e.message, null)
                }
            }
            "changeLanguage" -> {
                try{
                    val code = call.argument<String>("code") ?: ""
                    val defaultLanguage = LanguageBean.LANGUAGE_EN_US
                    // 获取支持的语言列表
                    val languageStrategy = AppStrategyManager.getStrategy(Utils.getApp(), ILanguageStrategy::class.java)
                    // A registered ILanguageStrategy supplies the list, otherwise LanguageUtil's
                    // own list is used. A code matching no entry, e.g. "xx", falls back to
                    // LANGUAGE_EN_US.
                    val supportedLanguages = languageStrategy?.getSupportedLanguages() ?: LanguageUtil.getSupportedLanguages()

                    // 根据代码查找匹配的语言
                    val selectedLanguage = supportedLanguages.find { it.code == code } ?: defaultLanguage

                    // 应用语言设置
                    LanguageUtil.setCurrentLanguage(selectedLanguage)

                    // 通知 Flutter 端语言已更新
                    try {
                        // By this point the language is already set natively, so a failure here is
                        // only logged and the call still reports success.
                        val localeList = LanguageUtil.getApplicationLocales2()
                        FlutterBoost.instance().getEngine().getLocalizationChannel().sendLocales(localeList)
                        LogUtils.d("SettingPlugin", "已通知 Flutter 更新语言: ${selectedLanguage.code}, locales: $localeList")
                    } catch (e: Exception) {
                        LogUtils.e("SettingPlugin", "通知 Flutter 更新语言失败: ${e.message}", e)
                    }

                    result.success(null)

                }catch (e:Exception){
                    result.error("error", e.message, null)
                }
            }

            "getCustomerServiceUrl" -> {
               // No try/catch wraps this coroutine. The reply is posted on Main because Flutter
               // expects method-channel replies on the platform thread.
               scope.launch {
                   val url = SiteConfigManager.getCustomerServiceUrl(null)
                   withContext(Dispatchers.Main){
                       result.success(url)
                   }
               }
            }

            "getCurrentTimeZone" ->{
                // Returns the JVM default zone ID, for example "Europe/Berlin".
                val timeZoneId = TimeZone.getDefault().id
                result.success(timeZoneId)
            }
            else -> {
                // Any method name not matched above tells Dart it is not implemented.
                result.notImplemented()
            }
        }
    }

    companion object

}
