/*
 * Shows the signed-in user's tickets in a pull-to-refresh list that loads more pages as it
 * scrolls, with an error or empty view in place of the list when needed. initViews sets everything
 * up once per fragment instance. It registers a login listener, starts two collectors on the view
 * model's flows and calls refreshTickets, which requests the first page and the history count.
 * Each TicketViewState that arrives updates the adapter, the isLoadingMore flag, the loading
 * dialog, the refresh indicator and errorView. The login listener reloads the list on login and
 * clears it on logout, and it is removed in onDestroy.
 */
package com.garsavan.ticket.tab

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtanix.maiseat.ticket.databinding.FragmentTicketBinding
import com.garsavan.basic.nav.Graph
import com.garsavan.basic.utils.blankj.LogUtils
import com.garsavan.basic.utils.blankj.SizeUtils
import com.garsavan.basic.utils.blankj.ToastUtils
import com.garsavan.biz.uikit.page.BaseFragment
import com.garsavan.common.account.IMSAccount
import com.garsavan.common.listener.ILoginStateChangeAdapter
import com.garsavan.resource.maiseat.R
import com.garsavan.ticket.tab.adapter.TicketAdapter
import com.garsavan.ticket.tab.viewmodel.TicketViewModel
import com.garsavan.ticket.tab.viewmodel.TicketViewState
import kotlinx.coroutines.launch

@Graph("ticketBag")
class TicketFragment : BaseFragment<TicketViewModel>() {

    /**
     * Inflated on first access with the fragment's own layoutInflater, whether that comes from
     * createContentView or from an earlier binding use.
     */
    private val bindingLazy = lazy {
        FragmentTicketBinding.inflate(layoutInflater)
    }

    private val binding
        get() = bindingLazy.value

    override val viewModel: TicketViewModel by viewModels()

    /**
     * Assigned only inside initViews, and whether it is initialized is the check that makes later
     * initViews calls return early.
     */
    lateinit var ticketAdapter: TicketAdapter

    /**
     * Set to true by the LoadingMore state. It is cleared by refreshTickets and by every terminal
     * state, so the scroll listener requests at most one further page at a time.
     */
    var isLoadingMore = false

    companion object {
        /**
         * Shows the no-tickets text with the login button visible. It is used on logout and for
         * errors with an empty list while logged out.
         */
        fun showNoTicketsError(fragment: TicketFragment) {
            val errorView = fragment.binding.errorView
            errorView.setErrorText(fragment.getString(R.string.wallet_cmp_noAvailableTickets))
            errorView.binding.btnLogin.isVisible = true
            errorView.isVisible = true
        }
    }

    override fun shouldShowToolbar() = false

    override fun createContentView(inflater: LayoutInflater): View {
        return binding.root
    }

    /**
     * On logout, refreshView stays hidden until a later Success state makes it visible again.
     */
    private val loginStateListener = object : ILoginStateChangeAdapter() {
        override fun onLoginSuccess() {
            refreshTickets()
        }

        override fun onLogout() {
            ticketAdapter.replaceItems(null)
            binding.refreshView.isVisible = false
            TicketFragment.showNoTicketsError(this@TicketFragment)
        }
    }

