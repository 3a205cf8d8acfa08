package com.efs.sdk.base.core.record;

import java.io.File;

/**
 * One log record: its bytes, or the file holding them once a cache has attached one.
 */
public class LogRecord {
    public byte[] data;
    public File file;
    public final Flags flags = new Flags();
    public final Meta meta = new Meta();

    public static class Flags {
        /** The record's content lives in {@link #file}. */
        public boolean file;
    }

    public static class Meta {
        /** 0 new, 1 attached to a cache file. */
        public int state;
    }
}
