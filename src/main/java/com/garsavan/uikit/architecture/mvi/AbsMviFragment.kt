/*
 * Base fragment that shows a view model's one-off events on screen and leaves view setup to
 * subclasses. In onCreate it launches a lifecycle-scoped coroutine that collects
 * viewModel.eventFlow through BindVMCollector. Collection restarts each time the fragment reaches
 * STARTED and is cancelled when it drops below that state.
 */
package com.garsavan.uikit.architecture.mvi

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.garsavan.uikit.ui.page.BasicFragment
import kotlinx.coroutines.launch

/**
 * MVI框架的Fragment
 * @param VM 必须继承自[MviViewModel]
 */
abstract class AbsMviFragment<VM: MviViewModel<MviSingleEvent>>(
) : BasicFragment(), MviView<MviSingleEvent> {
    abstract val viewModel: VM
    abstract fun initViews()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val eventFlow = viewModel.eventFlow
        val state = Lifecycle.State.STARTED
        // Collect single events only while the fragment is at least STARTED
        lifecycleScope.launch {
            repeatOnLifecycle(state) {
                eventFlow.collect(BindVMCollector(this@AbsMviFragment))
            }
        }
    }
    /**
     * Final, so subclasses put their view setup in initViews, which runs whenever onViewReady is
     * called.
     */
    final override fun onViewReady(view: View) {
        initViews()
    }
}
