/*
 * Prepares the platform's own WebView instead of a packaged kernel. It creates the
 * CookieSyncManager from the CONTEXT param, runs the setup and load stages, sets core type 2 with
 * its running info, then runs the init and switch stages and records a stat.
 */
package com.uc.webview.export.internal.setup;

import android.content.Context;
import android.webkit.CookieSyncManager;

import com.uc.webview.export.cyclone.Log;
import com.uc.webview.export.internal.SDKFactory;
import com.uc.webview.export.internal.interfaces.IWaStat;

public final class SystemSetupTask extends SetupTask
{
    public SystemSetupTask() {
        Log.e(1, "SystemSetupTask", "<init>", new Throwable());
    }

    @Override
    public final void run() {
        com.uc.webview.export.internal.utility.Log.i("SystemSetupTask", "run");
        try {
            // A RuntimeException here is swallowed so that the stages below still run.
            CookieSyncManager.createInstance((Context) this.params.get("CONTEXT"));
        } catch (RuntimeException ignore) {}
        this.runStage("setup");
        this.runStage("load");
        SDKFactory.setCoreType(2);
        this.runningInfo = new UCMRunningInfo(this.getLoadPath(), null, false, null, 2, false, 0);
        this.runStage("init");
        this.runStage("switch");
        IWaStat.WaStat.stat("swv_spv");
    }
}
