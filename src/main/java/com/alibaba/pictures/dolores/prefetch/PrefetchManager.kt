package com.alibaba.pictures.dolores.prefetch

import android.os.Bundle
import com.alibaba.pictures.dolores.Dolores
import com.alibaba.pictures.dolores.business.AsyncResult
import com.alibaba.pictures.dolores.prefetch.page.PrefetchPageMo
import java.util.concurrent.ConcurrentHashMap

/**
 * Starts the requests a page registered (PrefetchPageMo) before the page opens, and keeps their
 * results for the page to take within expireTime seconds.
 */
class PrefetchManager private constructor() {

    private val pages = ConcurrentHashMap<String, PrefetchPageMo>()
    private val results = ConcurrentHashMap<String, Pair<Long, List<AsyncResult<*>>>>()

    fun registerPage(pageMo: PrefetchPageMo) {
        pageMo.pageId?.let { pages[it] = pageMo }
    }

    fun prefetch(pageId: String, bundle: Bundle?) {
        val pageMo = pages[pageId] ?: return
        val started = pageMo.requestList.orEmpty().mapNotNull { builder ->
            if (builder is PrefetchRequestAction) {
                builder.requestAction?.invoke(bundle, pageMo)
                null
            } else {
                builder.build(bundle)?.let { Dolores.with(it).asyncRequest() }
            }
        }
        results[pageId] = System.currentTimeMillis() to started
    }

    /** The prefetched results of the page, or null when none or expired; each is taken once. */
    fun takeResults(pageId: String): List<AsyncResult<*>>? {
        val (time, list) = results.remove(pageId) ?: return null
        val expireMillis = (pages[pageId]?.expireTime ?: 0L) * 1000
        return list.takeIf { System.currentTimeMillis() - time <= expireMillis }
    }

    companion object {
        @JvmStatic
        val instance: PrefetchManager by lazy { PrefetchManager() }
    }
}
