/*
 * Resolves colors and dimensions from a Style, falling back to design tokens in TokenManager and
 * then to an Android resource. Each getter reads the style value for a key. It then uses a literal
 * value, a token named by that value, or a token named by the key itself.
 */
package com.youku.arch.v3.style

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import com.youku.arch.v3.token.TokenManager
import com.youku.arch.v3.util.ColorUtil
import com.youku.arch.v3.util.DimenUtil
import com.youku.arch.v3.util.DisplayUtils

object StyleUtil {

    /**
     * 获取颜色
     */
    fun getColor(
        context: Context,
        style: Style?,
        styleKey: String,
        @ColorRes defaultColorRes: Int,
    ): Int {
        // A null style or a missing or non-String value goes to the last branch, which looks up
        // styleKey itself as a token.
        val tokenKeyOrRGBA: Any? = style?.getStyleValue(styleKey)
        return when {
            tokenKeyOrRGBA is String -> {
                when {
                    // A key starting with $ marks its value as a literal color, so no token lookup
                    // happens even if the value also starts with $.
                    styleKey.startsWith("$") -> {
                        ColorUtil.parseColorSafely(tokenKeyOrRGBA)
                    }
                    // A value such as $name is a token key; a null token falls back to the default
                    // color resource.
                    tokenKeyOrRGBA.startsWith("$") -> {
                        val dynamic = TokenManager.instance.getColorToken(context, tokenKeyOrRGBA)
                        dynamic?.toInt() ?: context.resources.getColor(defaultColorRes)
                    }
                    else -> {
                        ColorUtil.parseColorSafely(tokenKeyOrRGBA)
                    }
                }
            }
            else -> {
                val dynamic = TokenManager.instance.getColorToken(context, styleKey)
                dynamic?.toInt() ?: context.resources.getColor(defaultColorRes)
            }
        }
    }

    /**
     * 获取尺寸
     */
    fun getDimen(
        context: Context,
        style: Style?,
        styleKey: String,
        @DimenRes defaultDimenRes: Int,
    ): Int {
        val tokenKeyOrPX: Any? = style?.getStyleValue(styleKey)
        return when {
            tokenKeyOrPX is String -> {
                when {
                    // The String is read as a whole number of dp, so "12" becomes dp2px(12).
                    styleKey.startsWith("$") -> {
                        DisplayUtils.dp2px(tokenKeyOrPX.toInt())
                    }
                    tokenKeyOrPX.startsWith("$") -> {
                        val dynamic = TokenManager.instance.getDimenToken(context, tokenKeyOrPX)
                        // If the token is missing and reading the default resource throws, the
                        // trace is printed and 0 is returned.
                        dynamic?.toInt() ?: try {
                            DimenUtil.getDimensionPixelSize(context, defaultDimenRes)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            0
                        }
                    }
                    else -> {
                        DisplayUtils.dp2px(tokenKeyOrPX.toInt())
                    }
                }
            }
            else -> {
                val dynamic = TokenManager.instance.getDimenToken(context, styleKey)
                dynamic?.toInt() ?: try {
                    DimenUtil.getDimensionPixelSize(context, defaultDimenRes)
                } catch (e: Exception) {
                    e.printStackTrace()
                    0
                }
            }
        }
    }

    /**
     * A non-String value, an absent key or a null style all give false.
     */
    fun hasStyle(style: Style?, tokenKey: String): Boolean = style?.getStyleValue(tokenKey) is String
}
