// Stand-in for Phenix's TBNetwork4Phenix: follows the connection type so the HTTP loader can pick its timeouts.
package com.taobao.phenix.compat;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.taobao.phenix.intf.Phenix;

public final class TBNetwork4Phenix {
    private static volatile Context context;

    private TBNetwork4Phenix() {
    }

    /** Watches the network of the context Phenix was set up with. */
    public static void setupNetworkQualityMonitor() {
        context = Phenix.instance().applicationContext();
    }

    /** True on Wi-Fi or when the connection type is unknown. */
    public static boolean isFastNetwork() {
        Context ctx = context;
        if (ctx == null) return true;
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info == null || info.getType() != ConnectivityManager.TYPE_MOBILE;
    }
}
