/*
 * Static helpers for plain file-system work: checking that a path exists, creating a directory
 * chain, deleting a directory tree bottom-up, and reading or writing a whole file as text. The
 * methods share no state, and each one opens and closes its own streams. Most failures are
 * absorbed: checks give false, reads give an empty string, and writes return quietly.
 */
package com.ta.audid.utils;

import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.Writer;

public class FileUtils {
    /**
     * A null or empty path, or any exception from the check, gives false.
     */
    public static boolean fileExists(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                return new File(str).exists();
            }
            return false;
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Deletes depth-first: files directly, subdirectories by recursion, and the directory itself
     * only after all its children are gone. The first failure stops the loop and returns false,
     * leaving later entries in place; a missing path or a plain file also gives false.
     */
    public static boolean deleteDirectory(String str) {
        String separator = File.separator;
        // Appends the separator when it is missing, so "a/b" becomes "a/b/".
        if (!str.endsWith(separator)) {
            str = str + separator;
        }
        File file = new File(str);
        if (!file.exists() || !file.isDirectory()) {
            return false;
        }
        File[] files = file.listFiles();
        boolean deleted = true;
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                String absolutePath = files[i].getAbsolutePath();
                File child = new File(absolutePath);
                // The entry is checked again through a fresh File; if it vanished since the
                // listing, that counts as a failure.
                if (child.exists() && child.isFile()) {
                    deleted = child.delete();
                } else {
                    deleted = false;
                }
                if (!deleted) {
                    break;
                }
            } else if (files[i].isDirectory()) {
                deleted = deleteDirectory(files[i].getAbsolutePath());
                if (!deleted) {
                    break;
                }
            }
        }
        if (!deleted) {
            return false;
        }
        return file.delete();
    }

    /**
     * Creates any missing parents too; an empty path, a false result from mkdirs or an exception
     * is not reported.
     */
    public static void makeDirectories(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                File file = new File(str);
                if (!file.exists()) {
                    file.mkdirs();
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Reads in 100-char chunks with the platform default charset. Any Exception yields "", which
     * looks the same as an empty file; other Throwables are rethrown after the reader is closed.
     */
    public static String readFile(String str) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(new FileInputStream(str));
            char[] buffer = new char[100];
            StringBuilder sb = new StringBuilder("");
            while (true) {
                int read = inputStreamReader.read(buffer);
                if (read == -1) {
                    break;
                }
                sb.append(buffer, 0, read);
            }
            String content = sb.toString();
            try {
                inputStreamReader.close();
            } catch (Exception ignored) {
            }
            return content;
        } catch (Exception e) {
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (Exception ignored) {
                }
            }
            return "";
        } catch (Throwable th) {
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (Exception ignored) {
                }
            }
            throw th;
        }
    }

    /**
     * Overwrites the file, creating it if needed, since FileWriter opens without append.
     * Exceptions are swallowed after both writers are closed; other Throwables are rethrown.
     */
    public static void writeFile(String str, String content) {
        BufferedWriter bufferedWriter = null;
        Writer fileWriter = null;
        try {
            fileWriter = new FileWriter(new File(str));
            bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(content);
            bufferedWriter.flush();
        } catch (Exception e) {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (Exception ignored) {
                }
            }
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (Exception ignored) {
                }
            }
            return;
        } catch (Throwable th) {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (Exception ignored) {
                }
            }
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (Exception ignored) {
                }
            }
            throw th;
        }
        // Reached only on success; the text was already flushed, so close errors are ignored.
        try {
            bufferedWriter.close();
        } catch (Exception ignored) {
        }
        try {
            fileWriter.close();
        } catch (Exception ignored) {
        }
    }
}
