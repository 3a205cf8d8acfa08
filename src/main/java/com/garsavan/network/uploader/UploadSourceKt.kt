/*
 * Maps a file name's extension to a MIME type for upload bodies, with a generic binary type as the
 * fallback.
 */
@file:JvmName("UploadSourceKt")

package com.garsavan.network.uploader

/**
 * Matching is case-sensitive, so "photo.PNG" falls through to application/octet-stream.
 */
fun guessMimeType(fileName: String): String {
    return when {
        fileName.endsWith(".png") -> "image/png"
        fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") -> "image/jpeg"
        fileName.endsWith(".pdf") -> "application/pdf"
        else -> "application/octet-stream"
    }
}
