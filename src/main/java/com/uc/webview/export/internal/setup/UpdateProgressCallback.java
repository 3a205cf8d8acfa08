/*
 * Copies a task state's progress onto the owner, then notifies the owner's "updateProgress"
 * callback, if one is registered, passing it the owner.
 */
package com.uc.webview.export.internal.setup;

import android.webkit.ValueCallback;

final class UpdateProgressCallback implements ValueCallback {
    public final UpdateSetupTask owner;
    public final ValueCallback progressCallback;

    public UpdateProgressCallback(final UpdateSetupTask owner) {
        this.owner = owner;
        this.progressCallback = owner.getCallback("updateProgress");
    }

    @Override
    public final void onReceiveValue(final Object o) {
        // Progress is copied even with no callback registered.
        this.owner.progress = ((SetupTaskState) o).progress;
        if (this.progressCallback != null) {
            this.progressCallback.onReceiveValue((UCAsyncTask) this.owner);
        }
    }
}
