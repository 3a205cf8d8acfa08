/*
 * Estimates the server clock by requesting a timestamp from the backend and keeping the offset
 * between the device clock and that timestamp, so callers can read server time and countdowns. The
 * public companion functions launch a sync on an IO-dispatched supervisor scope.
 * syncServerTimeIfNeeded skips the sync when it is already done, when another sync holds the
 * syncing flag, or when the last accepted attempt began under 4000 ms ago; otherwise it runs
 * doSyncWithRetry on the single instance. A successful attempt sets timeDeltaMillis and synced and
 * writes the offset to shared preferences, which getServerTimeMillis reads until the first sync in
 * this process succeeds.
 */
package com.garsavan.common.manager

import android.util.Log

import androidx.annotation.Keep

import com.alibaba.pictures.dolores.Dolores
import com.garsavan.basic.utils.blankj.SPUtils
import com.garsavan.network.DoloresBasicRequest
import com.garsavan.network.applyConfig
import com.garsavan.network.awaitResponse

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ServerTimeManager private constructor() {

    @Keep
    data class ServerTimeResponse(
        val systemTimestamp: Long = 0L
    )

    class ServerTimeRequest : DoloresBasicRequest<ServerTimeResponse>() {
        override fun getApiPath() = "api/system/time"
    }

    companion object {
        private val instance = ServerTimeManager()
        private val syncScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        /**
         * Only one sync runs at a time: compareAndSet claims this flag and the finally block
         * releases it even if the sync throws.
         */
        private val syncing = AtomicBoolean(false)

        /**
         * Holds device time minus server time, so subtracting it from the device clock gives
         * server time.
         */
        @Volatile
        private var timeDeltaMillis: Long = 0L

        @Volatile
        private var synced: Boolean = false

        @Volatile
        private var lastSyncMillis: Long = 0L

        private val retryCount = AtomicInteger(0)

        /**
         * Example: 3,723,000 ms gives 3723 s, 0 days, 1 hour, 2 minutes and 3 s, so "1小时2分3秒";
         * negative input gets a "-" prefix and anything under one second is printed in ms.
         */
        private fun formatDuration(millis: Long): String {
            val absMillis = abs(millis)
            val sign = if (millis < 0) "-" else ""
            if (absMillis < 1000L) return "$sign${absMillis}ms"

            val seconds = absMillis / 1000
            val days = seconds / 86400
            val hours = seconds % 86400 / 3600
            val minutes = seconds % 3600 / 60
            val secs = seconds % 60

            val sb = StringBuilder(sign)
            if (days > 0) sb.append("${days}天 ")
            if (hours > 0 || days > 0) sb.append("${hours}小时")
            // A zero unit is still printed when a larger unit is present, so 3,600,000 ms prints
            // "1小时0分0秒".
            if (minutes > 0 || hours > 0 || days > 0) sb.append("${minutes}分")
            sb.append("${secs}秒")

            return sb.toString()
        }

        fun getServerTimeMillis(): Long {
            // Before a sync succeeds, the stored offset from an earlier run is read on every call;
            // with no stored value it is 0 and device time is returned unchanged.
            val delta = if (synced) {
                timeDeltaMillis
            } else {
                try {
                    val sp = SPUtils.getInstance("")
                    val value = sp.sharedPreferences.getLong("server_time_delta_millis", 0L)
                    Log.d("ServerTimeManager", "从SP读取时间差值: ${formatDuration(value)} (${value}ms)")
                    value
                } catch (e: Exception) {
                    Log.e("ServerTimeManager", "从SP读取时间差值失败: ${e.message}", e)
                    0L
                }
            }
            return System.currentTimeMillis() - delta
        }

        fun getRemainingMillis(targetTimeMillis: Long): Long {
            Log.d("ServerTimeManager","targetTimeMillis: ${formatDuration(targetTimeMillis)} (${targetTimeMillis}ms)")
            Log.d("ServerTimeManager","serverTimeMillis: ${formatDuration(getServerTimeMillis())} (${getServerTimeMillis()}ms)")
            val diff = targetTimeMillis - getServerTimeMillis()
            Log.d("ServerTimeManager","remaining: ${formatDuration(diff)} (${diff}ms)")
            // A target at or before the current server time yields 0, never a negative value.
            return (diff).takeIf { it > 0 } ?: 0L
        }

        private fun saveTimeDeltaToPrefs(delta: Long) {
            try {
                val sp = SPUtils.getInstance("")
                sp.sharedPreferences.edit().putLong("server_time_delta_millis", delta).apply()
                Log.d("ServerTimeManager", "时间差值已保存到SP: ${formatDuration(delta)} (${delta}ms)")
            } catch (e: Exception) {
                Log.e("ServerTimeManager", "保存时间差值到SP失败: ${e.message}", e)
            }
        }

        fun syncServerTime() {
            syncScope.launch { syncServerTimeIfNeeded(instance, false) }
        }

        /**
         * 重置同步服务器时间
         * 清除同步状态与重试次数后重新发起同步
         */
        fun resetSyncServerTime() {
            // Clearing synced lets the next check pass, but a call within 4000 ms of the last
            // accepted attempt is still throttled, leaving synced false and server time based on
            // the stored offset.
            synced = false
            retryCount.set(0)
            syncScope.launch { syncServerTimeIfNeeded(instance, false) }
        }

        private suspend fun syncServerTimeIfNeeded(
            manager: ServerTimeManager,
            forceSync: Boolean
        ) {
            if (synced && !forceSync) {
                Log.d("ServerTimeManager", "已同步，跳过本次同步")
                return
            }

            if (!syncing.compareAndSet(false, true)) {
                Log.d("ServerTimeManager", "正在同步中，跳过本次请求")
                return
            }
            try {
                val currentTime = System.currentTimeMillis()
                // abs makes a device clock moved backwards count as elapsed distance too.
                val timeSinceLastSync = abs(currentTime - lastSyncMillis)

                if (forceSync || timeSinceLastSync >= 4000) {
                    // The throttle window starts when an attempt begins, whether or not it later
                    // succeeds.
                    lastSyncMillis = currentTime
                    // Each accepted sync starts with the full budget of 10 attempts.
                    retryCount.set(0)
                    manager.doSyncWithRetry()
                } else {
                    Log.d("ServerTimeManager", "节流限制，距离上次同步仅 ${timeSinceLastSync}ms")
                }
            } finally {
                syncing.set(false)
            }
        }
    }

    private suspend fun doSyncWithRetry() {
        // Stops on the first success or once 10 attempts have been used.
        while (retryCount.get() < 10 && !synced) {
            val currentRetry = retryCount.get()
            var requestStartTime = 0L
            var requestEndTime = 0L
            var exception: Exception? = null
            try {
                requestStartTime = System.currentTimeMillis()
                val response = fetchServerTime()

                requestEndTime = System.currentTimeMillis()
                if (response != null) {
                    val elapsed = requestEndTime - requestStartTime
                    // Assumes equal latency both ways, so the server stamp is taken to be half the
                    // round trip old when it arrives.
                    val networkDelay = elapsed / 2
                    // Example: start 10,000, end 10,400, server stamp 7,000 gives delay 200 and
                    // offset 10,400 - 7,200 = 3,200, so later server time is device time minus
                    // 3,200.
                    var offset = requestEndTime - (response.systemTimestamp + networkDelay)
                    // Offsets under one second are treated as no drift at all.
                    if (abs(offset) < 1000) {
                        offset = 0L
                    }
                    timeDeltaMillis = offset
                    synced = true

                    saveTimeDeltaToPrefs(offset)

                    Log.d("ServerTimeManager", "服务器时间同步成功:")
                    Log.d("ServerTimeManager", "  - 请求耗时: ${elapsed}ms requestStartTime: $requestStartTime requestEndTime: $requestEndTime")
                    Log.d("ServerTimeManager", "  - 服务器时间 systemTimestamp: ${response.systemTimestamp}")
                    Log.d("ServerTimeManager", "  - 时间差值: ${formatDuration(offset)} (${offset}ms)")
                    return
                }
            } catch (e: Exception) {
                exception = e
            }
            // An empty response is retried without logging a failure
            if (exception != null) {
                Log.e("ServerTimeManager", "同步服务器时间失败 (第 $currentRetry 次): ${exception.message}")
            }
            // Failures and empty responses each use up one attempt.
            retryCount.incrementAndGet()
            if (retryCount.get() < 10) {
                // The wait depends on the attempt index before the increment: 200, 700, 1000 ms,
                // then 5000 ms, with no wait after the tenth attempt, so the waits total at most
                // 31,900 ms.
                val delayMs = when (currentRetry) {
                    0 -> 200L
                    1 -> 700L
                    2 -> 1000L
                    else -> 5000L
                }
                Log.d("ServerTimeManager", "第 ${retryCount.get()}/10 次重试，等待 ${delayMs}ms")
                delay(delayMs)
            }
        }

        if (!synced) Log.e("ServerTimeManager", "同步服务器时间失败，已达到最大重试次数 10")
    }

    /**
     * Any exception from the request is logged here and turned into null, so the caller retries it
     * without its own error log.
     */
    private suspend fun fetchServerTime(): ServerTimeResponse? {
        return try {
            val request = Dolores.with(ServerTimeRequest())
            applyConfig(request).awaitResponse(null) as ServerTimeResponse?
        } catch (e: Exception) {
            Log.e("ServerTimeManager", "请求服务器时间接口异常: ${e.message}")
            null
        }
    }
}
