/*
 * Supplies the startup framework with its configuration: debug-level logging, a 12000 await
 * timeout, statistics turned on, and a listener that fires once startup completes.
 */
package com.ixtanix.maiseat.startup.config

import android.util.Log
import com.garsavan.basic.startup.StartupListener
import com.garsavan.basic.startup.model.LoggerLevel
import com.garsavan.basic.startup.model.StartupConfig
import com.garsavan.basic.startup.model.StartupCostTimeModel
import com.garsavan.basic.startup.provider.StartupProviderConfig

class StartUpConfig : StartupProviderConfig {

    override fun getConfig(): StartupConfig =
        StartupConfig.Builder()
            .setLoggerLevel(LoggerLevel.DEBUG)
            .setAwaitTimeout(12000L)
            .setOpenStatistics(true)
            .setListener(object : StartupListener {
                override fun onCompleted(totalCostTime: Long, costTimesModels: MutableList<StartupCostTimeModel>) {
                    // Only the number of cost models is logged, so totalCostTime and the contents
                    // of each StartupCostTimeModel are dropped here.
                    Log.d("StartupTrack", "onCompleted: ${costTimesModels.size}")
                }
            })
            .build()
}
