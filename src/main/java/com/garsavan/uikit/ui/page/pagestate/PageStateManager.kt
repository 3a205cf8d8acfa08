package com.garsavan.uikit.ui.page.pagestate

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.youku.arch.v3.page.state.IStateView
import com.youku.arch.v3.page.state.State

/**
 * Shows the view set for the current state over the page's content; SUCCESS, a state with no
 * view, or a disabled manager shows the content itself.
 */
class PageStateManager {
    val stateView: StateView? = StateView()

    var state: State = State.SUCCESS
        private set

    private var enabled = true
    private var container: FrameLayout? = null
    private var content: View? = null
    private var shown: IStateView? = null

    fun setStateViewEnable(enable: Boolean) {
        enabled = enable
        refresh()
    }

    fun setState(state: State) {
        this.state = state
        refresh()
    }

    /**
     * Called by the page once its view exists; a state set earlier is shown now.
     */
    fun attach(container: FrameLayout, content: View) {
        this.container = container
        this.content = content
        refresh()
    }

    fun detach() {
        hideShown()
        container = null
        content = null
    }

    private fun refresh() {
        val container = container ?: return
        val target = if (enabled && state != State.SUCCESS) stateView?.getStateView(state) else null
        if (target === shown) return
        hideShown()
        val view = target?.contentView
        if (target != null && view != null) {
            (view.parent as? ViewGroup)?.removeView(view)
            container.addView(view, FrameLayout.LayoutParams(-1, -1))
            shown = target
            content?.visibility = View.INVISIBLE
            (target as? IPageStateView)?.onPageShow()
        } else {
            content?.visibility = View.VISIBLE
        }
    }

    private fun hideShown() {
        val old = shown ?: return
        shown = null
        (old as? IPageStateView)?.onPageHide()
        old.contentView?.let { container?.removeView(it) }
        content?.visibility = View.VISIBLE
    }
}
