/*
 * Clears the QR image of a DynamicQrCodeView by setting its drawable to null when run. Every kind
 * does the same thing, and QrCodeGenerateTask posts it to the image view after a generation
 * failure.
 */
package app.factory;

import com.garsavan.ticket.detail.widget.mode.DynamicQrCodeView;

public final class QrCodeClearRunnable implements Runnable {
    public final int kind;
    public final DynamicQrCodeView view;

    public QrCodeClearRunnable(DynamicQrCodeView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.view.getBinding().ivQrCode.setImageDrawable(null);
                return;
            default:
                this.view.getBinding().ivQrCode.setImageDrawable(null);
                return;
        }
    }
}
