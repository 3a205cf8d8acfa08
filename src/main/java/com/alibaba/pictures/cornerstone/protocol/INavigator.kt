/*
 * Contract between navigation callers and the host router. getNavHandler returns a fresh builder
 * that collects the target, bundle and request code before toPage performs the jump. The open
 * methods and handleInterceptor are the host's ways of actually opening a url, Flutter path or
 * native page.
 */
package com.alibaba.pictures.cornerstone.protocol

import android.content.Context
import android.net.Uri
import android.os.Bundle

/**
 * 路由器协议：由宿主实现（页面如何打开），经 NavigatorProxy 全局使用。
 */
interface INavigator {

    /** 新建一次跳转的处理器 */
    fun getNavHandler(context: Context?): INavHandler

    /** 交给拦截器处理，返回 true 表示已被拦截处理 */
    fun handleInterceptor(context: Context?, uri: Uri, bundle: Bundle?, resId: Int?): Boolean

    fun openUrl(context: Context?, url: String, bundle: Bundle?, resId: Int?): Boolean

    fun openFlutterPage(context: Context?, path: String, bundle: Bundle?, resId: Int?): Boolean

    fun openNativePage(
        context: Context?, uri: Uri, path: String, bizType: ActionBizType?, bundle: Bundle?, resId: Int?
    ): Boolean

    /**
     * 一次跳转：先给出目标（uri/url）与参数，再 toPage 执行
     */
    interface INavHandler {
        fun withUri(uri: Uri?): INavHandler
        fun withBundle(bundle: Bundle?): INavHandler
        fun withUrl(url: String?): INavHandler
        fun withBizUrl(url: String?, bizType: ActionBizType): INavHandler
        fun ignoreInterceptor(): INavHandler
        fun withRequestCode(requestCode: Int): INavHandler

        /** @return 是否已打开（或被拦截器处理） */
        fun toPage(resId: Int?): Boolean
    }

    /**
     * 跳转拦截器：shouldIntercept 为 true 时由 intercept 接手，intercept 返回 true 表示已处理
     */
    interface INavInterceptor {
        /**
         * shouldIntercept accepts a null uri, but intercept requires a non-null Uri, so a caller
         * must hold a real uri before handing over.
         */
        fun shouldIntercept(uri: Uri?, options: Bundle?): Boolean
        fun intercept(context: Context?, uri: Uri, options: Bundle?, requestCode: Int?): Boolean
    }

    /** 跳转所属业务，经 NavHelper 以 bizType 参数附在 url 上 */
    enum class ActionBizType {
        /**
         * NORMAL is the only business type, so every bizType parameter added by NavHelper has the
         * value NORMAL.
         */
        NORMAL
    }
}
