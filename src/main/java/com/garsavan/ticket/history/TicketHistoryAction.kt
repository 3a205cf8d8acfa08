/*
 * Bundles three fragment operations into one function object so a single class can stand in for a
 * lambda; invoke picks the branch by action and returns the binding for 0, otherwise Unit.
 */
package com.garsavan.ticket.history

import android.view.View
import androidx.navigation.fragment.findNavController
import com.ixtanix.maiseat.ticket.databinding.FragmentTicketHistoryBinding
import com.garsavan.ticket.history.viewmodel.TicketHistoryViewModel

// Actions of TicketHistoryFragment, chosen by action:
// 0 inflates the view binding, 1 navigates up, anything else retries loading
class TicketHistoryAction(val fragment: TicketHistoryFragment, val action: Int) : () -> Any {

    override fun invoke(): Any {
        return when (action) {
            0 -> FragmentTicketHistoryBinding.inflate(fragment.layoutInflater)
            1 -> {
                fragment.findNavController().navigateUp()
                // Unit keeps every branch returning a value, since invoke returns Any.
                Unit
            }
            else -> {
                // Before the view model reloads, the load-more flag is cleared and the empty state
                // is hidden.
                fragment.isLoadingMore = false
                fragment.binding.emptyStateView.visibility = View.GONE
                (fragment.viewModel as TicketHistoryViewModel).loadHistoryTicketList()
                Unit
            }
        }
    }
}
