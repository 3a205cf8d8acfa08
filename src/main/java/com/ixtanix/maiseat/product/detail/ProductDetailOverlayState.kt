/*
 * Holds one process-wide overlay flag. setOverlayVisible ignores unchanged values and, on a real
 * change, calls each listener while iterating over a copy of the set, so a listener can change the
 * set while it is being called.
 */
package com.ixtanix.maiseat.product.detail

/**
 * 全局标记是否有弹窗/底部弹层正在展示.
 */
object ProductDetailOverlayState {

    @JvmField
    @Volatile
    var overlayVisible = false

    // 弹层状态变化时回调
    @JvmField
    val listeners: MutableSet<() -> Unit> = mutableSetOf()

    @JvmStatic
    fun setOverlayVisible(visible: Boolean) {
        if (overlayVisible == visible) return
        overlayVisible = visible
        listeners.toList().forEach { it() }
    }

}
