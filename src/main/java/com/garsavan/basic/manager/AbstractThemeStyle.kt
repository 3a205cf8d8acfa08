/*
 * Fixes every spacing, corner radius, text size, component height, icon size and non-primary color
 * of IThemeStyle as final getters, so a subclass can vary only primaryColor, which it must supply.
 * Each getter returns a literal on each call, with no stored state.
 */
package com.garsavan.basic.manager

/**
 * 抽象主题样式基类
 * 提供默认实现，可创建不同的主题风格
 */
abstract class AbstractThemeStyle : IThemeStyle {
    // 间距常量 (dp) - 各主题统一
    final override val spacingSmall: Float get() = 8f
    final override val spacingMedium: Float get() = 16f
    final override val spacingLarge: Float get() = 24f
    final override val spacingExtraLarge: Float get() = 32f
    final override val spacingExtraSmall: Float get() = 4f
    
    // 圆角常量 (dp) - 各主题统一
    final override val cornerRadiusSmall: Float get() = 4f
    final override val cornerRadiusMedium: Float get() = 8f
    final override val cornerRadiusLarge: Float get() = 16f
    final override val cornerRadiusCard: Float get() = 8f
    /**
     * This value is set by hand to half of buttonHeight, so changing the height does not change
     * this radius.
     */
    final override val cornerRadiusButton: Float get() = 22f // 44 * 0.5
    
    // 文字大小常量 (sp) - 各主题统一
    final override val textSizeExtraLarge: Float get() = 24f
    final override val textSizeLarge: Float get() = 20f
    final override val textSizeTitle: Float get() = 17f
    final override val textSizeBody: Float get() = 14f
    final override val textSizeSmall: Float get() = 12f
    final override val textSizeExtraSmall: Float get() = 10f
    
    // 组件高度常量 (dp) - 各主题统一
    final override val buttonHeight: Float get() = 44f
    /**
     * This matches buttonHeight, so inputs and buttons line up in height.
     */
    final override val inputHeight: Float get() = 44f
    
    // 图标大小常量 (dp) - 各主题统一
    final override val iconSizeSmall: Float get() = 16f
    final override val iconSize: Float get() = 24f
    final override val iconSizeLarge: Float get() = 32f
    
    // 颜色常量（主色调由子类提供）
    final override val secondaryColor: Int get() = 0xFF337EFF.toInt()
    /**
     * These hex literals are Long because they exceed Int.MAX_VALUE. toInt() keeps the low 32 bits
     * as ARGB, so 0xFFFFFFFF becomes -1, which is opaque white.
     */
    final override val backgroundColor: Int get() = 0xFFFFFFFF.toInt()
    final override val cardBackgroundColor: Int get() = 0xFFF6F8FB.toInt()
    final override val textPrimaryColor: Int get() = 0xFF333333.toInt()
    final override val textSecondaryColor: Int get() = 0xFF666666.toInt()
    final override val textHintColor: Int get() = 0xFF999999.toInt()
    final override val dividerColor: Int get() = 0xFFEEEEEE.toInt()
    final override val successColor: Int get() = 0xFF00CA76.toInt()
    final override val warningColor: Int get() = 0xFFFFAD33.toInt()
    final override val errorColor: Int get() = 0xFFFF3557.toInt()
}
