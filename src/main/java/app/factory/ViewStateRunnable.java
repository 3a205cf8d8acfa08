package app.factory;

import android.util.Log;
import android.view.View;

import com.garsavan.ticket.detail.widget.mode.DynamicQrCodeView;

/**
 * Kind 0 applies a QR generation outcome to a DynamicQrCodeView; other kinds do nothing.
 */
public final class ViewStateRunnable implements Runnable {
    public final int kind;
    public final boolean flag;
    public final View view;

    public ViewStateRunnable(int kind, View view, boolean flag) {
        this.kind = kind;
        this.view = view;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // Kind 0 requires the view to be a DynamicQrCodeView. Any other view type throws
                // ClassCastException.
                DynamicQrCodeView qrCodeView = (DynamicQrCodeView) view;
                // When flag is true the code is dynamic. It is marked as dynamic and
                // qrCodeRefreshRunnable is scheduled once, 60000 ms from now.
                if (flag) {
                    Log.d("DynamicQrCodeView", "\u52a8\u6001\u4e8c\u7ef4\u7801\u751f\u6210\u6210\u529f\uff0c\u542f\u52a8\u5b9a\u65f6\u5237\u65b0");
                    qrCodeView.setRefreshEnabled(true);
                    qrCodeView.getBinding().getRoot().setVisibility(View.VISIBLE);
                    // Dynamic codes are refreshed every minute.
                    qrCodeView.getMainHandler().postDelayed(qrCodeView.getQrCodeRefreshRunnable(), DynamicQrCodeView.REFRESH_INTERVAL_MILLIS);
                } else {
                    Log.d("DynamicQrCodeView", "\u9759\u6001\u4e8c\u7ef4\u7801\uff0c\u4e0d\u542f\u52a8\u5b9a\u65f6\u5237\u65b0");
                    // A static code shows the same container but schedules no refresh.
                    qrCodeView.setRefreshEnabled(false);
                    qrCodeView.getBinding().getRoot().setVisibility(View.VISIBLE);
                }
                return;
        }
    }

    /**
     * Shortcut for kind 0, with the view already typed as a DynamicQrCodeView.
     */
    public ViewStateRunnable(boolean flag, DynamicQrCodeView view) {
        this.kind = 0;
        this.flag = flag;
        this.view = view;
    }
}
