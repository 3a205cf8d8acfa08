/*
 * Tracks the device's current network kind and reports it under network.net. A handler message
 * triggers handleMessage, which registers this object as a receiver for connectivity changes; each
 * broadcast hands run to a worker thread, which recomputes networkType from permission and
 * active-network state. context and handler must be set before the first message, and networkType
 * stays null until run completes once.
 */
package com.efs.sdk.base.core.info;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.NetworkUtil;
import com.efs.sdk.base.core.util.concurrent.WorkThreadUtil;
import com.efs.sdk.base.protocol.ILogProtocol;
import com.efs.sdk.base.report.param.Reportable;

public final class NetworkMonitor extends BroadcastReceiver implements Handler.Callback, Reportable<String>, Runnable {
    public static volatile NetworkMonitor instance;
    public Context context;
    public Handler handler;
    /**
     * Counts failed registrations; it is never reset, so the retry limit spans the object's life.
     */
    public int failCount = 0;
    /**
     * Holds denied, disconnected, wifi, 2g, 3g, 4g, 5g, unknown or a raw subtype name.
     */
    public String networkType;

    @Override
    public void report(ILogProtocol p) {
        p.put(this.networkType, "network", "net");
    }

    @Override
    public boolean handleMessage(Message message) {
        // Every message, whatever its what value, attempts the registration.
        try {
            IntentFilter ift = new IntentFilter();
            ift.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            this.context.registerReceiver(this, ift);
        } catch (Throwable th) {
            Log.printError("WPK.Network", th);
            // With failCount starting at 0, the first and second failures each schedule another
            // try 6 s later and the third stops, so when nothing else sends messages, one initial
            // message leads to at most three attempts.
            int i2 = this.failCount + 1;
            this.failCount = i2;
            // retry the registration a few times
            if (i2 < 3) {
                this.handler.sendEmptyMessageDelayed(3, 6000L);
            }
        }
        // Returning true marks the message as handled whether or not registration succeeded.
        return true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The receive callback only queues work; the permission and network lookups run on a
        // worker thread.
        WorkThreadUtil.submit(this);
    }

    @Override
    public void run() {
        boolean canReadNetworkState = false;
        Context context = this.context;
        try {
            // 0 is PackageManager.PERMISSION_GRANTED; an exception during the check leaves the
            // flag false, so the state is reported as denied.
            if (context.getPackageManager().checkPermission("android.permission.ACCESS_NETWORK_STATE", context.getPackageName()) == 0) {
                canReadNetworkState = true;
            }
        } catch (Throwable th) {
        }
        if (!canReadNetworkState) {
            this.networkType = "denied";
        } else {
            String type = "";
            NetworkInfo ni = NetworkUtil.getActiveNetworkInfo(this.context);
            // No active network is reported as disconnected, not unknown.
            if (ni == null) {
                this.networkType = "disconnected";
            } else {
                // Type 1 is reported as wifi; every other type is classified by its subtype.
                if (ni.getType() == 1) {
                    type = "wifi";
                } else {
                    // map the mobile network subtype to its generation
                    switch (ni.getSubtype()) {
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                        case 11:
                            type = "2g";
                            break;
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 14:
                        case 15:
                            type = "3g";
                            break;
                        case 13:
                            type = "4g";
                            break;
                        case 20:
                            type = "5g";
                            break;
                        default:
                            // Unlisted subtypes fall back to the subtype name: an empty name gives
                            // unknown, TD-SCDMA, WCDMA or CDMA2000 in any letter case give 3g, and
                            // any other name is stored unchanged.
                            type = ni.getSubtypeName();
                            if (TextUtils.isEmpty(type)) {
                                type = "unknown";
                                break;
                            } else if (type.equalsIgnoreCase("TD-SCDMA") || type.equalsIgnoreCase("WCDMA") || type.equalsIgnoreCase("CDMA2000")) {
                                type = "3g";
                                break;
                            }
                            break;
                    }
                }
                this.networkType = type;
            }
        }
        // Logs the outcome of every run, including denied and disconnected.
        Log.info("WPK.Network", "network change: " + this.networkType);
    }
}
