/*
 * Registers, through AutoService, a Flutter plugin configuration that always reports the fixed
 * channel path "com.ixtanix.maiseat".
 */
package com.ixtanix.maiseat.startup.config

import com.google.auto.service.AutoService
import com.garsavan.plugin.config.IFlutterPluginConfig

@AutoService(IFlutterPluginConfig::class)
class MaiSeatFlutterPluginConfig : IFlutterPluginConfig {

    override fun getChannelPath(): String = "com.ixtanix.maiseat"
}
