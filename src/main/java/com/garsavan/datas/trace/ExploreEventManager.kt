/*
 * Keeps a bounded, thread-shared log of page views. trackPageView appends under a lock, and
 * pageViews returns a snapshot, so readers never see the deque change.
 */
package com.garsavan.datas.trace

import android.util.Log

/**
 * 页面浏览轨迹：记录用户最近浏览过的页面（页面名、页面类、入参、时间），
 * 最多保留 [MAX_VIEWS] 条，最早的先被丢弃。
 */
object ExploreEventManager {
    private const val TAG = "ExploreEventManager"
    private const val MAX_VIEWS = 50

    data class PageView(
        val pageName: String,
        val className: String,
        val params: Map<String, Any?>,
        val time: Long
    )

    /**
     * Every access locks on the deque itself.
     */
    private val views = ArrayDeque<PageView>()

    /** 最近的页面浏览，由早到晚 */
    val pageViews: List<PageView>
        get() = synchronized(views) { views.toList() }

    fun trackPageView(pageName: String, className: String, params: Map<String, Any?>?) {
        // params is copied, so later changes by the caller do not alter the record; null becomes
        // an empty map.
        val view = PageView(pageName, className, params?.toMap() ?: emptyMap(), System.currentTimeMillis())
        synchronized(views) {
            // At 50 entries the oldest is removed first, so the size never exceeds MAX_VIEWS.
            if (views.size >= MAX_VIEWS) views.removeFirst()
            views.addLast(view)
        }
        Log.d(TAG, "page view: $pageName ($className) params=${view.params}")
    }
}
