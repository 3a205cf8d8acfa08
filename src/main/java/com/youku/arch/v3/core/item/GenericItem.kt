/*
 * Base item of the component tree, holding the parsed VALUE property and the raw node, with its
 * parser taken from the page config or else DefaultItemParser. The caller sets component and calls
 * initProperties before reading property, type or index, since their getters rely on lateinit
 * fields. Messages are consumed on fragment view teardown or forwarded to eventHandler. Requests,
 * paging and children are not supported.
 */
package com.youku.arch.v3.core.item

import android.os.Bundle
import com.youku.arch.v3.IComponent
import com.youku.arch.v3.IContainer
import com.youku.arch.v3.IItem
import com.youku.arch.v3.IModule
import com.youku.arch.v3.core.ComponentValue
import com.youku.arch.v3.core.Coordinate
import com.youku.arch.v3.core.IContext
import com.youku.arch.v3.core.ItemValue
import com.youku.arch.v3.core.ModelValue
import com.youku.arch.v3.core.ModuleValue
import com.youku.arch.v3.core.Node
import com.youku.arch.v3.core.parser.DefaultItemParser
import com.youku.arch.v3.core.parser.IParser
import com.youku.arch.v3.event.EventHandler
import com.youku.arch.v3.io.Callback
import com.youku.arch.v3.io.IRequest
import com.youku.arch.v3.io.RequestBuilder
import com.youku.arch.v3.typeconvert.TypeConvertManager
import com.youku.kubus.EventBus

/**
 * Item Base
 */
open class GenericItem<VALUE : ItemValue> : IItem<VALUE> {


    override lateinit var property: VALUE
    override var eventHandler: EventHandler? = null
    override var isDirty: Boolean = false
    override var requestBuilder: RequestBuilder? = null
    override val childCount: Int = 0
    override var pageContext: IContext
    override lateinit var parser: IParser<Node, VALUE>
    /**
     * Node
     *
     * @return Node
     */
    var rawNode: Node? = null

    override lateinit var component: IComponent<ComponentValue>
    var node: Node? = null

    /**
     * The stored value is only an input: every read passes it, property and node data through
     * TypeConvertManager.convertType, so a read before initProperties fails on the uninitialized
     * property.
     */
    override var type: Int = -1
        get() = TypeConvertManager.convertType(field, property, node?.data)
        set(type) {
            field = type
        }
    override val extra: Bundle

    /**
     * Each read first asks component to recompute child indices, so it can return a value other
     * than the one last set.
     */
    override var index: Int = 0
        get() {
            component.updateChildIndex()
            return field
        }
        set(index) {
            field = index
        }

    constructor(pageContext: IContext) {
        this.extra = Bundle()
        this.pageContext = pageContext
    }

    constructor(pageContext: IContext, node: Node) {
        this.extra = Bundle()
        this.pageContext = pageContext
        this.node = node
        this.type = node.type
    }

    override fun initProperties(data: Node) {
        // parser config 3 holds the item parsers
        val configParser = pageContext.configManager?.getParserConfig(3)?.parsers?.get(0)
        if (configParser != null) {
            parser = configParser as IParser<Node, VALUE>
        } else {
            parser = DefaultItemParser() as IParser<Node, VALUE>
        }
        // The parsed type replaces any type set from the node in the constructor.
        property = parser.parseElement(data)
        this.type = property.type
        this.rawNode = data
        // Only a non-null, empty data map triggers the ItemDataEmpty event, and null data sends
        // nothing. The params carry id and type, plus whichever of data and rawJson exist.
        if (property.data?.isEmpty() == true) {
            val params = HashMap<String, Any?>()
            params["id"] = property.id
            params["type"] = property.type
            property.data?.let { params["data"] = it }
            property.rawJson?.let { params["rawJson"] = it }
            pageContext.eventDispatcher?.dispatchEvent("EventBus://exception//ItemDataEmpty", params)
        }
    }

    /**
     * Fragment view teardown unregisters this item from the default EventBus if it is registered
     * and always consumes the message. Other types go to eventHandler, and the result is false
     * when the handler is absent or declines.
     */
    override fun onMessage(type: String, params: Map<String, Any>?): Boolean {
        if (type == "EventBus://fragment/notification/on_fragment_destroy_view") {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
            return true
        } else if (eventHandler != null && eventHandler?.onMessage(type, params) == true) {
            return true
        }
        return false
    }

    override fun onAdd() {

    }

    override fun onRemove() {
        // The decrement reads through the index getter, so the component refreshes child indices
        // before one is subtracted.
        index -= 1
    }

    override fun hasNext(): Boolean {
        return false
    }

    override fun loadMore(): Boolean {
        return false
    }

    override fun getModule(): IModule<ModuleValue> {
        component.let {
            return it.module
        }
    }

    override fun getContainer(): IContainer<ModelValue>? {
        component.let {
            return it.container
        }
    }

    override fun getCoordinate(): Coordinate {
        return Coordinate(getModule().index, component.index, index)
    }

    override fun createRequest(config: Map<String, Any?>): IRequest {
        throw UnsupportedOperationException()
    }

    override fun request(request: IRequest, callback: Callback) {
        throw UnsupportedOperationException()
    }

    override fun diff(target: IItem<ItemValue>): Boolean {
        return true
    }

}
