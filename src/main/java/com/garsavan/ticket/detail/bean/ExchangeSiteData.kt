/*
 * Exchange site entry built by toBusinessData.
 */
package com.garsavan.ticket.detail.bean

data class ExchangeSiteData(
    // 前往兑换点状态，是否不可用
    val noteValue: Int,
    // 普通状态下标题文本
    val title: String,
    // 不可用状态下提示语
    val note: String,
    val skipUrl: String,
) {
    // 输出与哈希按 title、note、noteValue、skipUrl 的顺序
    override fun toString(): String =
        "ExchangeSiteData(title=$title, note=$note, noteValue=$noteValue, skipUrl=$skipUrl)"

    /**
     * Combines the fields with the factor 31 as ((title*31 + note)*31 + noteValue)*31 + skipUrl,
     * using each string's hash and wrapping on Int overflow.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = result * 31 + note.hashCode()
        result = result * 31 + noteValue
        return result * 31 + skipUrl.hashCode()
    }
}
