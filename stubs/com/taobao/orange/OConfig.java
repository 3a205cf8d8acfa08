// Stand-in for the Orange SDK's com.taobao.orange.OConfig (init options built by OConfig.Builder).
package com.taobao.orange;

public final class OConfig {
    public final int env;
    public final String appKey;
    public final String appVersion;
    public final int serverType;
    public final int indexUpdateMode;
    public final String dcHost;
    public final String ackHost;
    public final String[] probeHosts;
    /** A time value the app passes (0); this stand-in keeps it only. */
    public final long time;

    private OConfig(Builder b) {
        env = b.env;
        appKey = b.appKey;
        appVersion = b.appVersion;
        serverType = b.serverType;
        indexUpdateMode = b.indexUpdateMode;
        dcHost = b.dcHost;
        ackHost = b.ackHost;
        probeHosts = b.probeHosts;
        time = b.time;
    }

    public static final class Builder {
        public int env;
        public String appKey;
        public String appVersion;
        public int serverType;
        public int indexUpdateMode;
        public String dcHost;
        public String ackHost;
        public String[] probeHosts;
        public long time;

        public OConfig build() {
            return new OConfig(this);
        }
    }
}
