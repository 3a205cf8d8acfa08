// Stand-in for play-services-wallet AutoResolveHelper (not on Maven Central): hands a payment task's
// outcome back as the activity result the payment sheet would give (no sheet is shown here).
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public final class AutoResolveHelper {
    public static final int RESULT_ERROR = 1;
    private static final String EXTRA_STATUS_CODE = "com.google.android.gms.common.api.AutoResolveHelper.status";
    private static final String EXTRA_STATUS_MESSAGE = "com.google.android.gms.common.api.AutoResolveHelper.message";

    /** Receives the result an activity would get in onActivityResult. */
    public interface ResultSink {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /** Where results go; the host sets it (tests may too). With none, the result is dropped. */
    public static ResultSink resultSink = null;

    private AutoResolveHelper() {
    }

    public static <T> void resolveTask(Task<T> task, Activity activity, int requestCode) {
        int resultCode;
        Intent data = new Intent();
        if (task.isSuccessful() && task.getResult() instanceof PaymentData) {
            resultCode = Activity.RESULT_OK;
            ((PaymentData) task.getResult()).putIntoIntent(data);
        } else {
            resultCode = Activity.RESULT_CANCELED;
        }
        if (resultSink != null) {
            resultSink.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static Status getStatusFromIntent(Intent data) {
        if (data == null || !data.hasExtra(EXTRA_STATUS_CODE)) {
            return null;
        }
        return new Status(data.getIntExtra(EXTRA_STATUS_CODE, 0), data.getStringExtra(EXTRA_STATUS_MESSAGE));
    }
}
