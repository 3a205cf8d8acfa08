/*
 * Shows ticket history as a pull-to-refresh vertical list that asks for more pages as the user
 * nears its end. initViews sets up the header, list and scroll listener, starts one collector of
 * the view model's view states, then requests the first page through lazyLoadData. Each state
 * updates the shared adapter items, the refresh spinner, the error view and the isLoadingMore
 * flag. The scroll listener reads that flag so it does not ask for a page while one is pending.
 * The adapter must be assigned before the collector runs, because the state branches read it.
 */
package com.garsavan.ticket.history

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtanix.maiseat.ticket.databinding.FragmentTicketHistoryBinding
import com.garsavan.basic.nav.Graph
import com.garsavan.basic.utils.blankj.LogUtils
import com.garsavan.basic.utils.blankj.ToastUtils
import com.garsavan.biz.uikit.page.BaseFragment
import com.garsavan.resource.maiseat.R
import com.garsavan.ticket.history.adapter.TicketHistoryAdapter
import com.garsavan.ticket.history.viewmodel.TicketHistoryViewModel
import com.garsavan.ticket.history.viewmodel.TicketHistoryViewState
import com.garsavan.uikit.architecture.mvi.MviViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@Graph("ticketBagHistory")
class TicketHistoryFragment : BaseFragment<TicketHistoryViewModel>() {

    /**
     * Inflated once, on first access, with the fragment's layoutInflater and then cached, so
     * createContentView returns the same root view each time it is called on this instance.
     */
    val binding: FragmentTicketHistoryBinding by lazy {
        FragmentTicketHistoryBinding.inflate(layoutInflater)
    }

    override val viewModel: TicketHistoryViewModel by viewModels()

    private lateinit var ticketHistoryAdapter: TicketHistoryAdapter
    /**
     * Set true only by LoadingMore, and cleared by lazyLoadData and by the Success,
     * LoadMoreSuccess, Empty and Error states; the scroll listener asks for a page only while it
     * is false.
     */
    var isLoadingMore = false

    /** The collector started by the latest initViews. */
    private var viewStatesJob: Job? = null

    override fun shouldShowToolbar() = false

    override fun createContentView(inflater: LayoutInflater): View = binding.root

