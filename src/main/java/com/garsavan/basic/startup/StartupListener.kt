package com.garsavan.basic.startup

import com.garsavan.basic.startup.model.StartupCostTimeModel

/**
 * Told once, on the main thread, when every task of a StartupManager run has finished.
 */
interface StartupListener {
    fun onCompleted(totalCostTime: Long, costTimesModels: MutableList<StartupCostTimeModel>)
}
