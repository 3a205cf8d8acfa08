/*
 * Click listener whose kind picks a navigation action. Kind 0 opens debugPage as an app page in
 * single-top mode, kind 1 starts login through IMSAccount, kind 3 opens the language_currency
 * Flutter page, and any other kind does nothing. Both page navigations get their nav handler
 * without a context.
 */
package ui.click;

import android.view.View;

import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy;
import com.garsavan.basic.nav.AppSchemeKt;
import com.garsavan.basic.nav.LaunchMode;
import com.garsavan.common.account.IMSAccount;

public final class ViewClickListener implements View.OnClickListener {
    // Selects which click action this listener performs.
    public final int kind;

    public ViewClickListener(int kind) {
        this.kind = kind;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NavigatorProxy navigatorProxy = NavigatorProxy.INSTANCE;
        switch (this.kind) {
            case 0:
                AppSchemeKt.toAppPage(navigatorProxy.getNavHandler(null), "debugPage", null).toPage(LaunchMode.SINGLE_TOP.getMode());
                return;
            case 1:
                IMSAccount.INSTANCE.navigateToLogin(false);
                return;
            case 3:
                AppSchemeKt.toFlutterPage(navigatorProxy.getNavHandler(null), "language_currency", null).toPage(null);
                return;
        }
    }
}
