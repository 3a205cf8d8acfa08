package com.garsavan.uikit.ui.page.pagestate

import android.content.Context
import androidx.annotation.Keep

@Keep
interface IPageStateViewGenerator {
    /**
     * 配置空状态的View
     * @param context 上下文
     * @return 一个空状态的View
     */
    fun generateEmptyView(context: Context): IPageStateView

    /**
     * 配置错误状态的View
     * @param context 上下文
     * @return 一个错误状态的View
     */
    fun generateFailedView(context: Context): IPageStateView

    /**
     * 配置网络错误状态的View
     * @param context 上下文
     * @return 一个网络错误状态的View
     */
    fun generateNetErrorView(context: Context): IPageStateView
}
