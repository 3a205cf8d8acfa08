package com.garsavan.common.h5windvane.inject.data

/**
 * localStorage 的一项（key 与 value），由 Flutter 交来，待下一个 H5 页面启动时注入一次。
 */
object HKTLocalStorageDataStore {
    @Volatile
    var pendingLocalStorage: Pair<String, String>? = null
}
