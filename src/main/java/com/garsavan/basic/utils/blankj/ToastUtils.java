package com.garsavan.basic.utils.blankj;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * <pre>
 *     desc  : utils about toast
 * </pre>
 * A made instance carries the placement of a custom-view toast.
 */
public final class ToastUtils {

    private static Toast sToast;

    public int gravity = -1;
    public int xOffset = -1;
    public int yOffset = -1;

    /**
     * Make a placement for {@link #show(View, ToastUtils, CharSequence)}; -1 keeps the system's.
     */
    public static ToastUtils make() {
        return new ToastUtils();
    }

    /**
     * Show the text in a short toast, replacing the one shown; an empty text shows nothing.
     */
    public static void showShort(final CharSequence text) {
        if (TextUtils.isEmpty(text)) return;
        ThreadUtils.runOnUiThread(() -> {
            cancel();
            Toast toast = Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT);
            sToast = toast;
            toast.show();
        });
    }

    /**
     * Show the view as a short toast placed by the config, replacing the one shown.
     *
     * @param view   the view of the toast
     * @param config the placement, or null for the system's
     * @param text   the text read out for accessibility, or null
     */
    @SuppressWarnings("deprecation")
    public static void show(final View view, final ToastUtils config, final CharSequence text) {
        ThreadUtils.runOnUiThread(() -> {
            cancel();
            Toast toast = new Toast(Utils.getApp());
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            if (text != null) view.setContentDescription(text);
            if (config != null && config.gravity != -1) {
                toast.setGravity(config.gravity,
                        config.xOffset == -1 ? toast.getXOffset() : config.xOffset,
                        config.yOffset == -1 ? toast.getYOffset() : config.yOffset);
            }
            sToast = toast;
            toast.show();
        });
    }

    /**
     * Cancel the toast shown by these utils.
     */
    public static void cancel() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }
}
