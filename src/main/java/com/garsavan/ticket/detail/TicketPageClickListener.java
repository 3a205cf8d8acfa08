/*
 * Steps a ticket detail fragment to a neighbouring ticket on click: action 0 moves back one and
 * any other action moves forward one, each through the fragment's selectTicket. Nothing happens
 * while the fragment's ticket list is null or the move would leave the list.
 */
package com.garsavan.ticket.detail;

import android.view.View;

import java.util.List;

public final class TicketPageClickListener implements View.OnClickListener {

    public final TicketDetailFragment fragment;
    public final int action;

    public TicketPageClickListener(TicketDetailFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: // 上一场
                if (this.fragment.ticketList != null) {
                    int currentIndex = this.fragment.currentTicketIndex;
                    // Index 0 is the first ticket, so going back stops there.
                    if (currentIndex > 0) {
                        -- currentIndex;
                        this.fragment.selectTicket(currentIndex);
                    }
                }

                break;

            default: // 下一场
                List ticketList = this.fragment.ticketList;
                // With 3 tickets the last index is 2: from 1 this selects 2, from 2 it does
                // nothing.
                if (ticketList != null && this.fragment.currentTicketIndex < ticketList.size() - 1) {
                    this.fragment.selectTicket(this.fragment.currentTicketIndex + 1);
                }

                break;
        }
    }
}
