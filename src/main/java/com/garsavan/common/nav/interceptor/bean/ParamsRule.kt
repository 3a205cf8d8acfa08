package com.garsavan.common.nav.interceptor.bean

/**
 * H5 转原生的参数规则：url 参数 inKey 以 outKey 传给原生页面
 */
class ParamsRule {
    var inKey: String? = null
    var outKey: String? = null
    var isRequired: Boolean = false
}
