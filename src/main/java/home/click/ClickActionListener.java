/*
 * Handles clicks for several home and ticket screens. The kind field picks the action, while
 * target and argument carry its data. Kinds 0 and 1 open the ticketBagDetail native page with the
 * row item's performId, navigating from the row's context. Kinds 4 and 5 report a click, using
 * target as the tracking parameters, then open productDetail with the item's id as projectId. Kind
 * 3 reports a search-bar click and opens the search Flutter page. Kind 7 opens argument as a URI
 * through an ACTION_VIEW intent.
 */
package home.click;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.os.BundleKt;

import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy;
import com.ixtanix.maiseat.home.bean.ArtistItemBean;
import com.ixtanix.maiseat.home.bean.RecommendItemBean;
import com.garsavan.basic.nav.AppSchemeKt;
import com.garsavan.ticket.history.adapter.TicketHistoryViewHolder;
import com.garsavan.ticket.history.bean.TicketHistoryDataBean;
import com.garsavan.ticket.tab.adapter.TicketViewHolder;
import com.garsavan.ticket.tab.bean.TicketDataBean;
import com.garsavan.tracker.TrackerReportManager;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class ClickActionListener implements View.OnClickListener {
    // Selects which click action this listener performs.
    public final int kind;
    /**
     * Holds a view holder for kinds 0 and 1, a tracking parameter map for kinds 4 and 5, and a
     * banner adapter for the default branch.
     */
    public final Object target;
    /**
     * Holds an item bean for kinds 0, 1, 4 and 5, an spm string for kind 3, and a URI string for
     * kind 7.
     */
    public final Object argument;

    public ClickActionListener(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NavigatorProxy navigatorProxy = NavigatorProxy.INSTANCE;
        switch (this.kind) {
            case 0:
                TicketHistoryViewHolder ticketHistoryViewHolder = (TicketHistoryViewHolder) target;
                TicketHistoryDataBean.UserPerformVO item = (TicketHistoryDataBean.UserPerformVO) argument;
                // A failure while building or opening the page is printed and swallowed, so the
                // click leaves the user on the current screen.
                try {
                    AppSchemeKt.toNativePage(navigatorProxy.getNavHandler(ticketHistoryViewHolder.itemView.getContext()), "ticketBagDetail", null).withBundle(BundleKt.bundleOf(TuplesKt.to("performId", item.getPerformId()))).toPage(null);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 1:
                TicketViewHolder ticketViewHolder = (TicketViewHolder) target;
                TicketDataBean.UserPerformVO item2 = (TicketDataBean.UserPerformVO) argument;
                try {
                    AppSchemeKt.toNativePage(navigatorProxy.getNavHandler(ticketViewHolder.itemView.getContext()), "ticketBagDetail", null).withBundle(BundleKt.bundleOf(TuplesKt.to("performId", item2.getPerformId()))).toPage(null);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 3:
                // The spm string is sent as the only tracking parameter for the search-bar click.
                TrackerReportManager.reportClick("home", "/maiapp.home.searchbar_ditem", MapsKt.mapOf(TuplesKt.to("spm", (String) argument)));
                // A null context opens without one, unlike kinds 0 and 1.
                AppSchemeKt.toFlutterPage(navigatorProxy.getNavHandler(null), "search", null).toPage(null);
                return;
            case 4:
                TrackerReportManager.reportClick("home", "/maiapp.home.artistshow_ditem", (Map) target);
                // The bean's id is boxed as a Long under the key projectId, the same key kind 5
                // uses for its item.
                AppSchemeKt.toNativePage(navigatorProxy.getNavHandler(null), "productDetail", null).withBundle(BundleKt.bundleOf(TuplesKt.to("projectId", Long.valueOf(((ArtistItemBean) argument).getId())))).toPage(null);
                return;
            case 5:
                TrackerReportManager.reportClick("home", "/maiapp.home.recommendshow_ditem", (Map) target);
                AppSchemeKt.toNativePage(navigatorProxy.getNavHandler(null), "productDetail", null).withBundle(BundleKt.bundleOf(TuplesKt.to("projectId", Long.valueOf(((RecommendItemBean) argument).getId())))).toPage(null);
                return;
            case 7:
                // The string is parsed as-is and launched with the clicked view's own context
                // rather than a nav handler.
                Uri uri = Uri.parse((String) argument);
                view.getContext().startActivity(new Intent("android.intent.action.VIEW", uri));
                return;
            default:
                ((BaseBannerAdapter) target).getClass();
                ((BaseViewHolder) argument).getAbsoluteAdapterPosition();
                return;
        }
    }
}
