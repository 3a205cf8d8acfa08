package com.garsavan.datas.trace

import com.ixtanix.maiseat.product.detail.bean.ProductDetailDataBean.ServiceTipsBean.ServiceBean

/** 服务信息文本：各服务的 tagName 以 "、" 连接；没有服务时为 null */
fun List<ServiceBean>?.formatServiceInfo(): String? =
    this?.mapNotNull { it.tagName?.takeIf { name -> name.isNotBlank() } }
        ?.joinToString("、")
        ?.ifEmpty { null }
