/*
 * Runs one TicketFragment action chosen by an integer code: 0 inflates and returns a
 * FragmentTicketBinding, 1 navigates up, and any other value refreshes the tickets.
 */
package com.garsavan.ticket.tab

import androidx.navigation.fragment.findNavController
import com.ixtanix.maiseat.ticket.databinding.FragmentTicketBinding

/**
 * TicketFragment 的回调：0 创建 ViewBinding，1 返回上一页，其他刷新列表
 */
class TicketFragmentAction(
    val fragment: TicketFragment,
    val action: Int,
) : () -> Any {

    override fun invoke(): Any {
        return when (action) {
            0 -> FragmentTicketBinding.inflate(fragment.layoutInflater)

            1 -> {
                fragment.findNavController().navigateUp()
                // Side-effect branches return Unit so invoke still yields Any.
                Unit
            }

            else -> {
                fragment.refreshTickets()
                Unit
            }
        }
    }
}
