/*
 * A request whose response is read into CsrTokenInfo; this class defines only the API path.
 */
package com.garsavan.common.network.request

import com.garsavan.common.network.request.bean.CsrTokenInfo
import com.garsavan.network.DoloresBasicRequest

/**
 * 获取 CSR（XSRF）token
 */
class CsrTokenRequest : DoloresBasicRequest<CsrTokenInfo>() {
    override fun getApiPath(): String = "api/maiseat/user/csrToken"
}
