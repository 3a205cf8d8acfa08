/*
 * Ties a store created on first access to the AndroidX ViewModel lifecycle: when the ViewModel is
 * cleared, each non-null stored Closeable is closed.
 */
package com.alibaba.pictures.dolores.lifecycle

import androidx.lifecycle.ViewModel

/**
 * 用于处理Dolores组件内实现了 Closeable 接口的请求列表
 */
class DoloresViewModel : ViewModel(), DoloresClearStoreProvider {

	var clearStore: DoloresClearStore? = null
	override val doloresClearStore: DoloresClearStore
		get() {
			if (clearStore == null) {
				clearStore = DoloresClearStore()
			}
			return clearStore!!
		}


	public override fun onCleared() {
		close()
	}

	override fun close() {
		clearStore?.clear()
	}

}
