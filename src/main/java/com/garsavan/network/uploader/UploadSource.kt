/*
 * Wraps the two kinds of upload input, a file on disk and an Android content URI, behind one
 * sealed type so an uploader can ask either one for a file name and an OkHttp RequestBody.
 * FromFile hands the file straight to OkHttp with a MIME type guessed from the given name. FromUri
 * builds a streaming body that reads size and bytes through the application's ContentResolver each
 * time it is asked. Building a FromUri touches the cache directory and may throw IOException.
 */
package com.garsavan.network.uploader

import android.net.Uri
import android.provider.OpenableColumns
import com.garsavan.basic.CoreApplication
import java.io.File
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okio.BufferedSink
import okio.source

sealed class UploadSource {

    /** 上传文件的内容流。 */
    abstract fun toRequestBody(): RequestBody

    /** 上传时的文件名。 */
    abstract fun getFileName(): String

    /** 由 File 文件上传 */
    data class FromFile(val file: File, private val fileName: String) : UploadSource() {
        override fun getFileName(): String = fileName

        override fun toRequestBody(): RequestBody {
            // The MIME type comes from the name passed in, not from the file on disk; a file
            // stored as x.tmp but uploaded as "a.png" is sent as image/png.
            val mimeType = guessMimeType(fileName)
            return file.asRequestBody(mimeType.toMediaTypeOrNull())
        }
    }

    /** 由 Android URI 文件上传 */
    data class FromUri @Throws(IOException::class) constructor(
        val uri: Uri,
        private val fileName: String,
        val context: CoreApplication
    ) : UploadSource() {

        init {
            val tempFile = File.createTempFile("upload_uri_", null, context.cacheDir)
            tempFile.delete()
        }

        override fun getFileName(): String = fileName

        override fun toRequestBody(): RequestBody {
            // The provider's reported type wins, and the name-based guess is used only when it
            // reports none; a string OkHttp cannot parse leaves mediaType null.
            val contentType = context.contentResolver.getType(uri) ?: guessMimeType(fileName)
            val mediaType = contentType.toMediaTypeOrNull()

            return object : RequestBody() {
                override fun contentType() = mediaType

                // The size comes from the SIZE column of the first row. A null cursor, an empty
                // result, a missing column or any exception gives -1, which OkHttp treats as an
                // unknown length.
                override fun contentLength(): Long {
                    return try {
                        context.contentResolver.query(uri, null, null, null, null)
                            ?.use { cursor ->
                                if (cursor.moveToFirst()) {
                                    val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                                    if (sizeIndex >= 0) cursor.getLong(sizeIndex) else -1L
                                } else -1L
                            } ?: -1L
                    } catch (e: Exception) {
                        -1L
                    }
                }

                // A new stream is opened on every call, and use closes it after copying; a null
                // stream is turned into an IOException.
                override fun writeTo(sink: BufferedSink) {
                    context.contentResolver.openInputStream(uri)?.source()?.use { source ->
                        sink.writeAll(source)
                    } ?: throw IOException("Cannot open InputStream from URI: $uri")
                }
            }
        }
    }
}
