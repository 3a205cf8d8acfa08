/*
 * Describes the call for the full home page data, a DoloresBasicRequest typed to HomeDataBean with
 * a fixed API path.
 */
package com.ixtanix.maiseat.home.request

import com.ixtanix.maiseat.home.bean.HomeDataBean
import com.garsavan.network.DoloresBasicRequest

/**
 * 首页全量数据
 */
class HomeRequest : DoloresBasicRequest<HomeDataBean>() {

    override fun getApiPath(): String {
        return "api/maiseat/in-guide/home"
    }
}
