package com.garsavan.basic.manager

/**
 * 主题样式管理器
 */
class ThemeStyleManager {



}
