/*
 * Contract for caches that store log records, take in existing files and attach files to records.
 */
package com.efs.sdk.base.core.cache;

import com.efs.sdk.base.core.record.LogRecord;

import java.io.File;

public interface Cache {
    void moveIntoCache(File file);

    boolean attachFile(File file, LogRecord logRecord);

    void store(LogRecord logRecord);
}
