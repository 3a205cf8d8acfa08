/*
 * Describes the app upgrade call, a DoloresBasicRequest typed to AppUpgrade whose endpoint comes
 * from getApiPath.
 */
package com.ixtanix.maiseat.home.request

import com.garsavan.common.config.AppUpgrade
import com.garsavan.network.DoloresBasicRequest

/**
 * App 升级
 */
class AppUpgradeRequest : DoloresBasicRequest<AppUpgrade>() {

    override fun getApiPath(): String {
        return "api/maiseat/app/upgrade"
    }
}
