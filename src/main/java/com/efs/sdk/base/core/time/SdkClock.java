package com.efs.sdk.base.core.time;

/**
 * The SDK's clock: wall time in milliseconds.
 */
public final class SdkClock {
    private static final SdkClock INSTANCE = new SdkClock();

    private SdkClock() {
    }

    public static SdkClock getInstance() {
        return INSTANCE;
    }

    public static long now() {
        return System.currentTimeMillis();
    }
}
