/*
 * Defines a network request for a fixed API path whose response is parsed as
 * ProductDetailDataBean; projectId starts null.
 */
package com.ixtanix.maiseat.product.detail.request

import com.ixtanix.maiseat.product.detail.bean.ProductDetailDataBean
import com.garsavan.network.DoloresBasicRequest

class ProductDetailRequest : DoloresBasicRequest<ProductDetailDataBean>() {

    override fun getApiPath(): String {
        return "api/maiseat/project/detail"
    }

    var projectId: Long? = null
}
