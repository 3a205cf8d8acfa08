/*
 * A callable bound to a ticket detail fragment whose result depends on kind: 0 inflates a new
 * FragmentTicketDetailBinding from the fragment's layout inflater, and any other value navigates
 * up and returns Unit.
 */
package com.garsavan.ticket.detail

import androidx.navigation.fragment.findNavController
import com.ixtanix.maiseat.ticket.databinding.FragmentTicketDetailBinding

class TicketDetailAction(
    val fragment: TicketDetailFragment,
    val kind: Int
) : () -> Any? {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val binding =
                    com.ixtanix.maiseat.ticket.databinding.FragmentTicketDetailBinding.inflate(
                        fragment.getLayoutInflater()
                    )
                return binding
            }

            else -> {
                fragment.findNavController().navigateUp()
                return Unit
            }
        }
    }
}
