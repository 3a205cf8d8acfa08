/*
 * Watches the shared image and video MediaStore tables with two ContentObservers and turns each
 * change notification into a capture check. A change flows from MediaCaptureObserver.onChange to
 * reportMediaCapture. That method filters the URI, checks foreground state, the report cap and
 * read permission, queries the row into a CaptureInfo, and hands it to a fresh CaptureReporter for
 * dedupe and sending. startObserving must run first: it sets appContext and resets
 * captureReportCount and lastCaptureTime, which CaptureReporter also reads and writes.
 */
package com.garsavan.tracker.screenshot

import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import androidx.core.content.ContextCompat
import com.garsavan.basic.utils.blankj.AppUtils
import kotlin.math.abs

/**
 * 监听系统图片/视频新增数据，并校验系统媒体库对应记录。
 */
object ScreenshotDiagnoseReporter {

    const val TAG = "ScreenshotDiagnoseReporter"

    /**
     * Set only by startObserving; while it is null the permission check fails, so every capture is
     * handled as unpermitted.
     */
    var appContext: Context? = null

    /** 系统媒体库中的图片/视频新增记录信息 */
    data class CaptureInfo(
        val path: String,
        val displayName: String,
        val mimeType: String,
        val dateAddedSeconds: Long,
        val durationMs: Long,
        val timeMatched: Boolean,
        val hasPermission: Boolean
    )


    var imageObserver: MediaCaptureObserver? = null
    var videoObserver: MediaCaptureObserver? = null

