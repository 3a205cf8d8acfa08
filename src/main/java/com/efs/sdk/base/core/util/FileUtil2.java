package com.efs.sdk.base.core.util;

import java.io.File;

public final class FileUtil2 {
    private FileUtil2() {
    }

    /**
     * The cache folder of an app id under root, made when it does not exist yet.
     */
    public static File getDir(File root, String appId) {
        File dir = new File(root, appId);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
