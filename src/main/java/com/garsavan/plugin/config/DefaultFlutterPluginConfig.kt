/*
 * Registers, via AutoService, a config whose channel path is the running app's package name.
 */
package com.garsavan.plugin.config

import com.google.auto.service.AutoService
import com.garsavan.basic.utils.blankj.Utils

@AutoService(IFlutterPluginConfig::class)
class DefaultFlutterPluginConfig : IFlutterPluginConfig{


    override fun getChannelPath(): String {
        return Utils.getApp().packageName
    }
}
