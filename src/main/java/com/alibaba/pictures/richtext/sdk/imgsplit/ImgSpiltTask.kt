/*
 * Cuts one downloaded image file into horizontal strips and reports the strip files through the
 * task listener. doTask first reads only the bounds and MIME type, and small or unsupported images
 * come back whole as the original file at index 0. Otherwise it picks a power-of-two sample size
 * and derives the strip height from the width ratio. One BitmapRegionDecoder then decodes every
 * strip, which is saved under the split cache directory. The decoder and the input stream are
 * released in finally on every path.
 */
package com.alibaba.pictures.richtext.sdk.imgsplit

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Rect

import com.alibaba.pictures.richtext.sdk.bean.ImgFile
import com.alibaba.pictures.richtext.sdk.cache.ImgSplitFileCache
import com.alibaba.pictures.richtext.tool.FileUtil
import com.alibaba.pictures.richtext.tool.ImgLogger
import com.alibaba.pictures.richtext.tool.Md5Util

import java.io.File
import java.io.FileInputStream

class ImgSpiltTask(val context: Context, taskInfo: TaskInfoImgSplit) : Task<TaskInfoImgSplit, SplitResult>(taskInfo) {

    override fun doTask(listener: TaskListener<TaskInfoImgSplit, SplitResult>) {
        // block until the task lock is free
        synchronized(lock) {}
        val begin = System.currentTimeMillis()
        val path = taskInfo.filePath
        // sliceRow serves as the target strip width and sliceCol as the pixel-count threshold for
        // splitting.
        val expectImgWidth: Int = taskInfo.sliceRow
        val pixelLimit: Int = taskInfo.sliceCol
        val configUrl = taskInfo.imgUrl

        var mDecoder: BitmapRegionDecoder? = null
        var fileInputStream: FileInputStream? = null
        try {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)
            val originalWidth = options.outWidth
            val originalHeight = options.outHeight
            val mineType = options.outMimeType
            ImgLogger.logError("图像本地切片开始:RegionDecoder start:" +
                    "type ="+ mineType+" w =$originalWidth h =$originalHeight ${Thread.currentThread().name} url =$configUrl")
            // Bounds decoding gives non-positive sizes when the file cannot be read as an image,
            // so the task fails with code -1.
            if (originalWidth <= 0 || originalHeight <= 0) {
                listener.onFail(taskInfo, "-1", "unknown pic width and height")
                return
            }
            val isSupport = mineType != null && (mineType.startsWith("image/jpeg")
                    || mineType.startsWith("image/png")
                    || mineType.startsWith("image/webp")
                    || mineType.startsWith("image/heif"))

            // An image with no more pixels than pixelLimit, or of any other MIME type, is passed
            // through whole instead of split.
            if (originalWidth * originalHeight <= pixelLimit
                || !isSupport) {
                listener.onFinish(taskInfo, SplitResult(false, ArrayList<ImgFile>(1).apply { this.add(ImgFile(originalWidth, originalHeight, path, 0)) }, false))
                return
            }
            //计算Region区域解码倍率 inSampleSize
            var inSampleSize = 1
            // The sample size doubles while the doubled target width still fits: width 1500 and
            // target 375 give 1, then 2, then 4, stopping because 3000 > 1500.
            while ((expectImgWidth * inSampleSize * 2) <= originalWidth) {
                inSampleSize *= 2
            }
            // Each strip covers the source height of 500 target-width rows, so 1500 / 375 * 500 =
            // 2000 source rows.
            val splitHeight = (originalWidth / expectImgWidth.toFloat() * 500f).toInt()
            fileInputStream = FileInputStream(File(path))
            mDecoder = BitmapRegionDecoder.newInstance(fileInputStream, false)
            // Rounding up turns the remainder into a shorter last strip: a height of 4500 gives 3
            // parts, and the last spans rows 4000 to 4500.
            var partCount = originalHeight / splitHeight
            if (originalHeight % splitHeight > 0) partCount++
            val rect = Rect()
            val urlList = ArrayList<ImgFile>(partCount)
            for (i in 0 until partCount) {
                awaitIdle()
                val startY = i * splitHeight
                var endY = startY + splitHeight
                if (endY > originalHeight) {
                    endY = originalHeight
                }
                // Kotlin indexed assignment that calls Rect.set(0, startY, originalWidth, endY),
                // selecting a full-width strip.
                rect[0, startY, originalWidth] = endY
                val part = BitmapFactory.Options()
                part.inSampleSize = inSampleSize
                part.inJustDecodeBounds = false
                val bitmap = mDecoder!!.decodeRegion(rect, part)
                //保存切片文件
                val imgPartFileName: String = "img_" + configUrl + "_" + i
                // The name depends only on the URL and the index, so splitting the same URL again
                // writes to the same files.
                val md5Name = Md5Util.md5(imgPartFileName)
                val temp = File(ImgSplitFileCache.getSplitDir(context), md5Name)
                FileUtil.saveBitmap(bitmap, temp.absolutePath)
                urlList.add(ImgFile(bitmap.width, bitmap.height, temp.absolutePath, i))
                bitmap.recycle()
                ImgLogger.logError("图像本地切片信息:RegionDecoder part info:" +
                        "inSampleSize=" + inSampleSize + " originalW=" + originalWidth + " originalH=" + originalHeight + " expectImgWidth=" + expectImgWidth + " splitHeight=" + splitHeight +
                        " ; splitBitmapW=" + bitmap.width + " splitBitmapH=" + bitmap.height + " splitConfig=" + bitmap.config.name + " url =$configUrl")
            }
            listener.onFinish(taskInfo, SplitResult(true, urlList, false))
        } catch (exception: Exception) {
            exception.printStackTrace()
            listener.onFail(taskInfo, "-2", exception.message?:"unknown")
        }finally {
            try {
                mDecoder?.recycle()
            }catch (ex: Exception) {
                ex.printStackTrace()
            }
            try {
                fileInputStream?.close()
            }catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        // Runs after success or the catch path; the early returns above skip this log.
        ImgLogger.logError("图像本地切片结束:RegionDecoder decode finish cost:= ${System.currentTimeMillis() - begin}" +
                " ms ${Thread.currentThread().name} url =$configUrl")
    }

}
