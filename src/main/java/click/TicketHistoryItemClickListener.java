/*
 * Handles a tap on one ticket card in either of two lists. The kind flag picks which holder and
 * item casts apply, and the perform id read from the item travels in a bundle under "performId".
 * Navigation goes through NavigatorProxy using the context of the card's own view.
 */
package click;

import android.view.View;

import androidx.core.os.BundleKt;

import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy;
import com.garsavan.basic.nav.AppSchemeKt;
import com.garsavan.ticket.history.adapter.TicketHistoryViewHolder;
import com.garsavan.ticket.history.bean.TicketHistoryDataBean;
import com.garsavan.ticket.tab.adapter.TicketViewHolder;
import com.garsavan.ticket.tab.bean.TicketDataBean;

import kotlin.TuplesKt;

/**
 * Opens the ticket detail page ("ticketBagDetail") for a tapped card: kind 0 a history card
 * (TicketHistoryViewHolder, TicketHistoryDataBean.UserPerformVO), kind 1 a wallet card
 * (TicketViewHolder, TicketDataBean.UserPerformVO).
 */
public final class TicketHistoryItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object holder;
    public final Object item;

    public TicketHistoryItemClickListener(Object holder, Object item, int kind) {
        this.holder = holder;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        View itemView;
        String performId;
        // Any kind other than 0 takes the wallet branch. The holder and item must match the kind
        // given to the constructor, otherwise these casts throw ClassCastException outside the try
        // block.
        if (kind == 0) {
            itemView = ((TicketHistoryViewHolder) holder).itemView;
            performId = ((TicketHistoryDataBean.UserPerformVO) item).getPerformId();
        } else {
            itemView = ((TicketViewHolder) holder).itemView;
            performId = ((TicketDataBean.UserPerformVO) item).getPerformId();
        }
        // Navigation failures are printed and end the click; they never leave onClick.
        try {
            // NavigatorProxy.getNavHandler throws IllegalStateException when no navigator is set.
            // Here that is caught below like any other navigation error. toPage gets a null resId.
            AppSchemeKt.toNativePage(NavigatorProxy.INSTANCE.getNavHandler(itemView.getContext()), "ticketBagDetail", null)
                    .withBundle(BundleKt.bundleOf(TuplesKt.to("performId", performId))).toPage(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
