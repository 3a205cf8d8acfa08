// Stand-in for Phenix's StatMonitor4Phenix: classifies failed image fetches with the app's analyzer and logs them.
package com.taobao.phenix.compat;

import android.content.Context;

import com.taobao.phenix.common.UnitedLog;
import com.taobao.phenix.compat.stat.NetworkAnalyzer;

public final class StatMonitor4Phenix {
    private static volatile NetworkAnalyzer analyzer;

    private StatMonitor4Phenix() {
    }

    public static void setupFlowMonitor(Context context, NetworkAnalyzer networkAnalyzer) {
        analyzer = networkAnalyzer;
    }

    public static String classify(Throwable e) {
        NetworkAnalyzer a = analyzer;
        if (a == null) return "unknown";
        if (a.isNoNetworkException(e)) return "no_network";
        if (a.isConnectTimeoutException(e)) return "connect_timeout";
        if (a.isReadTimeoutException(e)) return "read_timeout";
        if (a.isCertificateException(e)) return "certificate";
        if (a.isInvalidUrlException(e)) return "invalid_url";
        if (a.isInvalidHostException(e)) return "invalid_host";
        if (a.isIndifferentException(e)) return "network";
        return "other";
    }

    public static void onFailure(String url, Throwable e) {
        UnitedLog.e("StatMonitor4Phenix", "image fetch failed kind=%s url=%s error=%s", classify(e), url, e);
    }
}
