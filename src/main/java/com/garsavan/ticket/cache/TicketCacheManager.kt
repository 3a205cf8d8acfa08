/*
 * Keeps a logged-in user's ticket list and up to ten ticket details as JSON strings in one
 * SharedPreferences file, fetched in the background on the IO dispatcher. preloadTicketCache
 * fetches the first page of the list and stores it, then fetches details for its first ten entries
 * one after another and stores each; the callback runs on the main thread on every exit path.
 * Stored details are tracked by an ordered index of performIds, and the oldest is evicted when a
 * new one arrives at capacity. A generation counter, bumped by clearAllCache under the object's
 * lock, makes writes from a preload started before a clear get dropped.
 */
package com.garsavan.ticket.cache

import android.util.Log

import com.alibaba.fastjson.JSON
import com.alibaba.pictures.dolores.Dolores
import com.garsavan.basic.utils.blankj.SPUtils
import com.garsavan.common.account.IMSAccount
import com.garsavan.common.listener.ILoginStateChangeAdapter
import com.garsavan.network.asDeferred
import com.garsavan.network.awaitData
import com.garsavan.ticket.detail.bean.TicketDetailDataBean
import com.garsavan.ticket.detail.request.TicketDetailRepository
import com.garsavan.ticket.detail.request.TicketDetailRequest
import com.garsavan.ticket.tab.bean.TicketDataBean
import com.garsavan.ticket.tab.request.TicketRepository
import com.garsavan.ticket.tab.request.TicketRequest

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 票务缓存管理器
 * 功能：负责用户可感知的票务数据本地缓存
 * 包括：预加载票夹列表和前10张票的详情
 */
object TicketCacheManager : CoroutineScope {
    
    /**
     * SupervisorJob means a failed child coroutine does not cancel this scope, so later
     * preloadTicketCache calls can still launch.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + SupervisorJob()
    
    private const val TAG = "TicketCacheManager"
    
    // 票务缓存SP文件名
    private const val TICKET_CACHE_SP_NAME = "ticket_cache"
    
    // 票夹缓存key
    private const val TICKET_LIST_CACHE_KEY = "ticket_list_cache"
    
    // 票详情缓存key前缀
    private const val TICKET_DETAIL_PREFIX = "ticket_detail_"
    
    // 票详情缓存索引key（用于LRU管理）
    private const val TICKET_DETAIL_CACHE_INDEX_KEY = "ticket_detail_cache_index"
    
    // 缓存最多保存10张票的详情
    private const val MAX_CACHED_DETAILS = 10
    
    // 每次清空缓存时递增，用于丢弃清空前发起的预加载结果
    @Volatile
    private var cacheGeneration = 0
    
    private val ticketRepository = TicketRepository()
    private val ticketDetailRepository = TicketDetailRepository()
    
    /**
     * 登录状态变化监听器
     */
    private val loginStateListener = object : ILoginStateChangeAdapter() {
        // Clearing first bumps the generation before the new preload captures it; in the reverse
        // order the preload would capture the old value and every write it makes would be
        // discarded.
        override fun onLoginSuccess() {
            // 用户登录成功后，清空旧缓存并重新加载
            Log.d(TAG, "检测到用户登录成功，清空旧缓存并重新加载数据")
            clearAllCache()
            preloadTicketCache()
        }
        
        override fun onLogout() {
            // 用户退出登录后，只清空缓存数据，不进行预加载
            Log.d(TAG, "检测到用户退出登录，清空所有缓存数据")
            clearAllCache()
        }
    }

    /**
     * The listener is registered when the object is first touched, so login events before any use
     * of TicketCacheManager are not seen.
     */
    init {
        IMSAccount.addLoginStateListener(loginStateListener)
    }
    
