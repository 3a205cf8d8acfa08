/*
 * Forwards download failures to the owner's "downloadException" callback. It copies the failed
 * state's exception onto the owner, then passes the owner to that callback. With no callback
 * registered, nothing happens, not even the copy.
 */
package com.uc.webview.export.internal.setup;

import android.webkit.ValueCallback;

final class DownloadExceptionCallback implements ValueCallback {
    public final UpdateSetupTask owner;
    public final ValueCallback exceptionCallback;

    public DownloadExceptionCallback(final UpdateSetupTask owner) {
        this.owner = owner;
        this.exceptionCallback = owner.getCallback("downloadException");
    }

    @Override
    public final void onReceiveValue(final Object o) {
        final UCAsyncTask ucAsyncTask = (SetupTaskState) o;
        if (this.exceptionCallback != null) {
            // A null exception leaves any earlier exception on the owner unchanged.
            if (ucAsyncTask.exception != null) {
                this.owner.exception = ucAsyncTask.exception;
            }
            this.exceptionCallback.onReceiveValue((UCAsyncTask) this.owner);
        }
    }
}
