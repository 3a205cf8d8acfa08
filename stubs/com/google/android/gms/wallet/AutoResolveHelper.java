// Stand-in for play-services-wallet AutoResolveHelper (not on Maven Central): hands a payment task's
// outcome back as the activity result the payment sheet would give (no sheet is shown here).
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.Method;

public final class AutoResolveHelper {
    public static final int RESULT_ERROR = 1;
    private static final String EXTRA_STATUS_CODE = "com.google.android.gms.common.api.AutoResolveHelper.status";
    private static final String EXTRA_STATUS_MESSAGE = "com.google.android.gms.common.api.AutoResolveHelper.message";

    private AutoResolveHelper() {
    }

    public static <T> void resolveTask(Task<T> task, Activity activity, int requestCode) {
        Intent data = new Intent();
        boolean paid = task.isSuccessful() && task.getResult() instanceof PaymentData;
        if (paid) {
            ((PaymentData) task.getResult()).putIntoIntent(data);
        }
        int resultCode = paid ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        // The sheet's result reaches the activity's own onActivityResult on the main thread, after this call.
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(activity, requestCode, resultCode, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public static Status getStatusFromIntent(Intent data) {
        if (data == null || !data.hasExtra(EXTRA_STATUS_CODE)) {
            return null;
        }
        return new Status(data.getIntExtra(EXTRA_STATUS_CODE, 0), data.getStringExtra(EXTRA_STATUS_MESSAGE));
    }
}
