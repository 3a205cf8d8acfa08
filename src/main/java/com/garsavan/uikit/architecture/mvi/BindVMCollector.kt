/*
 * Turns each single event into an action on the fragment it was built with. That fragment is cast
 * to BaseFragment, so a fragment of any other type fails on its first event; Toast and
 * SuccessToast events are ignored.
 */
package com.garsavan.uikit.architecture.mvi

import com.garsavan.biz.uikit.page.BaseFragment
import com.garsavan.biz.uikit.util.ToastUtil
import kotlinx.coroutines.flow.FlowCollector

internal class BindVMCollector(private val fragment: AbsMviFragment<*>) : FlowCollector<MviSingleEvent> {
    override suspend fun emit(event: MviSingleEvent) {
        val baseFragment = fragment as BaseFragment<*>
        when (event) {
            is SingleEvent.Loading -> baseFragment.showLoadingDialog()
            is SingleEvent.HideLoading -> baseFragment.hideLoadingDialog()
            is SingleEvent.Toast -> Unit //no need
            is SingleEvent.WarningToast ->{
                // A null message shows no toast, but hideLoading still applies.
                event.msg?.apply{
                    ToastUtil.showErrorToast(this)
                }
                if(event.hideLoading) baseFragment.hideLoadingDialog()
            }
            is SingleEvent.SuccessToast -> Unit
        }
    }
}
