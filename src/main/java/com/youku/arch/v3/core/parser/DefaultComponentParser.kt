/*
 * Builds a ComponentValue directly from the node passed in.
 */
package com.youku.arch.v3.core.parser

import com.youku.arch.v3.core.ComponentValue
import com.youku.arch.v3.core.Node

/**
 * 用来解析Component(Delegate)
 */
open class DefaultComponentParser : ComponentParser<Node, ComponentValue>() {
    override fun parseElement(node: Node): ComponentValue {
        return ComponentValue(node)
    }
}
