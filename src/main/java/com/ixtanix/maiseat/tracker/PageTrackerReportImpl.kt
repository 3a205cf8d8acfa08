/*
 * Implements the page-level tracking interface by delegating each call to the UTAnalytics
 * singleton, mostly to its default tracker. pageDisAppear first reads the page's stored properties
 * and re-applies their pageName before ending the page. updatePageProperties drops null values and
 * stringifies the rest before passing them on. pageDisAppear, updatePageProperties and
 * pageAppearDonotSkip also write to the debug log.
 */
package com.ixtanix.maiseat.tracker

import android.util.Log
import com.google.auto.service.AutoService
import com.garsavan.basic.tracker.IPageTrackerReport
import com.ut.mini.UTAnalytics

@AutoService(value = [IPageTrackerReport::class])
class PageTrackerReportImpl : IPageTrackerReport {

    /**
     * 设置全局属性
     */
    override fun setGlobalProperty(key: String, value: String) {
        UTAnalytics.getInstance().defaultTracker.setGlobalProperty(key, value)
    }

    override fun getGlobalProperty(key: String): String? {
        return UTAnalytics.getInstance().defaultTracker.getGlobalProperty(key)
    }

    /**
     * 跳过该页面的统计
     */
    override fun skipPage(aPageObject: Any?) {
        UTAnalytics.getInstance().defaultTracker.skipPage(aPageObject)
    }

    /**
     * 页面看到埋点
     */
    override fun pageAppear(aPageObject: Any?) {
        UTAnalytics.getInstance().defaultTracker.pageAppear(aPageObject)
    }

    /**
     * 页面消失埋点
     */
    override fun pageDisAppear(aPageObject: Any?) {
        val args: MutableMap<String, Any>? =
            UTAnalytics.getInstance().defaultTracker.getPageProperties(aPageObject)
        // This is null when the page has no stored properties or no pageName entry; a non-String
        // value there makes the cast throw.
        val pageName = args?.get("pageName") as String?
        Log.d(
            "\uD83D\uDCCAUTTrackerReport",
            "\uD83D\uDCCA [埋点-页面结束] pageName: $pageName args: $args"
        )
        // This runs before pageDisAppear so that the name taken from the page's own properties is
        // set when the page is ended.
        UTAnalytics.getInstance().defaultTracker.updatePageName(aPageObject, pageName)
        UTAnalytics.getInstance().defaultTracker.pageDisAppear(aPageObject)
    }

    /**
     * 更新下一页面属性
     */
    override fun updateNextPageProperties(args: MutableMap<String, Any?>) {
        UTAnalytics.getInstance().defaultTracker.updateNextPageProperties(args)
    }

    /**
     * 更新页面属性
     */
    override fun updatePageProperties(aPageObject: Any?, args: Map<String, Any?>?) {
        val pageName = args?.get("pageName")
        // Null values are dropped and the rest are stringified, so {pageName=home, count=3,
        // x=null} becomes {pageName=home, count="3"}; a null args map stays null.
        val map = args?.mapNotNull { entry ->
            // 将 value 转换为 String
            val keys = entry.key
            val values = entry.value?.toString()
            values?.let { keys to it }
        }?.toMap()
        Log.d(
            "\uD83D\uDCCAUTTrackerReport",
            "\uD83D\uDCCA [埋点-页面属性更新]  pageName: $pageName args: $map"
        )
        UTAnalytics.getInstance().defaultTracker.updatePageProperties(aPageObject, map)
    }

    /**
     * 页面显示，不跳过
     */
    override fun pageAppearDonotSkip(aPageObject: Any?) {
        Log.d(
            "\uD83D\uDCCAUTTrackerReport",
            "\uD83D\uDCCA [埋点-页面开始]"
        )
        UTAnalytics.getInstance().defaultTracker.pageAppearDonotSkip(aPageObject)
    }

    /**
     * 关闭自动页面track
     */
    override fun turnOffAutoPageTrack() {
        UTAnalytics.getInstance().turnOffAutoPageTrack()
    }

}
