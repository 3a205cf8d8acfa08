/*
 * Launch modes for opening a page, each with an integer code.
 */
package com.garsavan.basic.nav

enum class LaunchMode(val mode: Int) {

    /**
     * 普通启动模式
     */
    NORMAL(0),

    SINGLE_TOP(1);

    companion object
}
