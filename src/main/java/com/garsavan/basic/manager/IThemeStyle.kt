package com.garsavan.basic.manager

import androidx.annotation.ColorInt
import androidx.annotation.Keep

/**
 * 主题样式接口
 * 定义不同主题风格的常量，每个主题风格实现此接口
 * 
 * 使用 @Keep 注解防止混淆被保留
 */
@Keep
interface IThemeStyle {
    /**
     * 获取主色调
     */
    @get:ColorInt
    val primaryColor: Int
    
    /**
     * 获取辅助色
     */
    @get:ColorInt
    val secondaryColor: Int
    
    /**
     * 获取背景色
     */
    @get:ColorInt
    val backgroundColor: Int
    
    /**
     * 获取卡片背景色
     */
    @get:ColorInt
    val cardBackgroundColor: Int
    
    /**
     * 获取主要文字颜色
     */
    @get:ColorInt
    val textPrimaryColor: Int
    
    /**
     * 获取次要文字颜色
     */
    @get:ColorInt
    val textSecondaryColor: Int
    
    /**
     * 获取提示文字颜色
     */
    @get:ColorInt
    val textHintColor: Int
    
    /**
     * 获取分割线颜色
     */
    @get:ColorInt
    val dividerColor: Int
    
    /**
     * 获取成功状态颜色
     */
    @get:ColorInt
    val successColor: Int
    
    /**
     * 获取警告状态颜色
     */
    @get:ColorInt
    val warningColor: Int
    
    /**
     * 获取错误状态颜色
     */
    @get:ColorInt
    val errorColor: Int
    
    /**
     * 获取小间距（dp）
     */
    val spacingSmall: Float
    
    /**
     * 获取中间距（dp）
     */
    val spacingMedium: Float
    
    /**
     * 获取大间距（dp）
     */
    val spacingLarge: Float
    
    /**
     * 获取超大间距（dp）
     */
    val spacingExtraLarge: Float
    
    /**
     * 获取超小间距（dp）
     */
    val spacingExtraSmall: Float
    
    /**
     * 获取小圆角（dp）
     */
    val cornerRadiusSmall: Float
    
    /**
     * 获取中圆角（dp）
     */
    val cornerRadiusMedium: Float
    
    /**
     * 获取大圆角（dp）
     */
    val cornerRadiusLarge: Float
    
    /**
     * 获取卡片圆角（dp）
     */
    val cornerRadiusCard: Float
    
    /**
     * 获取按钮圆角（dp）
     */
    val cornerRadiusButton: Float
    
    /**
     * 获取超大字体大小（sp）
     */
    val textSizeExtraLarge: Float
    
    /**
     * 获取大字体大小（sp）
     */
    val textSizeLarge: Float
    
    /**
     * 获取标题字体大小（sp）
     */
    val textSizeTitle: Float
    
    /**
     * 获取正文字体大小（sp）
     */
    val textSizeBody: Float
    
    /**
     * 获取小字体大小（sp）
     */
    val textSizeSmall: Float
    
    /**
     * 获取超小字体大小（sp）
     */
    val textSizeExtraSmall: Float
    
    /**
     * 获取按钮高度（dp）
     */
    val buttonHeight: Float
    
    /**
     * 获取输入框高度（dp）
     */
    val inputHeight: Float
    
    /**
     * 获取小图标尺寸（dp）
     */
    val iconSizeSmall: Float
    
    /**
     * 获取标准图标尺寸（dp）
     */
    val iconSize: Float
    
    /**
     * 获取大图标尺寸（dp）
     */
    val iconSizeLarge: Float
}
