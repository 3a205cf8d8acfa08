/*
 * Sets a notification's large icon from an image URL on a background coroutine and posts the
 * notification once the image has loaded. showNotification launches on a shared IO scope, so the
 * caller returns at once. It calls loadImageFromUrl, which downloads and decodes the bitmap and
 * shrinks it to at most 1024 pixels per side. If the image cannot be fetched, no notification is
 * posted, and failures are only logged.
 */
package com.garsavan.common.push

import android.app.NotificationManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import androidx.core.app.NotificationCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

object NotificationHelper {
    /**
     * SupervisorJob keeps one failing launch from cancelling the scope and its other launches.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // 加载网络图片（带缩放处理）
    private fun loadImageFromUrl(imageUrl: String): Bitmap? {
        var connection: HttpURLConnection? = null
        var inputStream: InputStream? = null

        try {
            // 1. 创建HTTP连接
            val url = URL(imageUrl)
            connection = url.openConnection() as HttpURLConnection
            connection.doInput = true
            // Five-second connect and read limits keep a stalled host from holding an IO thread
            // indefinitely.
            connection.connectTimeout = 5000
            connection.readTimeout = 5000

            // 2. 连接网络
            connection.connect()

            // 3. 检查HTTP响应码
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                // Any status other than 200 gives no image, and the finally block still closes the
                // connection.
                Log.e("FcmPush", "HTTP error: ${connection.responseCode}")
                return null
            }

            // 4. 获取输入流
            inputStream = connection.inputStream

            // 5. 解码Bitmap
            val bitmap = BitmapFactory.decodeStream(inputStream)

            // 6. 检查Bitmap大小，如果太大则缩放
            bitmap?.let {
                // Scaling makes the longer side 1024 and keeps the aspect ratio. A 2048x1536 image
                // gets ratio 0.5 and becomes 1024x768. Images within 1024 on both sides are
                // returned as decoded.
                val maxSize = 1024
                if (it.width > maxSize || it.height > maxSize) {
                    val ratio = maxSize.toFloat() / maxOf(it.width, it.height)
                    val newWidth = (it.width * ratio).toInt()
                    val newHeight = (it.height * ratio).toInt()

                    // 创建缩放后的Bitmap
                    val scaledBitmap = Bitmap.createScaledBitmap(it, newWidth, newHeight, true)

                    // 如果创建了新的Bitmap，回收原始的
                    if (scaledBitmap != it) {
                        // createScaledBitmap can hand back the same instance, so the source is
                        // recycled only when a new copy exists, which frees its memory.
                        it.recycle()
                    }
                    return scaledBitmap
                }
                return it
            } ?: run {
                Log.e("FcmPush", "Failed to decode bitmap from stream")
                return null
            }

        } catch (e: Exception) {
            Log.e("FcmPush", "Error loading image from URL", e)
            return null
        } finally {
            // 7. 关闭资源
            inputStream?.close()
            connection?.disconnect()
        }
    }

    // 异步显示通知的方法
    private fun showNotification(
        imageUrl: String,
        notificationBuilder: NotificationCompat.Builder,
        notificationManager: NotificationManager,
        currentNotificationId: Int
    ) {
        // The builder gets the large icon and is built off the main thread. The notification for
        // this id is posted only after a bitmap loads.
        scope.launch {
            try {
                // 1. 在IO线程加载图片
                val bitmap = withContext(Dispatchers.IO) {
                    loadImageFromUrl(imageUrl)
                }

                if (bitmap != null) {
                    // 3. 更新通知
                    val notification = notificationBuilder
                        .setLargeIcon(bitmap)
                        .build()

                    // 4. 显示通知
                    try {
                        // notify with an id already in use replaces that notification, so the
                        // caller's id decides which entry gets the image.
                        notificationManager.notify(currentNotificationId, notification)
                        Log.d("FcmPush", "Notification updated with image")
                    } catch (e: Exception) {
                        Log.e("FcmPush", "Failed to update notification with image", e)
                    }
                } else {
                    Log.w("FcmPush", "Failed to load image from URL: $imageUrl")
                }
            } catch (e: Exception) {
                Log.e("FcmPush", "Error loading notification image asynchronously", e)
            }
        }
    }

}
