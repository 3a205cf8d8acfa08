/*
 * Supplies the app config that OrangeStartUp assigns to OrangeManager: one fixed array of two
 * Orange namespaces, held in the companion.
 */
package com.ixtanix.maiseat.startup

import com.garsavan.common.config.orange.IOrangeAppConfig

class MaiSeatOrangeConfig : IOrangeAppConfig {
    override fun getNamespaces(): Array<String> = namespaces

    companion object {
        private val namespaces = arrayOf(
            "FlutterSyntax",
            "damai_trade_risk_control"
        )
    }
}
