/*
 * Creates its store on first access. close clears the store only if one was ever created, and
 * otherwise does nothing.
 */
package com.alibaba.pictures.dolores.lifecycle

class DoloresClearStoreProviderImpl : DoloresClearStoreProvider {

	var clearStore: DoloresClearStore? = null

	override val doloresClearStore: DoloresClearStore
		get() {
			if (clearStore == null) {
				clearStore = DoloresClearStore()
			}
			return clearStore!!
		}

	override fun close() {
		clearStore?.clear()
	}
}
