/*
 * Extends the state view contract with hooks for swapping the status icon, wiring a labelled retry
 * action, and reacting when the page shows or hides.
 */
package com.garsavan.uikit.ui.page.pagestate

import android.view.View
import com.youku.arch.v3.page.state.IStateView

interface IPageStateView : IStateView {
    /**
     * 更新状态图标
     */
    fun updateImage(imgRes: Int)

    /**
     * 设置按钮点击事件
     */
    fun setOnRetryClickListener(text: String, listener: View.OnClickListener)

    /**
     * 页面显示时回调
     */
    fun onPageShow()

    /**
     * 页面隐藏时回调
     */
    fun onPageHide()
}
