/*
 * Forwards alarm-upload event maps to a pluggable Sender, and holds them in a queue while no
 * sender is set. sendEvent hands a map straight to the current sender. With no sender it adds the
 * map to a bounded deque, and setSender later drains that deque in arrival order. The sender and
 * the queue live in the companion, and the queue is only touched while holding the lock on the
 * single instance.
 */
package com.garsavan.alarm

import android.util.Log

class AlarmEventBridge private constructor() {

    interface Sender {
        fun send(args: Map<String, Any?>)
    }

    fun setSender(newSender: Sender?) {
        // The sender is stored before the lock is taken. A concurrent sendEvent that already sees
        // it skips the queue. One that saw null and wins the lock first appends to the tail, and
        // the loop below still drains it in order.
        sender = newSender
        synchronized(this) {
            val targetSender = sender ?: return
            while (pendingEvents.isNotEmpty()) {
                // A send that throws is logged and skipped, so the events queued after it are
                // still flushed.
                val pending = pendingEvents.removeFirst()
                try {
                    targetSender.send(pending.args)
                } catch (e: Exception) {
                    Log.e(TAG, "flush pending event failed: ${pending.event}", e)
                }
            }
        }
    }

    fun sendEvent(args: Map<String, Any?>) {
        try {
            val targetSender = sender
            if (targetSender == null) {
                synchronized(this) {
                    // A sender set meanwhile whose queue is already flushed gets the event directly.
                    val currentSender = sender
                    if (currentSender != null && pendingEvents.isEmpty()) {
                        currentSender.send(args)
                        return
                    }
                    // Holds at most 100 events: the 101st evicts the oldest, so a long stretch
                    // without a sender keeps only the newest 100.
                    if (pendingEvents.size >= MAX_PENDING_EVENTS) {
                        pendingEvents.removeFirst()
                    }
                    pendingEvents.addLast(PendingEvent(args = args))
                }
                Log.w(TAG, "sender is null, enqueue event: alarm_report_request_upload")
                return
            }
            targetSender.send(args)
        } catch (e: Exception) {
            Log.e(TAG, "send event failed: alarm_report_request_upload", e)
        }
    }

    companion object {
        private const val TAG = "AlarmEventBridge"
        private const val MAX_PENDING_EVENTS = 100
        val instance: AlarmEventBridge = AlarmEventBridge()
        @Volatile
        private var sender: Sender? = null
        private val pendingEvents = ArrayDeque<PendingEvent>()
    }

    private data class PendingEvent(
        val event: String = "alarm_report_request_upload",
        val args: Map<String, Any?>
    )
}
