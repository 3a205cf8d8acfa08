package com.youku.arch.v3.page.state

import android.view.View

/**
 * A view shown for one page state; contentView is the view put on the page for it.
 */
interface IStateView {
    var contentView: View?

    /**
     * Replaces the shown message; the code is informative only.
     */
    fun update(code: String?, msg: String?)
}
