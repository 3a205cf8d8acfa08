/*
 * Registered through AutoService as the BuildTypeService implementation, it reports a fixed
 * release build: isRelease is always true, so isDebugBuild is always false.
 */
package com.ixtanix.maiseat.build

import com.google.auto.service.AutoService
import com.garsavan.common.build.BuildTypeService

/**
 * App 内构建类型配置实现
 */
@AutoService(BuildTypeService::class)
class BuildType : BuildTypeService {
    
    fun isRelease(): Boolean = "RELEASE".equals("RELEASE")
    
    override fun isDebugBuild(): Boolean = !isRelease()
    
    override val buildType: String
        get() = "RELEASE"
}
