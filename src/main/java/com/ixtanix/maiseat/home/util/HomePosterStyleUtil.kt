/*
 * Picks dark text for a light poster or light text for a dark poster. It samples a grid of pixels
 * from the bitmap's bottom quarter and averages their relative luminance. The result is one of two
 * fixed PosterStyle sets of text colours and drawable resources.
 */
package com.ixtanix.maiseat.home.util

import android.graphics.Bitmap
import android.graphics.Color
import androidx.annotation.DrawableRes
import androidx.core.graphics.ColorUtils
import com.ixtanix.maiseat.home.R

/**
 * 按海报底部亮度选择推荐卡片的浅色/深色样式
 */
object HomePosterStyleUtil {

    /**
     * Colours are ARGB ints; the other values are drawable resource IDs for the card's tags and
     * gradient.
     */
    class PosterStyle(
        val primaryTextColor: Int,
        val secondaryTextColor: Int,
        val cityTagTextColor: Int,
        @DrawableRes val cityTagBackground: Int,
        val showTypeTagTextColor: Int,
        @DrawableRes val showTypeTagBackground: Int,
        @DrawableRes val gradientResId: Int
    )

    /** 亮色海报用深色文字 */
    private val LIGHT = PosterStyle(
        Color.parseColor("#1A1A1A"), Color.parseColor("#666666"),
        Color.parseColor("#1A1A1A"), R.drawable.bg_home_recommend_city_tag_light,
        Color.parseColor("#1A1A1A"), R.drawable.bg_home_recommend_show_type_tag_light,
        R.drawable.bg_home_recommend_gradient_light
    )

    /** 暗色海报（及无海报）用浅色文字 */
    private val DARK = PosterStyle(
        Color.WHITE, Color.parseColor("#CCFFFFFF"),
        Color.WHITE, R.drawable.bg_home_recommend_city_tag_dark,
        Color.WHITE, R.drawable.bg_home_recommend_show_type_tag_dark,
        R.drawable.bg_home_recommend_gradient_dark
    )

    fun resolvePosterStyle(bitmap: Bitmap?): PosterStyle {
        /**
         * A missing or zero-sized bitmap falls back to DARK.
         */
        if (bitmap == null || bitmap.width <= 0 || bitmap.height <= 0) return DARK
        // 取底部 1/4 区域的采样点平均亮度
        var sum = 0.0
        var count = 0
        /**
         * Example for 400x200: top = 150, stepX = 50 and stepY = 12. That samples rows 150, 162,
         * 174, 186 and 198 at columns 0 to 350, giving 40 pixels.
         */
        val top = bitmap.height * 3 / 4
        /**
         * Forced to at least 1 so tiny bitmaps still advance, and the loops end.
         */
        val stepX = (bitmap.width / 8).coerceAtLeast(1)
        val stepY = ((bitmap.height - top) / 4).coerceAtLeast(1)
        var y = top
        while (y < bitmap.height) {
            var x = 0
            while (x < bitmap.width) {
                // calculateLuminance gives a value from 0 (black) to 1 (white).
                sum += ColorUtils.calculateLuminance(bitmap.getPixel(x, y))
                count++
                x += stepX
            }
            y += stepY
        }
        /**
         * Only an average strictly above 0.5 picks LIGHT; exactly 0.5 stays DARK.
         */
        return if (count > 0 && sum / count > 0.5) LIGHT else DARK
    }
}
