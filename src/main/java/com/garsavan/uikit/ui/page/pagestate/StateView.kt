package com.garsavan.uikit.ui.page.pagestate

import com.youku.arch.v3.page.state.IStateView
import com.youku.arch.v3.page.state.State

/**
 * The views a page shows for its states, one per state.
 */
class StateView {
    private val views = HashMap<State, IStateView>()

    fun setStateView(state: State, view: IStateView) {
        views[state] = view
    }

    fun getStateView(state: State): IStateView? = views[state]
}
