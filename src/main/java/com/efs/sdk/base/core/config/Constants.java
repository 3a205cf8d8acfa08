package com.efs.sdk.base.core.config;

import java.io.File;

/**
 * Values the SDK is started with: its root folder, the app key and the ids it reports.
 */
public final class Constants {
    /** Folder under which each app id keeps its cached logs. */
    public static File ROOT_DIR;
    public static String APP_ID;
    public static String WID;

    public static final class IDS {
        public static String uid;
    }

    private Constants() {
    }
}