    /**
     * 预加载票务缓存
     * 包括：用户票夹列表和前10张票的详情
     */
    fun preloadTicketCache(onComplete: (() -> Unit)? = null) {
        // Captured on the calling thread before launch. Example: 3 is captured, a logout then
        // calls clearAllCache making it 4, and every later save check compares 3 with 4 and skips
        // the write.
        val generation = cacheGeneration
        launch {
            try {
                Log.d(TAG, "开始预加载票务缓存...")
                
                // 检查用户登录状态
                if (!IMSAccount.isLoggedIn) {
                    Log.d(TAG, "用户未登录，跳过预加载")
                    // The callback always runs on the main thread, including on this early exit.
                    withContext(Dispatchers.Main) {
                        onComplete?.invoke()
                    }
                    return@launch
                }
                
                // 1. 预加载用户票夹列表
                val ticketListResult = loadTicketListForPreload()
                // Null here means the loader caught an exception; an empty list still counts as
                // success and is cached.
                if (ticketListResult == null) {
                    Log.d(TAG, "票夹列表加载失败，跳过预加载")
                    withContext(Dispatchers.Main) {
                        onComplete?.invoke()
                    }
                    return@launch
                }
                
                Log.d(TAG, "票夹列表加载成功，共 ${ticketListResult.userPerformVOList?.size ?: 0} 张票")
                
                // 保存票夹列表到缓存（接口调用成功后就缓存，即使为空）
                synchronized(TicketCacheManager) {
                    // Synchronizing on the object shares the monitor used by the @Synchronized
                    // clearAllCache, so the generation check and the write cannot interleave with
                    // a clear.
                    if (generation == cacheGeneration) saveTicketListCache(ticketListResult)
                }
                
                // 2. 预加载前10张票的详情
                val ticketList = ticketListResult.userPerformVOList ?: emptyList()
                // With 14 entries this is 10, with 3 it is 3; at most 20 entries arrive, because
                // only page 1 of size 20 is requested.
                val preloadCount = minOf(ticketList.size, MAX_CACHED_DETAILS)
                
                Log.d(TAG, "开始预加载 $preloadCount 张票的详情...")
                
                var successCount = 0
                var failCount = 0
                
                // Details are awaited one at a time. An entry with a null or empty performId still
                // uses one of the preloadCount slots but counts as neither success nor failure.
                ticketList.take(preloadCount).forEach { ticketData ->
                    val performId = ticketData.performId
                    if (!performId.isNullOrEmpty()) {
                        val detailResult = loadTicketDetailForPreload(performId)
                        if (detailResult != null) {
                            // 保存票详情到缓存
                            synchronized(TicketCacheManager) {
                                // saveTicketDetailCache is itself @Synchronized on the same
                                // monitor; the JVM lock is reentrant, so nesting does not
                                // deadlock.
                                if (generation == cacheGeneration) saveTicketDetailCache(performId, detailResult)
                            }
                            // The count rises even when the write was skipped because a clear
                            // happened in between.
                            successCount++
                            Log.d(TAG, "票详情预加载成功: $performId (${successCount}/$preloadCount)")
                        } else {
                            failCount++
                            Log.d(TAG, "票详情预加载失败: $performId")
                        }
                    }
                }
                
                Log.d(TAG, "票务缓存预加载完成！成功: $successCount, 失败: $failCount")
                
                withContext(Dispatchers.Main) {
                    onComplete?.invoke()
                }
                
            } catch (e: Exception) {
                // Any other exception still delivers the callback, so callers waiting on
                // onComplete are not left hanging.
                Log.e(TAG, "预加载票务缓存时发生错误", e)
                withContext(Dispatchers.Main) {
                    onComplete?.invoke()
                }
            }
        }
    }
    
    /**
     * 预加载用户票夹列表
     */
    private suspend fun loadTicketListForPreload(): TicketDataBean? {
        return try {
            val request = TicketRequest().apply {
                // Only the first page is fetched, so tickets beyond 20 are never cached.
                pageNo = 1
                pageSize = 20
            }
            val response = Dolores.with(request).asDeferred()
            response.awaitData(null)
        } catch (e: Exception) {
            Log.e(TAG, "加载票夹列表失败", e)
            null
        }
    }
    
    /**
     * 预加载票详情
     */
    private suspend fun loadTicketDetailForPreload(performId: String): TicketDetailDataBean? {
        return try {
            val request = TicketDetailRequest().apply {
                this.performId = performId
            }
            val response = Dolores.with(request).asDeferred()
            response.awaitData(null)
        } catch (e: Exception) {
            Log.e(TAG, "加载票详情失败: $performId", e)
            null
        }
    }
    
    /**
     * 保存票夹列表到缓存
     */
    fun saveTicketListCache(data: TicketDataBean) {
        try {
            val jsonString = JSON.toJSONString(data)
            // false asks SPUtils to apply asynchronously rather than commit.
            SPUtils.getInstance(TICKET_CACHE_SP_NAME).put(TICKET_LIST_CACHE_KEY, jsonString, false)
            Log.d(TAG, "saveTicketListCache: 已保存(${data.userPerformVOList?.size ?: 0}张票)")
        } catch (e: Exception) {
            Log.e(TAG, "保存票夹列表缓存失败", e)
        }
    }
    
    /**
     * 获取缓存的票夹列表
     */
    fun getTicketListCache(): TicketDataBean? {
        return try {
            // The empty default stands for a missing key, so the result becomes null.
            val jsonString = SPUtils.getInstance(TICKET_CACHE_SP_NAME).sharedPreferences.getString(TICKET_LIST_CACHE_KEY, "")!!
            val result = if (jsonString.isEmpty()) {
                null
            } else {
                JSON.parseObject(jsonString, TicketDataBean::class.java)
            }
            Log.d(TAG, "getTicketListCache: ${if (result == null) "null" else "有数据(${result.userPerformVOList?.size ?: 0}张票)"}")
            result
        } catch (e: Exception) {
            Log.e(TAG, "读取票夹列表缓存失败", e)
            null
        }
    }
    
