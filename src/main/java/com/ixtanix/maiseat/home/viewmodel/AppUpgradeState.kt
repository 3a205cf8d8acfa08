/*
 * A single success state carrying upgrade data, which may be null.
 */
package com.ixtanix.maiseat.home.viewmodel

import com.garsavan.common.config.AppUpgrade

/**
 * 应用更新状态
 */
sealed interface AppUpgradeState {
    data class Success(val data: AppUpgrade?) : AppUpgradeState
}
