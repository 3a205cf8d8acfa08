/*
 * Saves bitmaps to files and closes streams without throwing.
 */
package com.alibaba.pictures.richtext.tool

import android.graphics.Bitmap
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream

object FileUtil {
    /** Writes bitmap to path as PNG (lossless), creating the parent directory. */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap, path: String) {
        val file = File(path)
        // If the directory cannot be made, the FileOutputStream constructor throws to the caller.
        file.parentFile?.mkdirs()
        // use closes the stream even when compress throws; PNG ignores the quality value.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            // Any failure to close is swallowed.
            closeable?.close()
        } catch (e: Exception) {
        }
    }
}
