/*
 * Declares a single lookup for a channel path string, kept intact by Keep.
 */
package com.garsavan.plugin.config

import androidx.annotation.Keep

@Keep
interface IFlutterPluginConfig {
    fun getChannelPath(): String
}
