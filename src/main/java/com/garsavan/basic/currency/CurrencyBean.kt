package com.garsavan.basic.currency

import androidx.annotation.Keep

/**
 * 货币对象模型
 * 
 * 用于表示货币信息，包括货币代码、名称、符号和汇率
 */
@Keep
class CurrencyBean {
    var code: String = ""        // 货币代码，如 CNY, USD, HKD
    var name: String = ""        // 货币名称，如 人民币, 美元, 港币
    var symbol: String = ""      // 货币符号，如 ¥, $, HK$
    /**
     * Stays null for beans built by createCurrency; only parsed JSON can fill it.
     */
    var rate: Double? = null     // 汇率
    
    /**
     * 转换为Map格式
     */
    fun getCurrencyMap(): Map<String, Any?> {
        val map = mutableMapOf<String, Any?>()
        map["code"] = code
        map["name"] = name
        map["symbol"] = symbol
        map["rate"] = rate
        return map
    }
    
    /**
     * 转换为JSON字符串
     */
    fun toJsonString(): String {
        // A null rate is written as the bare literal, e.g. {"code":"HKD", "name":"Hong Kong
        // Dollar", "symbol":"HK$", "rate":null}.
        return "{\"code\":\"$code\", \"name\":\"$name\", \"symbol\":\"$symbol\", \"rate\":$rate}"
    }
}
