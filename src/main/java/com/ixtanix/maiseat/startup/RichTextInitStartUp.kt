/*
 * Startup task that installs a new CdnRichConfigure as RichText.configure, so rich-text image URLs
 * pass through its suffix logic. It runs on the main thread with the main thread waiting, and is
 * declared to depend on MoimageStartUp.
 */
package com.ixtanix.maiseat.startup

import android.content.Context
import com.alibaba.pictures.richtext.init.RichText
import com.garsavan.basic.startup.AndroidStartup

/**
 * 富文本组件初始化启动项
 * 使用 CdnRichConfigure 作为 RichText 配置 (CDN 原图拼接 _0x0)
 *
 * 依赖: MoimageStartUp
 */
class RichTextInitStartUp : AndroidStartup() {

    override fun create(context: Context): Any {
        val configure = CdnRichConfigure()
        RichText.configure = configure

        return "RichTextInitStartUp"
    }

    override fun dependencies(): List<Class<out AndroidStartup>>? = mutableListOf(
        MoimageStartUp::class.java
    )

    override fun callCreateOnMainThread(): Boolean = true

    override fun waitOnMainThread(): Boolean = true
}
