package ui.click;

import android.view.View;

import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy;
import com.cydevex.popcorn.view.MockExceptionView;
import com.ixtanix.maiseat.home.HomeFragment;
import com.garsavan.basic.nav.AppSchemeKt;
import com.garsavan.basic.nav.LaunchMode;
import com.garsavan.biz.uikit.widgets.DebugImageView;
import com.garsavan.common.account.IMSAccount;
import com.garsavan.ticket.detail.widget.TicketFooterView;
import com.garsavan.ticket.widget.PageErrorView;

/**
 * The int given at construction fixes this listener's action for its whole lifetime, so one class
 * serves several views.
 */
public final class ViewClickListener implements View.OnClickListener {
    // Selects which click action this listener performs.
    public final int kind;

    public ViewClickListener(int i) {
        this.kind = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NavigatorProxy navigatorProxy = NavigatorProxy.INSTANCE;
        switch (this.kind) {
            case 0:
                // Reading this static field initializes DebugImageView if it has not been yet. The
                // value itself is not used.
                int debugDefault = DebugImageView.DEFAULT_VALUE;
                // Opens the page named debugPage in SINGLE_TOP mode. No context is given to the
                // navigator.
                AppSchemeKt.toAppPage(navigatorProxy.getNavHandler(null), "debugPage", null).toPage(LaunchMode.SINGLE_TOP.getMode());
                return;
            case 1:
                int errorDefault = PageErrorView.DEFAULT_VALUE;
                IMSAccount.goToLogin(IMSAccount.instance);
                return;
            case 2:
                MockExceptionView.handleClick(view);
                return;
            case 3:
                int homePlaceholder = HomeFragment.placeholderInt;
                AppSchemeKt.toFlutterPage(navigatorProxy.getNavHandler(null), "language_currency", null).toPage(null);
                return;
            // Kind 4 and any unlisted value hand the clicked view to TicketFooterView.
            default:
                TicketFooterView.handleClick(view);
                return;
        }
    }
}