    override fun initViews() {
        setSystemBarsPadding()
        binding.apply {
            wdMain.setTitle(getString(R.string.wallet_list_historyTicket))
            wdMain.clickBackCallback = { activity?.onBackPressed() }

            // Pull to refresh goes through lazyLoadData, so it reloads the list from the start
            // instead of appending to it.
            rcvTicket.setOnRefreshListener {
                lazyLoadData()
            }

            rcvTicket.setLayoutManager(
                LinearLayoutManager(rcvTicket.context, RecyclerView.VERTICAL, false))
            ticketHistoryAdapter = TicketHistoryAdapter()
            rcvTicket.setAdapter(ticketHistoryAdapter)

            rcvTicket.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Only downward scrolls (dy > 0) can trigger paging, so scrolling back up
                    // never requests a page.
                    if (dy > 0) {
                        val layoutManager = recyclerView.layoutManager
                        if (layoutManager is LinearLayoutManager) {
                            val totalItemCount = layoutManager.itemCount
                            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

                            // Request the next page once the user is within three items of the end
                            if (!isLoadingMore && lastVisibleItem >= totalItemCount - 3) {
                                // For example, with 20 items the threshold is 17, so a page is
                                // requested once position 17 (the 18th item) is visible.
                                viewModel.loadMoreHistoryTicketList()
                            }
                        }
                    }
                }
            })
        }
        // The collector reads ticketHistoryAdapter, so it must start only after the adapter is
        // assigned above. It subscribes at once, so the first states of the load below are not
        // missed; a view created again replaces the previous collector instead of adding one.
        viewStatesJob?.cancel()
        viewStatesJob = lifecycleScope.launch {
            // The block runs while the fragment is at least CREATED and is cancelled when the
            // lifecycle falls below that state.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                LogUtils.a("Start collecting ${this@TicketHistoryFragment} ${Lifecycle.State.CREATED}...")
                viewModel.viewStates.collect { state ->
                    when (state) {
                        is TicketHistoryViewState.Loading -> {
                            // The blocking dialog appears only when nothing is listed yet; with
                            // items on screen, the refresh spinner is the only indicator.
                            if (ticketHistoryAdapter.items.isEmpty()) {
                                showLoadingDialog()
                            }
                        }

                        is TicketHistoryViewState.Success -> {
                            hideLoadingDialog()
                            binding.rcvTicket.setRefreshing(false)
                            isLoadingMore = false

                            val tickets = state.data.userPerformVOList
                            // Success replaces the whole list rather than appending; a null list
                            // leaves the adapter empty but still shows the list and hides the
                            // error view.
                            ticketHistoryAdapter.items.clear()
                            tickets?.let { newItems ->
                                ticketHistoryAdapter.items.addAll(newItems)
                            }
                            ticketHistoryAdapter.notifyDataSetChanged()

                            binding.errTicketHistory.isVisible = false
                            binding.rcvTicket.isVisible = true
                        }

                        is TicketHistoryViewState.LoadMoreSuccess ->{
                            isLoadingMore = false

                            val newTickets = state.data.userPerformVOList
                            if (newTickets != null) {
                                // previousSize is where the new rows start: with 20 items and 10
                                // new, notifyItemRangeInserted(20, 10) covers positions 20 to 29.
                                // A null page only clears the loading flag.
                                val previousSize = ticketHistoryAdapter.items.size
                                ticketHistoryAdapter.items.addAll(newTickets)
                                ticketHistoryAdapter.notifyItemRangeInserted(previousSize, newTickets.size)
                            }
                        }

                        is TicketHistoryViewState.Empty -> {
                            hideLoadingDialog()
                            binding.rcvTicket.setRefreshing(false)
                            isLoadingMore = false
                            // The no-history message is shown over an emptied adapter; the
                            // visibility of rcvTicket is not changed here.
                            ticketHistoryAdapter.items.clear()
                            ticketHistoryAdapter.notifyDataSetChanged()
                            binding.errTicketHistory.apply {
                                setErrorText(getString(R.string.wallet_history_list_noHistoryTicket))
                                isVisible = true
                            }
                        }

                        is TicketHistoryViewState.Error -> {
                            hideLoadingDialog()
                            binding.rcvTicket.setRefreshing(false)
                            isLoadingMore = false

                            // With nothing listed, the error view takes the list's place; with
                            // items already shown, they are kept and only a short toast reports
                            // the failure.
                            if (ticketHistoryAdapter.items.isNullOrEmpty()) {
                                binding.errTicketHistory.apply {
                                    setErrorText(getString(R.string.common_DEFAULT_ERROR))
                                    isVisible = true
                                }
                            } else {
                                ToastUtils.showShort(getString(R.string.common_DEFAULT_ERROR))
                            }
                        }

                        is TicketHistoryViewState.LoadingMore -> {
                            // Only the flag changes here; no spinner or dialog is shown for a page
                            // load.
                            isLoadingMore = true
                        }
                    }
                }
            }
        }
        lazyLoadData()
    }

    companion object {
        const val START_PAGE = 0
    }

    private fun lazyLoadData() {
        // Queued on the view's message queue, so the spinner turns on after the current
        // main-thread work, such as the rest of initViews, has finished.
        binding.root.post {
            binding.rcvTicket.setRefreshing(true)
        }
        // Clearing the flag and hiding the error view before the request gives each reload a clean
        // start; the collector sets both again from whatever state the load produces.
        isLoadingMore = false
        binding.errTicketHistory.isVisible = false
        viewModel.loadHistoryTicketList()
    }

}
