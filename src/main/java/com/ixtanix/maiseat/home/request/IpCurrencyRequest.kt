/*
 * Describes the IP query call, a DoloresBasicRequest typed to IpCurrencyBean whose endpoint comes
 * from getApiPath.
 */
package com.ixtanix.maiseat.home.request

import com.ixtanix.maiseat.home.bean.IpCurrencyBean
import com.garsavan.network.DoloresBasicRequest

class IpCurrencyRequest : DoloresBasicRequest<IpCurrencyBean>() {
    override fun getApiPath(): String {
        return "api/maiseat/in-guide/queryip"
    }
}
