/*
 * Component that resizes its adapter's render window on a change_content message and passes every
 * other message to GenericComponent.
 */
package com.youku.arch.v3.core.component

import com.youku.arch.v3.OneContext
import com.youku.arch.v3.core.ComponentValue
import com.youku.arch.v3.core.IContext
import com.youku.arch.v3.core.Node

class DefaultComponent : GenericComponent<ComponentValue> {
    constructor(context: IContext, config: Node) : super(context, config) {}

    override fun onMessage(type: String, params: Map<String, Any>?): Boolean {
        // For example, displayNum 6 with an old render count of 4 sets renderCount to 6, adds 6 to
        // renderStart and reports itemCount minus 4 items inserted at position 4. A null or
        // non-Int displayNum throws; the catch logs it only in debuggable builds, and true is
        // still returned.
        if (type == "EventBus://component/notification/change_content") {
            try {
                val displayNum = params?.get("displayNum") as Int
                val adapter = adapter
                if (adapter != null) {
                    val oldRenderCount = adapter.renderCount.get()
                    adapter.setRenderCount(displayNum)
                    adapter.setRenderStart(adapter.renderStart + displayNum)
                    adapter.notifyItemRangeInserted(oldRenderCount, adapter.itemCount - oldRenderCount)
                }
            } catch (e: Exception) {
                if (OneContext.isDebuggable()) {
                    e.printStackTrace()
                }
            }
            return true
        }
        return super.onMessage(type, params)
    }
}
