package com.garsavan.basic.utils

import androidx.core.graphics.Insets

/**
 * 沿边到边（edge-to-edge）显示时记录的系统栏内边距
 */
object EdgeToEdgeUtil {

    /**
     * 最近一次分发的系统栏 Insets；分发前为 Insets.NONE
     */
    var systemBarInsets: Insets = Insets.NONE
}
