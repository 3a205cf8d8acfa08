/*
 * Exposes a DoloresClearStore from an object that can itself be closed.
 */
package com.alibaba.pictures.dolores.lifecycle

import java.io.Closeable

interface DoloresClearStoreProvider : Closeable {
	val doloresClearStore: DoloresClearStore
}