    fun startObserving(context: Context) {
        // Once either observer is set, later calls return at once, so the counters are reset only
        // on the first start.
        if (imageObserver != null || videoObserver != null) return
        appContext = context.applicationContext
        captureReportCount = 0
        lastCaptureTime = 0L
        val resolver = context.contentResolver
        imageObserver = MediaCaptureObserver(MediaKind.IMAGE) { uri ->
            reportMediaCapture(resolver, MediaKind.IMAGE, uri)
        }.also {
            // notifyForDescendants is true so notifications on row URIs such as
            // .../images/media/42 reach this observer; the URI filter in reportMediaCapture
            // accepts only those.
            resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, it)
        }
        videoObserver = MediaCaptureObserver(MediaKind.VIDEO) { uri ->
            reportMediaCapture(resolver, MediaKind.VIDEO, uri)
        }.also {
            resolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, it)
        }
    }

    /**
     * Shared by images and videos; incremented only by CaptureReporter after an event is sent.
     */
    var captureReportCount = 0

    /** 兜底去重：ContentObserver 回调时间 */
    var lastCaptureTime = 0L


    fun reportMediaCapture(resolver: ContentResolver, kind: MediaKind, uri: Uri?) {
        uri ?: return
        val isValidMediaUri = runCatching {
            uri.pathSegments.size > 3 && TextUtils.isDigitsOnly(uri.pathSegments.last())
        }.getOrDefault(false)
        if (!isValidMediaUri) return
        // Repeats CaptureReporter's foreground and cap checks early so no query runs when the
        // event would be dropped anyway.
        if (!AppUtils.isAppForeground()) return
        if (captureReportCount > 20) return
        val onCaptured: (CaptureInfo) -> Unit = CaptureReporter(kind, uri)
        val context = appContext
        // From API 33 the per-kind READ_MEDIA_* permission is checked; before that,
        // READ_EXTERNAL_STORAGE.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (kind == MediaKind.IMAGE) {
                android.Manifest.permission.READ_MEDIA_IMAGES
            } else {
                android.Manifest.permission.READ_MEDIA_VIDEO
            }
        } else {
            android.Manifest.permission.READ_EXTERNAL_STORAGE
        }
        val hasPermission = context != null && ContextCompat.checkSelfPermission(
            context,
            permission
        ) == PackageManager.PERMISSION_GRANTED
        // Unpermitted captures get a placeholder with timeMatched true and hasPermission false, so
        // CaptureReporter sends them without file checks.
        if (!hasPermission) {
            onCaptured(
                CaptureInfo(
                    "",
                    "",
                    "",
                    System.currentTimeMillis() / 1000,
                    0L,
                    true,
                    false
                )
            )
            return
        }
        val projection = when (kind) {
            MediaKind.IMAGE -> {
                arrayOf(
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.RELATIVE_PATH,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_ADDED,
                    MediaStore.Images.Media.MIME_TYPE
                )
            }
            MediaKind.VIDEO -> {
                arrayOf(
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.RELATIVE_PATH,
                    MediaStore.Video.Media.DISPLAY_NAME,
                    MediaStore.Video.Media.DATE_ADDED,
                    MediaStore.Video.Media.MIME_TYPE,
                    MediaStore.Video.Media.DURATION
                )
            }
        }
        // Yields null when the query throws (logged), returns no cursor, or finds no row; use
        // closes the cursor.
        val info = runCatching {
            resolver.query(uri, projection, null, null, null)?.use { cursor ->
                if (!cursor.moveToFirst()) return@use null
                val path = getStringColumn(cursor, MediaStore.MediaColumns.DATA).orEmpty()
                val relativePath =
                    getStringColumn(cursor, MediaStore.MediaColumns.RELATIVE_PATH).orEmpty()
                val displayName =
                    getStringColumn(cursor, MediaStore.MediaColumns.DISPLAY_NAME).orEmpty()
                val dateAddedIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED)
                // A missing DATE_ADDED becomes 0, which then fails the time match below.
                val dateAdded = if (dateAddedIndex >= 0 && !cursor.isNull(dateAddedIndex)) {
                    cursor.getLong(dateAddedIndex)
                } else {
                    0L
                }
                val mimeType = getStringColumn(cursor, MediaStore.MediaColumns.MIME_TYPE).orEmpty()
                val duration = if (kind == MediaKind.VIDEO) {
                    val idx = cursor.getColumnIndex(MediaStore.Video.Media.DURATION)
                    if (idx >= 0 && !cursor.isNull(idx)) cursor.getLong(idx) else 0L
                } else {
                    0L
                }

                val nowSeconds = System.currentTimeMillis() / 1000
                // Matches within 10 seconds either side: with nowSeconds 1000, dateAdded 995 gives
                // 5 and matches, while 985 gives 15 and does not.
                val timeMatched = abs(nowSeconds - dateAdded) <= 10
                // The path falls back to RELATIVE_PATH when DATA is blank.
                CaptureInfo(
                    path = path.ifBlank { relativePath },
                    displayName = displayName,
                    mimeType = mimeType,
                    dateAddedSeconds = dateAdded,
                    durationMs = duration,
                    timeMatched = timeMatched,
                    hasPermission = true
                )
            }
        }.onFailure { th ->
            Log.e(TAG, "queryCaptureInfo error: uri=$uri", th)
        }.getOrNull()

        // A null result becomes a permitted placeholder with an empty path, which CaptureReporter
        // drops at its file check.
        onCaptured(
            info ?: CaptureInfo(
                "",
                "",
                "",
                System.currentTimeMillis() / 1000,
                0L,
                true,
                true
            )
        )
    }

    /**
     * Returns null when the column is absent from the cursor or holds null; callers turn that into
     * an empty string.
     */
    fun getStringColumn(cursor: Cursor, columnName: String): String? {
        val index = cursor.getColumnIndex(columnName)
        return if (index >= 0 && !cursor.isNull(index)) cursor.getString(index) else null
    }



    /**
     * 监听图片/视频类型，用于埋点上报。
     */
    enum class MediaKind(val value: String) {
        /** 图片 */
        IMAGE("image"),
        /** 视频 */
        VIDEO("video")
    }


    /**
     * Its Handler uses the main looper, so onChange, the MediaStore query and the report all run
     * on the main thread.
     */
    class MediaCaptureObserver(
        private val kind: MediaKind,
        private val callback: (Uri?) -> Unit
    ) : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            super.onChange(selfChange, uri)
            // The uri may be null; reportMediaCapture returns at once for null.
            callback(uri)
        }
    }


}
