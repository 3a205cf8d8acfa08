// Stand-in for the anet SDK's SessionCenter: keeps the Config the network sessions were set up with.
package anet.channel;

import android.content.Context;

public class SessionCenter {
    private static volatile Config config;

    public static synchronized void init(Context context, Config config) {
        SessionCenter.config = config;
    }

    public static Config getConfig() {
        return config;
    }
}
