/*
 * Fallback parser for GenericItem: wraps each node in a new ItemValue.
 */
package com.youku.arch.v3.core.parser

import com.youku.arch.v3.core.ItemValue
import com.youku.arch.v3.core.Node

/**
 * 默认IItem Parser
 */
open class DefaultItemParser : IParser<Node, ItemValue> {
    override fun parseElement(node: Node): ItemValue {
        return ItemValue(node)
    }
}
