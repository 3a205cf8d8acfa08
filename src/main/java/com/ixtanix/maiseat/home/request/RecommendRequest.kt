/*
 * Describes the paged recommendation list call, typed to RecommendDataBean. pageNo starts at 1 and
 * pageSize defaults to 10.
 */
package com.ixtanix.maiseat.home.request

import com.ixtanix.maiseat.home.bean.RecommendDataBean
import com.garsavan.network.DoloresBasicRequest

/**
 * 推荐列表请求
 */
class RecommendRequest : DoloresBasicRequest<RecommendDataBean>() {

    var pageNo: Int = 1

    var pageSize: Int = 10

    override fun getApiPath(): String {
        return "api/maiseat/in-guide/recommend"
    }
}
