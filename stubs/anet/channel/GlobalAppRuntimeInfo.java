// Stand-in for the anet SDK's GlobalAppRuntimeInfo: holds the app's ttid ("package@android_version").
package anet.channel;

public class GlobalAppRuntimeInfo {
    private static volatile String ttid;

    public static void setTtid(String ttid) {
        GlobalAppRuntimeInfo.ttid = ttid;
    }

    public static String getTtid() {
        return ttid;
    }
}
