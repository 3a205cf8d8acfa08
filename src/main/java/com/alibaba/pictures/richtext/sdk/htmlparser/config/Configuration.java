/*
 * Holds a process-wide mode value in one lazily created shared instance.
 */
package com.alibaba.pictures.richtext.sdk.htmlparser.config;

public final class Configuration {
    public int mode;
    public static Configuration instance;

    public static Configuration getInstance() {
        if (null == instance) {
            synchronized (Configuration.class) {
                // Checks again inside the lock so two threads racing past the first check do not
                // both construct an instance.
                if (null == instance) {
                    instance = new Configuration();
                }
            }
        }
        return instance;
    }

}
