/*
 * A field is null when its h2t_rules entry lacks it or leaves it empty.
 */
package com.garsavan.common.nav.interceptor.bean

/**
 * H5 转原生的一条规则：inUrl 转为原生跳转 outActionHkt
 */
class RuleItem {
    var inUrl: String? = null
    var outActionHkt: String? = null
    var paramsRule: List<ParamsRule>? = null
}
