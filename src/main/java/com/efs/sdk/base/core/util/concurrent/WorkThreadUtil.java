package com.efs.sdk.base.core.util.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's worker thread: tasks run one after another off the caller's thread.
 */
public final class WorkThreadUtil {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "efs-work");
        thread.setDaemon(true);
        return thread;
    });

    private WorkThreadUtil() {
    }

    public static void submit(Runnable runnable) {
        EXECUTOR.submit(runnable);
    }
}
