/*
 * Keeps one process-wide list of Orange config consumers, with no duplicates, and accepts new ones
 * only while initialized is false; after that, registerConsumer logs a warning and drops the
 * consumer. The code here never sets the flag or calls onConfigUpdate.
 */
package com.garsavan.common.config.orange

import java.util.ArrayList
import java.util.HashMap

/**
 * Orange 配置管理器，负责登记配置消费者。
 *
 * 初始化之后登记的消费者不会加入统一监听。
 */
object OrangeConfigManager {

    interface ConfigConsumer {
        fun getNamespaces(): Array<String>
        fun onConfigUpdate(namespace: String, configs: HashMap<String, String>)
    }

    @JvmField
    val consumers = ArrayList<ConfigConsumer>()
    /**
     * Volatile, so a flag set on another thread is seen by the next registerConsumer.
     */
    @JvmField @Volatile var initialized = false

    @Synchronized
    fun registerConsumer(consumer: ConfigConsumer) {
        if (initialized) {
            com.garsavan.basic.utils.blankj.LogUtils.w(
                "OrangeConfigManager",
                "registerConsumer after init, consumer=${consumer::class.java.simpleName} will NOT be added to the unified listener"
            )
            return
        }
        // contains uses equals, so registering the same consumer twice keeps a single entry.
        if (!consumers.contains(consumer)) {
            consumers.add(consumer)
            com.garsavan.basic.utils.blankj.LogUtils.i(
                "OrangeConfigManager",
                "registerConsumer: ${consumer::class.java.simpleName}, " +
                    "namespaces=${consumer.getNamespaces().toList()}"
            )
        }
    }
}