    override fun initViews() {
        setSystemBarsPadding()
        // binding lives for the whole fragment: a view created again (back from a page opened on
        // top) keeps its list, position, listeners and collectors, and nothing loads twice.
        if (::ticketAdapter.isInitialized) return
        IMSAccount.addLoginStateListener(loginStateListener)

        binding.apply {
            /* TitleBar. */
            titleBar.apply {
                setTitle(getString(R.string.wallet_tabWallet))

                // A back action only makes sense when a NavHostFragment hosts this page directly;
                // in any other container the button is hidden.
                if (parentFragment is NavHostFragment) {
                    clickBackCallback = { findNavController().popBackStack() }
                } else {
                    hideBackButton()
                }
            }

            refreshView.apply {
                setOnRefreshListener { refreshTickets() }

                recyclerView.apply {
                    // The 80dp bottom padding, with clipToPadding off, lets the last rows scroll
                    // clear of the bottom edge while rows still draw into the padded area.
                    setPadding(0, 0, 0, SizeUtils.dp2px(80f))
                    clipToPadding = false
                }
                setLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))

                ticketAdapter = TicketAdapter()
                setAdapter(ticketAdapter)

                // Load the next page when the list is scrolled close to its end
                binding.refreshView.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // Only downward scrolls can trigger paging. With 20 items, reaching
                        // position 17 (20 - 3) triggers loadMoreTicketList.
                        if (dy > 0) {
                            val layoutManager = recyclerView.layoutManager
                            if (layoutManager is LinearLayoutManager) {
                                val totalItemCount = layoutManager.itemCount
                                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                                if (!isLoadingMore && lastVisibleItemPosition >= totalItemCount - 3 && !isLoadingMore) {
                                    viewModel.loadMoreTicketList()
                                }
                            }
                        }
                    }
                })
            }

            actionButton.setOnClickListener { startPage("ticketBagHistory") }
        }

        // CREATED keeps both collectors running even while the fragment is stopped. Because of the
        // early return in initViews, they are launched once per fragment, not once per view.
        val minActiveState = Lifecycle.State.CREATED
        val viewStateFlow = viewModel.viewStateFlow
        lifecycleScope.launch {
            repeatOnLifecycle(minActiveState) {
                LogUtils.d("Start collecting " + this@TicketFragment + " " + minActiveState + "...")
                viewStateFlow.collect { state ->
                    when (state) {
                        is TicketViewState.Loading -> {
                            // The dialog appears only when there is nothing to show. A refresh
                            // over existing tickets relies on the swipe indicator instead.
                            if (ticketAdapter.items.isEmpty()) {
                                showLoadingDialog()
                            }
                        }

                        is TicketViewState.Success -> {
                            hideLoadingDialog()
                            binding.refreshView.setRefreshing(false)
                            isLoadingMore = false
                            hideLoadingDialog()
                            // Success replaces the whole list with the first page and brings back
                            // the list in place of any error view.
                            ticketAdapter.replaceItems(state.data.userPerformVOList)
                            binding.errorView.isVisible = false
                            binding.refreshView.isVisible = true
                        }

                        is TicketViewState.LoadMoreSuccess -> {
                            isLoadingMore = false
                            // A null page list leaves the list as it is. Otherwise rows are
                            // appended and only the new range is notified; for example, 20
                            // existing rows plus 10 new ones gives notifyItemRangeInserted(20,
                            // 10).
                            state.data.userPerformVOList?.let {
                                val positionStart = ticketAdapter.items.size
                                ticketAdapter.items.addAll(it)
                                ticketAdapter.notifyItemRangeInserted(positionStart, it.size)
                            }
                        }

                        is TicketViewState.LoadingMore -> {
                            isLoadingMore = true
                        }

                        is TicketViewState.Empty -> {
                            hideLoadingDialog()
                            binding.refreshView.setRefreshing(false)
                            isLoadingMore = false
                            hideLoadingDialog()
                            // Clears the list and shows the empty text without a login button. The
                            // visibility of refreshView is left as it is.
                            ticketAdapter.replaceItems(null)
                            binding.errorView.setErrorText(getString(R.string.ticketWallet_emptyTicket))
                            binding.errorView.hideLoginButton()
                            binding.errorView.isVisible = true
                        }

                        is TicketViewState.Error -> {
                            hideLoadingDialog()
                            binding.refreshView.setRefreshing(false)
                            isLoadingMore = false

                            // This message is shown only as a toast, when some tickets are already
                            // on screen.
                            val errorMessage = when (state.errorType) {
                                TicketViewState.Error.ErrorType.NETWORK -> getString(R.string.C_1003)
                                TicketViewState.Error.ErrorType.BUSINESS, TicketViewState.Error.ErrorType.UNKNOWN -> getString(R.string.common_DEFAULT_ERROR)
                            }
                            hideLoadingDialog()

                            // With nothing listed, the full error view replaces the list: a
                            // generic error when logged in, or the login prompt when logged out.
                            if (ticketAdapter.items.isEmpty()) {
                                if (IMSAccount.isLoggedIn) {
                                    binding.errorView.setErrorText(getString(R.string.common_DEFAULT_ERROR))
                                    binding.errorView.hideLoginButton()
                                    binding.errorView.isVisible = true
                                } else {
                                    showNoTicketsError(this@TicketFragment)
                                }
                            } else {
                                ToastUtils.showShort(errorMessage)
                            }
                        }
                    }
                }
            }
        }

        val historyCountFlow = viewModel.historyCountFlow
        lifecycleScope.launch {
            repeatOnLifecycle(minActiveState) {
                LogUtils.d("Start collecting " + this@TicketFragment + " " + minActiveState + "...")
                historyCountFlow.collect { count ->
                    if (count > 0) {
                        // The history button shows only when the count is positive; zero or a
                        // negative count hides it.
                        binding.actionButton.isVisible = true
                    } else {
                        binding.actionButton.isVisible = false
                    }
                }
            }
        }

        // Posting waits until the root view has been laid out, so the list starts at the top on
        // first display.
        binding.root.post {
            binding.refreshView.recyclerView.scrollToPosition(0)
        }
        refreshTickets()
    }

    /**
     * The listener is removed here, not when the view is destroyed, because it was added once per
     * fragment, the same lifetime as the binding.
     */
    override fun onDestroy() {
        super.onDestroy()
        IMSAccount.removeLoginStateListener(loginStateListener)
    }

    /**
     * Called from initViews, from a swipe refresh and on login. It clears isLoadingMore so paging
     * can resume, hides any error and login button before the new state arrives, then reloads both
     * the first page and the history count.
     */
    fun refreshTickets() {
        isLoadingMore = false
        binding.errorView.isVisible = false
        binding.errorView.hideLoginButton()
        viewModel.loadTicketList()
        viewModel.loadHistoryTicketCount()
    }
}
