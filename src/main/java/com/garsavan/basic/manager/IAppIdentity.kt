package com.garsavan.basic.manager

import android.content.Context
import androidx.annotation.Keep

/**
 * 应用身份接口
 * 用于标识应用实例及其选择规则
 * 
 * 字段说明：
 * - packageName：用于唯一标识版本身份（字符串标识，用于展示/调试/日志）
 * - matches()：用于不同变体的选择规则（flavors/package name/特殊标记）
 * 
 * 当 matches() 被调用时，context 已确保不为 null
 */
@Keep
interface IAppIdentity {
    /**
     * 唯一标识此版本的字符串（例如 包名）
     */
    val packageName: String

    /**
     * 判断当前运行环境是否适用于该版本。
     * 参数 context 在本接口调用时已保证不为 null。
     */
    fun matches(context: Context?): Boolean
}
