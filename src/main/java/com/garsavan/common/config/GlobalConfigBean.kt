/*
 * Serializable holder for guarantee page URLs, a service hotline and a WeChat QR code, all
 * optional and printed by toString.
 */
package com.garsavan.common.config

import java.io.Serializable

class GlobalConfigBean : Serializable {
    var guaranteeEntryUrl: String? = null
    var guaranteeDetailUrl: String? = null
    var serviceHotLine: String? = null
    var wechatQRCode: String? = null

    override fun toString(): String {
        return "GlobalConfigBean(guaranteeEntryUrl=$guaranteeEntryUrl, guaranteeDetailUrl=$guaranteeDetailUrl, serviceHotLine=$serviceHotLine, wechatQRCode=$wechatQRCode)"
    }
}
