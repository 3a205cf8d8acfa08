package com.garsavan.basic.manager

import android.content.Context
import android.webkit.WebView
import androidx.annotation.Keep

/**
 * updateH5Language accepts a null WebView, so implementations must handle that case.
 */
@Keep
interface IH5Strategy : IAppStrategy {
    
    /**
     * H5语言策略：当前页面H5语言是否需要动态更新
     * 用于语言切换通知时，判断当前页面H5语言是否需要更新
     * 
     * @return true表示H5语言需要更新，false表示不需要
     */
    fun shouldUpdateH5Language(): Boolean
    
    /**
     * H5语言策略：当前页面H5语言更新策略
     * 用于语言切换通知时，执行H5语言更新逻辑
     * 
     * @param webView WebView实例，用于执行JavaScript
     * @param context Context对象，用于获取资源和解析
     */
    fun updateH5Language(webView: WebView?, context: Context)
}
