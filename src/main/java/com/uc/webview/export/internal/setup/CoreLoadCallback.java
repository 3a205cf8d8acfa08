/*
 * Installs the core from the stored file path, using the owner task's application context. Any
 * failure is printed and swallowed, so the callback never throws.
 */
package com.uc.webview.export.internal.setup;

import android.webkit.ValueCallback;

final class CoreLoadCallback implements ValueCallback {
    public final UpdateSetupTask owner;
    public final String filePath;

    public CoreLoadCallback(final UpdateSetupTask owner, final String filePath) {
        this.owner = owner;
        this.filePath = filePath;
    }

    @Override
    public final void onReceiveValue(final Object o) {
        try {
            new CoreInstaller();
            // The value must be a CoreLoadResult; any other type throws, and the catch absorbs it.
            CoreInstaller.install(this.owner.getContext().getApplicationContext(), this.filePath, ((CoreLoadResult) o).loadInfo);
        }
        catch (final Throwable t) {
            t.printStackTrace();
        }
    }
}
