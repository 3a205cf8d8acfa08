/*
 * Reads size strategy tokens for the current device type, through one lazily created shared
 * instance.
 */
package com.youku.arch.v3.token

import android.content.Context
import kotlin.LazyThreadSafetyMode

class SizeStrategyTokenManager : StrategyTokenManager<SizeTokenValue>() {

    companion object {
        val instance: SizeStrategyTokenManager  by lazy (LazyThreadSafetyMode.SYNCHRONIZED) {
            SizeStrategyTokenManager()
        }
    }

    override fun parseTokenRaw(context: Context, raw: StrategyTokenJavaBean): SizeTokenValue {
        val data = raw.value?.get(getDeviceType())
        // A missing entry, a missing value or a value of another type yields a default
        // SizeTokenValue.
        return data?.get("value") as? SizeTokenValue ?: SizeTokenValue()
    }
}
