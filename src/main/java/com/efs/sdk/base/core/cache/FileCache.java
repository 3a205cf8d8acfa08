/*
 * Disk-backed cache whose files live under the directory FileUtil2 builds from the root directory
 * and app id. store writes a record's bytes to a file named by IoUtil, moveIntoCache copies an
 * existing file there and then removes the source, and attachFile links a present file to a
 * record.
 */
package com.efs.sdk.base.core.cache;

import com.efs.sdk.base.core.config.Constants;
import com.efs.sdk.base.core.record.LogRecord;
import com.efs.sdk.base.core.util.FileUtil2;
import com.efs.sdk.base.core.util.IoUtil;
import com.efs.sdk.base.core.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Random;

public final class FileCache implements Cache {
    @Override
    public final void store(LogRecord logRecord) {
        // Records without data are skipped, so no file is written for them.
        if (logRecord.data == null) {
            return;
        }
        String fileName = IoUtil.fileName(logRecord);
        File dir = FileUtil2.getDir(Constants.ROOT_DIR, Constants.APP_ID);
        IoUtil.write(new File(dir, fileName), logRecord.data);
    }

    @Override
    public final void moveIntoCache(File orgFile) {
        File toDir = FileUtil2.getDir(Constants.ROOT_DIR, Constants.APP_ID);
        Random random = IoUtil.random;
        // Copy buffer of 512 KiB (512 × 1024 bytes); a 1 MiB file takes two full reads plus the
        // final read that returns -1.
        byte[] buffer = new byte[524288];
        File parent = toDir.getParentFile();
        // Creates the parent of the cache directory so the output stream can be opened.
        if (!parent.exists()) {
            parent.mkdirs();
        }
        // When the cache path is an existing directory, the copy keeps the source's name inside
        // it, e.g. a.log is written as a.log in that directory.
        if (toDir.isDirectory()) {
            toDir = new File(toDir, orgFile.getName());
        }
        FileInputStream input = null;
        OutputStream output = null;
        try {
            input = new FileInputStream(orgFile);
            output = new FileOutputStream(toDir);
            while (true) {
                int lng = input.read(buffer);
                if (lng == -1) {
                    break;
                }
                output.write(buffer, 0, lng);
            }
        } catch (Exception e) {
            Log.error("WPK.File", "error when copy", e);
            // Returning here skips the delete below, so on any copy error the source file is left
            // in place.
            return;
        } finally {
            IoUtil.close(input);
            IoUtil.close(output);
        }
        // Reached only after a complete copy, with both streams already closed by the finally
        // block.
        IoUtil.delete(orgFile);
    }

    @Override
    public final boolean attachFile(File file, LogRecord logRecord) {
        // A missing file leaves the record untouched and gives false; otherwise the record points
        // at the file, is flagged as file-backed and gets state 1.
        if (!file.exists()) {
            return false;
        }
        logRecord.file = file;
        logRecord.flags.file = true;
        logRecord.meta.state = 1;
        return true;
    }
}
