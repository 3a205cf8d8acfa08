/*
 * Serializable fastjson-mapped result with city, province and country codes and a nested currency
 * of code, name and symbol.
 */
package com.ixtanix.maiseat.home.bean

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

class IpCurrencyBean : Serializable {
    /**
     * Each JSONField name equals its property name, which keeps the JSON keys fixed even if a
     * property is renamed.
     */
    @JSONField(name = "cityCode")
    var cityCode: String? = null

    @JSONField(name = "provinceCode")
    var provinceCode: String? = null

    @JSONField(name = "countryCode")
    var countryCode: String? = null

    @JSONField(name = "currency")
    var currency: Currency? = null

    class Currency : Serializable {
        @JSONField(name = "code")
        var code: String? = null

        @JSONField(name = "name")
        var name: String? = null

        @JSONField(name = "symbol")
        var symbol: String? = null
    }
}
