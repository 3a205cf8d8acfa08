// Stand-in for alivfs's AVFSAdapterManager (where the app's file caches live).
package com.taobao.alivfsadapter;

import android.app.Application;

import java.io.File;

public class AVFSAdapterManager {
    private static final AVFSAdapterManager INSTANCE = new AVFSAdapterManager();
    private volatile File rootDir;

    public static AVFSAdapterManager getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return rootDir != null;
    }

    public synchronized void ensureInitialized(Application application) {
        if (rootDir == null && application != null) rootDir = new File(application.getCacheDir(), "alivfs");
    }

    /** The folder of one cache module, or null before initialisation. */
    public File cacheDir(String module) {
        File root = rootDir;
        if (root == null) return null;
        File dir = new File(root, module);
        dir.mkdirs();
        return dir;
    }
}
