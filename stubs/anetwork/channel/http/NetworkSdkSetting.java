// Stand-in for the anet SDK's NetworkSdkSetting: remembers the application context the network SDK was set up with.
package anetwork.channel.http;

import android.content.Context;

public class NetworkSdkSetting {
    private static volatile Context context;

    public static void init(Context context) {
        NetworkSdkSetting.context = context == null ? null : context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
