// Stand-in for the anet SDK's Config: one network configuration per app key and environment.
package anet.channel;

import anet.channel.entity.ENV;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Config {
    private static final Map<String, Config> CONFIGS = new ConcurrentHashMap<>();
    private final String appkey;
    private final ENV env;

    private Config(String appkey, ENV env) {
        this.appkey = appkey;
        this.env = env;
    }

    /** The config built earlier for this app key and environment, or null. */
    public static Config getConfig(String appkey, ENV env) {
        return CONFIGS.get(appkey + "$" + env);
    }

    public String getAppkey() { return appkey; }

    public ENV getEnv() { return env; }

    public static class Builder {
        private String appkey;
        private ENV env = ENV.ONLINE;

        public Builder setAppkey(String appkey) {
            this.appkey = appkey;
            return this;
        }

        public Builder setEnv(ENV env) {
            this.env = env;
            return this;
        }

        /** Builds the config and registers it under its app key and environment. */
        public Config build() {
            Config config = new Config(appkey, env);
            CONFIGS.put(appkey + "$" + env, config);
            return config;
        }
    }
}
