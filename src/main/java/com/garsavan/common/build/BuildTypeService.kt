/*
 * Describes the build type and debug flag, and looks up a registered implementation through
 * ServiceLoader.
 */
package com.garsavan.common.build

import com.garsavan.basic.extensions.firstServiceOrNull
import java.util.ServiceLoader

interface BuildTypeService {
    /**
     * 编译类型
     */
    val buildType: String

    /**
     * 是否为debug构建
     */
    fun isDebugBuild(): Boolean


    companion object{
        /**
         * Makes a new ServiceLoader on each call, so providers are scanned again every time.
         */
        fun loadService(): BuildTypeService? = ServiceLoader.load(BuildTypeService::class.java)?.firstServiceOrNull<BuildTypeService>()
    }
}
