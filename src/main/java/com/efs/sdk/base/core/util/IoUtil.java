/*
 * File helpers for log records: random-suffixed file names, writes that log their errors instead
 * of throwing, a close that ignores null and failures, and a delete that logs when it fails.
 */
package com.efs.sdk.base.core.util;

import com.efs.sdk.base.core.record.LogRecord;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

public final class IoUtil {
    /**
     * One generator shared by every name made.
     */
    public static final Random random = new Random();

    private IoUtil() {
    }

    /**
     * A new file name for a record: its time and a random number, so records stored together do not clash.
     */
    public static String fileName(LogRecord logRecord) {
        // The mask clears the sign bit, so the random part is never negative and the name has a
        // single underscore.
        return System.currentTimeMillis() + "_" + (random.nextInt() & Integer.MAX_VALUE);
    }

    /**
     * Failures are only logged, so a caller cannot tell whether the write happened; the stream is
     * closed in finally either way.
     */
    public static void write(File file, byte[] data) {
        FileOutputStream output = null;
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            output = new FileOutputStream(file);
            output.write(data);
        } catch (Exception e) {
            Log.error("WPK.File", "error when write", e);
        } finally {
            close(output);
        }
    }

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    public static void delete(File file) {
        // A file that does not exist is not an error; only a failed delete is logged.
        if (file != null && file.exists() && !file.delete()) {
            Log.info("WPK.File", "delete failed " + file);
        }
    }
}
