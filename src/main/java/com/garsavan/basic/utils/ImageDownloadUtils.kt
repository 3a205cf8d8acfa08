/*
 * Downloads an image over HTTP into memory and writes it into the device's shared Pictures
 * collection. downloadAndSaveImageToGallery is the public entry point. On the IO dispatcher it
 * calls downloadImage, builds a timestamped filename whose extension follows the URL suffix, then
 * uses saveImageToMediaStore on API 29 and above or saveImageToPictures below that. Failures are
 * logged and returned as null, false or a Result.failure rather than thrown to the caller.
 */
package com.garsavan.basic.utils

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import com.garsavan.basic.utils.blankj.LogUtils

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 图片下载和保存工具类
 * 支持从URL下载图片并保存到相册
 */
object ImageDownloadUtils {

    /**
     * 从URL下载图片
     *
     * @param imageUrl 图片URL
     * @return 图片字节数组，失败返回null
     */
    private fun downloadImage(imageUrl: String): ByteArray? {
        var inputStream: InputStream? = null
        var connection: HttpURLConnection? = null
        return try {
            val url = URL(imageUrl)
            connection = url.openConnection() as HttpURLConnection
            // Both values are in milliseconds: 30 s to connect and 30 s for each blocking read.
            connection.connectTimeout = 30000
            connection.readTimeout = 30000
            connection.requestMethod = "GET"
            connection.connect()

            val responseCode = connection.responseCode
            // Any status other than 200 returns null before the body is read, and the whole body
            // is then held in memory as one array.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                LogUtils.d("ImageDownloadUtils", "HTTP响应码异常: $responseCode")
                return null
            }

            inputStream = connection.inputStream

            // 使用readBytes()读取图片字节数据
            inputStream!!.readBytes()
        } catch (e: Exception) {
            LogUtils.d("ImageDownloadUtils", "下载图片异常: ${e.message}", e)
            null
        } finally {
            // The finally block also runs on the early null return, so the stream and connection
            // are released on every path through the try.
            inputStream?.close()
            connection?.disconnect()
        }
    }

    /**
     * 保存图片到相册（适用于Android 9及以下）
     *
     * @param context 上下文
     * @param filename 文件名
     * @param imageData 图片数据
     * @return 是否保存成功
     */
    private fun saveImageToPictures(context: Context, filename: String, imageData: ByteArray): Boolean {
        val picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        val appDir = File(
            picturesDir,
            "image"
        )
        // Files go under Pictures/image; if the directory cannot be created, the method returns
        // false before any file is opened.
        if (!appDir.exists()) {
            val created = appDir.mkdirs()
            if (!created) {
                LogUtils.d("ImageDownloadUtils", "创建目录失败: ${appDir.absolutePath}")
                return false
            }
        }

        val imageFile = File(appDir, filename)

        var fos: FileOutputStream? = null
        return try {
            fos = FileOutputStream(imageFile)
            fos.write(imageData)
            fos.flush()

            // 通知媒体扫描器
            val contentValues = ContentValues().apply {
                // This registers the written path with MediaStore so gallery apps can list it; the
                // MIME type is image/jpeg whatever extension the filename has.
                put(MediaStore.Images.Media.DATA, imageFile.absolutePath)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            }
            context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

            LogUtils.log(3, "ImageDownloadUtils", "图片保存成功: ${imageFile.absolutePath}")
            true
        } catch (e: Exception) {
            LogUtils.d("ImageDownloadUtils", "保存图片文件失败: ${e.message}", e)
            false
        } finally {
            fos?.close()
        }
    }

    /**
     * 使用MediaStore保存图片（适用于Android 10及以上）
     *
     * @param context 上下文
     * @param filename 文件名
     * @param imageData 图片数据
     * @return 是否保存成功
     */
    private fun saveImageToMediaStore(context: Context, filename: String, imageData: ByteArray): Boolean {
        // 获取应用名称
        val appName = try {
            val applicationInfo = context.applicationInfo
            val stringId = applicationInfo.labelRes
            // A labelRes of 0 means the label is a literal string, so nonLocalizedLabel is read
            // instead; if either lookup throws, the folder name falls back to Images.
            if (stringId == 0) {
                applicationInfo.nonLocalizedLabel.toString()
            } else {
                context.getString(stringId)
            }
        } catch (e: Exception) {
            LogUtils.d("ImageDownloadUtils", "获取应用名称失败: ${e.message}", e)
            "Images"
        }

        val contentValues = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, filename)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + appName)
            // A pending entry stays hidden from other apps until IS_PENDING is reset to 0 after
            // the bytes are written.
            put(MediaStore.Images.Media.IS_PENDING, 1)
        }

        val resolver = context.contentResolver
        val imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

        return if (imageUri != null) {
            var outputStream: OutputStream? = null
            try {
                outputStream = resolver.openOutputStream(imageUri)
                outputStream?.write(imageData)
                outputStream?.flush()

                contentValues.clear()
                contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                resolver.update(imageUri, contentValues, null, null)

                LogUtils.log(3, "ImageDownloadUtils", "图片保存到MediaStore成功: $imageUri")
                true
            } catch (e: Exception) {
                LogUtils.d("ImageDownloadUtils", "写入MediaStore失败: ${e.message}", e)
                // 删除失败的URI
                resolver.delete(imageUri, null, null)
                false
            } finally {
                outputStream?.close()
            }
        } else {
            LogUtils.d("ImageDownloadUtils", "创建MediaStore URI失败")
            false
        }
    }

    /**
     * 从URL下载图片并保存到相册
     *
     * @param imageUrl 图片URL
     * @param context 上下文
     * @return 保存成功时返回文件名
     */
    suspend fun downloadAndSaveImageToGallery(
        imageUrl: String,
        context: Context
    ): Result<String> = withContext(Dispatchers.IO) {
        try {
            LogUtils.log(3, "ImageDownloadUtils", "开始下载图片: $imageUrl")

            // 下载图片
            val imageData = downloadImage(imageUrl)
            // Null covers both non-200 responses and any download exception; the details appear
            // only in the log.
            if (imageData == null) {
                LogUtils.d("ImageDownloadUtils", "下载图片失败")
                return@withContext Result.failure(Exception("下载图片失败"))
            }

            LogUtils.log(3, "ImageDownloadUtils", "图片下载成功，大小: ${imageData.size} bytes")

            // 生成文件名
            val filename = "${System.currentTimeMillis()}.${
                when {
                    imageUrl.endsWith(".png") -> "png"
                    imageUrl.endsWith(".jpg") || imageUrl.endsWith(".jpeg") -> "jpg"
                    imageUrl.endsWith(".webp") -> "webp"
                    else -> "jpg"
                }
            }"

            // 保存图片
            val saveSuccess = try {
                // The surrounding catch turns a save exception into false, so it surfaces as the
                // generic save failure rather than as the exception itself.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    saveImageToMediaStore(context, filename, imageData)
                } else {
                    saveImageToPictures(context, filename, imageData)
                }
            } catch (e: Exception) {
                LogUtils.d("ImageDownloadUtils", "保存图片异常: ${e.message}", e)
                false
            }

            if (saveSuccess) {
                LogUtils.log(3, "ImageDownloadUtils", "图片保存成功")
                Result.success(filename)
            } else {
                LogUtils.d("ImageDownloadUtils", "图片保存失败")
                Result.failure(Exception("保存图片失败"))
            }
        } catch (e: Exception) {
            // This is reached only for exceptions not already handled by the helpers or the save
            // step, and the caught exception is passed through unchanged.
            LogUtils.d("ImageDownloadUtils", "下载或保存图片异常: ${e.message}", e)
            Result.failure(e)
        }
    }
}
