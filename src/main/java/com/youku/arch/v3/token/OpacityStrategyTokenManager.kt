/*
 * Turns raw opacity strategy tokens for the current device type into fractions, through one lazily
 * created shared instance.
 */
package com.youku.arch.v3.token

import android.content.Context
import com.youku.arch.v3.util.ResUtil
import kotlin.LazyThreadSafetyMode

class OpacityStrategyTokenManager : StrategyTokenManager<Double>() {

    companion object {
        private const val NOT_SUPPORT = -1

        val instance: OpacityStrategyTokenManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            OpacityStrategyTokenManager()
        }
    }

    override fun parseTokenRaw(context: Context, raw: StrategyTokenJavaBean): Double {
        val data = raw.value?.get(getDeviceType())
        // With no device entry or "value" field this stays 0, so 0.0 is returned; "60" gives 60 /
        // 100.0 = 0.6.
        var result = 0
        data?.get("value")?.toString()?.apply {
            if (this.startsWith("$")) {
                // $开头的别名为资源id
                result = context.resources.getInteger(ResUtil.getIdentifier(context, this.substring(1), "integer"))
            } else {
                // 以@开头的值不支持
                if (this.startsWith("@")) {
                    // The -1 becomes -0.01 after the division.
                    result = NOT_SUPPORT
                } else {
                    // 不以$开头，直接值
                    result = this.toInt()
                }
            }
        }
        // 百分比，除以100，取小数
        return result / 100.0
    }
}
