/*
 * Builds a QR code on whichever thread runs it, then hands the result to the UI. The display step
 * is posted through the image view's post, so DynamicQrCodeView.showQrCode runs on the UI thread.
 * The callback learns whether the code is dynamic. On any Exception the failure is logged, a
 * QrCodeClearRunnable is posted to blank the image, and the callback gets false.
 */
package app.factory;

import android.util.Log;

import com.garsavan.ticket.detail.widget.mode.DynamicQrCodeView;
import com.garsavan.ticket.util.QRCodeGenerator;

import kotlin.jvm.functions.Function1;

public final class QrCodeGenerateTask implements Runnable {
    public final Function1 callback;
    public final String content;
    public final long generation;
    public final String label;
    public final long timeMillis;
    public final DynamicQrCodeView view;

    public QrCodeGenerateTask(String content, String label, long timeMillis, DynamicQrCodeView view, Function1 callback, long generation) {
        this.content = content;
        this.label = label;
        this.timeMillis = timeMillis;
        this.view = view;
        this.callback = callback;
        this.generation = generation;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Fields are copied into final locals so the anonymous display Runnable below can capture
        // them.
        final String content = this.content;
        final String label = this.label;
        final long timeMillis = this.timeMillis;
        final DynamicQrCodeView view = this.view;
        final Function1 callback = this.callback;
        final long generation = this.generation;
        try {
            final QRCodeGenerator.QRCodeResult result = QRCodeGenerator.INSTANCE.generate(content, label, timeMillis);
            // showQrCode receives the generation number this task was created with, not a value
            // read at display time.
            view.getBinding().ivQrCode.post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    DynamicQrCodeView.showQrCode(generation, view, result);
                }
            });
            // The callback runs on this thread and may run before the posted display step. It
            // receives result.isDynamic().
            callback.invoke(result.isDynamic());
        } catch (Exception e) {
            Log.e("DynamicQrCodeView", "生成二维码失败", e);
            // The kind value 1 has no effect here, because QrCodeClearRunnable clears the image
            // for every kind.
            view.getBinding().ivQrCode.post(new QrCodeClearRunnable(view, 1));
            // Failure reports false, the same signal the callback gets for a non-dynamic code.
            callback.invoke(Boolean.FALSE);
        }
    }
}
