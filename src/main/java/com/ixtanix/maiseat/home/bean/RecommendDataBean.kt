/*
 * Serializable page of recommended items, with hasNext for paging and a total count; list is null
 * until set.
 */
package com.ixtanix.maiseat.home.bean

import java.io.Serializable

class RecommendDataBean : Serializable {
    var hasNext: Boolean = false
    var list: List<RecommendItemBean>? = null
    var total: Int = 0

    override fun toString(): String {
        return "RecommendDataBean(itemList=" + this.list + ", hasNext=" + this.hasNext + ", total=" + this.total + ")"
    }
}