    /**
     * 保存票详情到缓存
     */
    @Synchronized
    fun saveTicketDetailCache(performId: String, data: TicketDetailDataBean) {
        // 先更新索引
        val currentIndex = getDetailCacheIndex()
        
        // 如果该票详情已存在，先从索引中移除（后面会重新添加到末尾）
        if (currentIndex.contains(performId)) {
            // Removing and re-adding moves the id to the end, so order reflects the last save;
            // reads in getTicketDetailCache do not reorder it.
            currentIndex.remove(performId)
        }
        
        // 如果达到最大缓存数量，删除最旧的一个
        if (currentIndex.size >= MAX_CACHED_DETAILS) {
            val oldestPerformId = currentIndex.firstOrNull()
            if (oldestPerformId != null) {
                currentIndex.remove(oldestPerformId)
                removeTicketDetailCache(oldestPerformId)
            }
        }
        
        // 添加到索引末尾（最新的）
        currentIndex.add(performId)
        // The index is written before the data, so if serialization below fails the id is listed
        // with no stored JSON and getTicketDetailCache returns null for it.
        saveDetailCacheIndex(currentIndex)
        
        // 保存票详情数据
        try {
            val jsonString = JSON.toJSONString(data)
            SPUtils.getInstance(TICKET_CACHE_SP_NAME).put("$TICKET_DETAIL_PREFIX$performId", jsonString, false)
        } catch (e: Exception) {
            Log.e(TAG, "保存票详情缓存失败: $performId", e)
        }
    }
    
    /**
     * 获取缓存的票详情
     */
    fun getTicketDetailCache(performId: String): TicketDetailDataBean? {
        // 先检查索引中是否存在
        val currentIndex = getDetailCacheIndex()
        // Only ids in the index are read; a detail key left outside the index is ignored.
        if (!currentIndex.contains(performId)) {
            return null
        }
        
        val data = try {
            val jsonString = SPUtils.getInstance(TICKET_CACHE_SP_NAME).sharedPreferences.getString("$TICKET_DETAIL_PREFIX$performId", "")!!
            if (jsonString.isEmpty()) {
                null
            } else {
                JSON.parseObject(jsonString, TicketDetailDataBean::class.java)
            }
        } catch (e: Exception) {
            Log.e(TAG, "读取票详情缓存失败: $performId", e)
            null
        }
        
        // 在返回数据中附加当前时间戳作为同步时间
        return data?.apply {
            // Each read overwrites serverTimestamp with the device's current time in milliseconds,
            // not the time the data was stored.
            serverTimestamp = System.currentTimeMillis().toString()
        }
    }
    
    /**
     * 删除票详情缓存
     */
    fun removeTicketDetailCache(performId: String) {
        try {
            SPUtils.getInstance(TICKET_CACHE_SP_NAME).sharedPreferences.edit().remove("$TICKET_DETAIL_PREFIX$performId").apply()
        } catch (e: Exception) {
            Log.e(TAG, "删除票详情缓存失败: $performId", e)
        }
    }
    
    /**
     * 获取票详情缓存索引
     */
    private fun getDetailCacheIndex(): LinkedHashSet<String> {
        return try {
            val jsonString = SPUtils.getInstance(TICKET_CACHE_SP_NAME).sharedPreferences.getString(TICKET_DETAIL_CACHE_INDEX_KEY, "")!!
            if (jsonString.isEmpty()) {
                LinkedHashSet()
            } else {
                // A stored value that is not a JSON list yields an empty index rather than an
                // error.
                val list = JSON.parseObject(jsonString, List::class.java) as? List<String> ?: emptyList()
                // 使用LinkedHashSet来保持插入顺序
                LinkedHashSet(list)
            }
        } catch (e: Exception) {
            Log.e(TAG, "读取票详情缓存索引失败", e)
            LinkedHashSet()
        }
    }
    
    /**
     * 保存票详情缓存索引
     */
    private fun saveDetailCacheIndex(index: LinkedHashSet<String>) {
        try {
            // toList keeps insertion order, so the oldest id comes first and is the one evicted.
            val jsonString = JSON.toJSONString(index.toList())
            SPUtils.getInstance(TICKET_CACHE_SP_NAME).put(TICKET_DETAIL_CACHE_INDEX_KEY, jsonString, false)
        } catch (e: Exception) {
            Log.e(TAG, "保存票详情缓存索引失败", e)
        }
    }
    
    /**
     * 清空所有缓存
     */
    @Synchronized
    fun clearAllCache() {
        // Incrementing before deleting means any preload already running holds an older generation
        // and its later writes are dropped.
        cacheGeneration++
        // 清空票夹列表缓存
        SPUtils.getInstance(TICKET_CACHE_SP_NAME).sharedPreferences.edit().remove(TICKET_LIST_CACHE_KEY).apply()
        
        // 获取索引并清空所有票详情缓存
        val currentIndex = getDetailCacheIndex()
        // Only details listed in the index are deleted; a detail key missing from the index stays
        // in the file.
        currentIndex.forEach { performId ->
            removeTicketDetailCache(performId)
        }
        
        // 清空索引
        saveDetailCacheIndex(LinkedHashSet())
    }
}
