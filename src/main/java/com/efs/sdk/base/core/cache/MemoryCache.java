/*
 * Holds log records in memory in a queue that several threads may add to at once. A file moved
 * into the cache is read into a new record, and the file is deleted only after its bytes have been
 * stored.
 */
package com.efs.sdk.base.core.cache;

import com.efs.sdk.base.core.record.LogRecord;
import com.efs.sdk.base.core.util.IoUtil;
import com.efs.sdk.base.core.util.Log;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Keeps log records in memory; a file moved into it is read into a record and deleted.
 */
public final class MemoryCache implements Cache {
    public final ConcurrentLinkedQueue<LogRecord> records = new ConcurrentLinkedQueue<>();

    @Override
    public final void store(LogRecord logRecord) {
        // A record without data is dropped.
        if (logRecord.data != null) {
            records.add(logRecord);
        }
    }

    @Override
    public final void moveIntoCache(File file) {
        LogRecord logRecord = new LogRecord();
        // If the read fails, nothing is stored and the file stays on disk.
        if (attachFile(file, logRecord)) {
            store(logRecord);
            IoUtil.delete(file);
        }
    }

    @Override
    public final boolean attachFile(File file, LogRecord logRecord) {
        try {
            // Reads the whole file into memory at once.
            logRecord.data = Files.readAllBytes(file.toPath());
            return true;
        } catch (Exception e) {
            Log.error("WPK.Cache", "error when read", e);
            return false;
        }
    }
}
