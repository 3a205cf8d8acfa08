package com.youku.arch.v3.core.parser

import com.youku.arch.v3.core.Node
import com.youku.arch.v3.core.Render

/**
 * Adds render-config lookup to parsers that build component values.
 */
abstract class ComponentParser<RAW, ELEMENT> : IParser<RAW, ELEMENT> {
    /**
     * 获取Component样式
     *
     * @param data Component data
     * @return Render
     */
    fun parseConfig(data: Node): List<Render>? {
        return data.renders
    }
}
