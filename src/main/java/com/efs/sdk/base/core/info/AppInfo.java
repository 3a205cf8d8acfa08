/*
 * Writes the application's identity and timing into the app_info section of a log protocol. Ids
 * shared across the SDK come from Constants, while pid, process name, package, version and version
 * code come from this object's fields, which must be filled before report is called. Three time
 * values are derived from SdkClock at the moment of reporting.
 */
package com.efs.sdk.base.core.info;

import android.content.Context;
import android.text.TextUtils;

import com.efs.sdk.base.core.config.Constants;
import com.efs.sdk.base.core.time.SdkClock;
import com.efs.sdk.base.protocol.ILogProtocol;
import com.efs.sdk.base.report.param.Reportable;

public final class AppInfo implements Reportable {
    public Context context;
    public int pid;
    public String pkg;
    public String ps;
    public String ver;
    public int vcode;

    @Override
    public final void report(ILogProtocol p) {
        String str;
        String str2;
        p.put(Constants.APP_ID, "app_info", "appid");
        p.put(Constants.WID, "app_info", "wid");
        p.put(Constants.IDS.uid, "app_info", "uid");
        p.put(this.pid, "app_info", "pid");
        p.put(this.ps, "app_info", "ps");
        p.put(this.pkg, "app_info", "pkg");
        // no build version override is available, so the app version is reported
        if (TextUtils.isEmpty(null)) {
            str = this.ver;
        } else {
            str = null;
        }
        p.put(str, "app_info", "ver");
        if (TextUtils.isEmpty(null)) {
            str2 = this.ver;
        } else {
            str2 = null;
        }
        // bver receives the same value as ver.
        p.put(str2, "app_info", "bver");
        p.put(this.vcode, "app_info", "vcode");
        p.put("1.5.5", "app_info", "sdk_ver");
        if (!TextUtils.isEmpty(null)) {
            p.put(null, "app_info", "bsver");
        }
        if (!TextUtils.isEmpty(null)) {
            p.put(null, "app_info", "bserial");
        }
        SdkClock.getInstance();
        // stime is the clock reading minus the process's elapsed CPU time, which Android gives in
        // milliseconds, e.g. 90000 - 1500 gives 88500.
        p.put(SdkClock.now() - android.os.Process.getElapsedCpuTime(), "app_info", "stime");
        SdkClock.getInstance();
        // ctime and w_tm both take the clock reading divided by 1000 with integer division, so
        // 5999 becomes 5.
        p.put(SdkClock.now() / 1000, "app_info", "ctime");
        SdkClock.getInstance();
        p.put(SdkClock.now() / 1000, "app_info", "w_tm");
    }
}
