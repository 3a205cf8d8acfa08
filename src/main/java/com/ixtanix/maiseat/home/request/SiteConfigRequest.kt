/*
 * Describes the site configuration call, a DoloresBasicRequest typed to SiteConfigBean with a
 * fixed API path.
 */
package com.ixtanix.maiseat.home.request

import com.garsavan.common.config.SiteConfigBean
import com.garsavan.network.DoloresBasicRequest

class SiteConfigRequest : DoloresBasicRequest<SiteConfigBean>() {

    override fun getApiPath(): String {
        return "api/maiseat/site/config"
    }
}
