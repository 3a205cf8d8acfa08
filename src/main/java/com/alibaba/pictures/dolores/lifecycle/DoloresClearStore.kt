/*
 * Keeps Closeable objects by string key and closes them all when clear runs. Map access is locked
 * on the map itself. Each close catches and logs its exception, so one failure does not stop the
 * rest. After clear, an added callback is closed as soon as it is added.
 */
package com.alibaba.pictures.dolores.lifecycle

import com.alibaba.pictures.dolores.log.logE
import java.io.Closeable

/**
 * 用于处理Dolores组件内实现了 Closeable 接口的请求列表
 */
class DoloresClearStore {
	private val onClearCallBacks = HashMap<String, Closeable?>()
	private var callbackOnCleared = false

	private fun closeWithoutException(closeable: Closeable) {
		try {
			closeable.close()
		} catch (e: Exception) {
			logE("DoloresViewModel", e)
		}
	}

	/**
	 * 为key添加回调，如果已经存在，会抛弃新添加的，不会覆盖
	 */
	fun addOnClearCallback(key: String, newValue: Closeable): Closeable {
		val prev = synchronized(onClearCallBacks) {
			val existing = onClearCallBacks[key]
			// A key that maps to null counts as absent, so the new value replaces it.
			if (existing == null) {
				onClearCallBacks[key] = newValue
			}
			existing
		}

		val result = if (prev != null) prev else newValue
		if (callbackOnCleared) {
			closeWithoutException(result)
		}
		return result
	}

	/**
	 * 调用所有Callback
	 */
	fun clear() {
		callbackOnCleared = true
		synchronized(onClearCallBacks) {
			for (entry in onClearCallBacks) {
				val value = entry.value
				if (value != null) {
					closeWithoutException(value)
				}
			}
		}
	}

	fun getOnClearCallback(key: String?): Closeable? {
		synchronized(onClearCallBacks) {
			key ?: return null
			return onClearCallBacks[key]
		}
	}

	fun removeOnClearCallback(key: String) {
		synchronized(onClearCallBacks) {
			onClearCallBacks.remove(key)
		}
	}
}
