/*
 * Handles the outcome of downloading one image of a rich-text item and turns it into a
 * SplitImgTextResult sent to listener.onSplit at slot index. A download failure reports an alarm
 * and sends a failed result holding one IMG_FAIL bean. A success first looks for a split list
 * cached on disk for this URL and file path. It uses that list directly if found; otherwise it
 * submits a split task to the shared split manager. The split callback maps each piece to an
 * ImgTextBean, and it writes fresh multi-piece results to disk when OrangeConfig allows caching
 * for the item.
 */
package com.alibaba.pictures.richtext.sdk.imgsplit

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.alibaba.pictures.richtext.sdk.bean.ErrType
import com.alibaba.pictures.richtext.sdk.bean.FailInfo
import com.alibaba.pictures.richtext.sdk.bean.ImgFile
import com.alibaba.pictures.richtext.sdk.bean.ImgTextBean
import com.alibaba.pictures.richtext.sdk.bean.ImgTextType
import com.alibaba.pictures.richtext.sdk.bean.SplitImgTextResult
import com.alibaba.pictures.richtext.sdk.cache.ImgSplitFileCache
import com.alibaba.pictures.richtext.sdk.func.ISplitListener
import com.alibaba.pictures.richtext.sdk.htmlparser.HtmlParserManager
import com.alibaba.pictures.richtext.tool.FileUtil
import com.alibaba.pictures.richtext.tool.ImgLogger
import com.alibaba.pictures.richtext.tool.OrangeConfig
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.charset.Charset

/**
 * index selects the slot passed to onSplit, and pos is stored in every result and alarm.
 */
class SplitTaskListener(
    private val imgUrl: String,
    private val processor: ImgTextSplitProcessor,
    private val convertedItem: HtmlParserManager.ConvertedItem,
    private val listener: ISplitListener,
    private val index: Int,
    private val pos: Int
) : TaskListener<TaskInfoImgLoad, String> {
    /**
     * After the alarm, onSplit is still called with a failed result containing one IMG_FAIL bean,
     * so this slot always gets an entry.
     */
    override fun onFail(info: TaskInfoImgLoad, code: String, msg: String) {
        processor.alarm.onError(
            ErrType.IMG_DOWNLOAD_FAIL, FailInfo(
                code, msg, hashMapOf(
                    "type" to "图片下载失败",
                    "pos" to "$pos",
                    "imgUrl" to info.imgUrl,
                    "itemId" to processor.itemId
                )
            )
        )
        ImgLogger.logError("Split ing : 下载失败 url=${info.imgUrl}  code=$code msg=$msg  ")
        listener.onSplit(index, SplitImgTextResult(pos, false).apply {
            errCode = code
            errMsg = msg
            add(
                ImgTextBean(
                    ImgTextType.IMG_FAIL,
                    convertedItem
                )
            )
        })
    }


    /**
     * out is the path of the downloaded file. It becomes splitInfo.filePath and is also the key
     * used in the cache lookup below.
     */
    override fun onFinish(info: TaskInfoImgLoad, out: String) {
        ImgLogger.logError("Split ing : 下载成功 url=$imgUrl  filePath=$out")
        val itemId = processor.itemId
        val activity = processor.activity
        //图片切成小图
        val splitInfo = TaskInfoImgSplit(
            processor.screenWidth,
            processor.splitHeightLimit,
            itemId,
            out,
            imgUrl
        )
        // Both the cache path and the split task manager deliver their results through this
        // listener.
        val splitListener = object : TaskListener<TaskInfoImgSplit, SplitResult> {
            override fun onFail(info: TaskInfoImgSplit, code: String, msg: String) {
                processor.alarm.onError(
                    ErrType.IMG_LOCAL_SPLIT_FAIL, FailInfo(
                        code, msg, hashMapOf(
                            "type" to "图片本地剪裁失败",
                            "pos" to "$pos",
                            "itemId" to processor.itemId,
                            "imgUrl" to info.imgUrl
                        )
                    )
                )
                ImgLogger.logError("Split ing : 本地切片失败 url=${info.imgUrl}  code=$code msg=$msg  ")
                // As on download failure, the slot receives a failed result holding a single
                // IMG_FAIL bean.
                listener.onSplit(index, SplitImgTextResult(pos, false).apply {
                    errCode = code
                    errMsg = msg
                    add(
                        ImgTextBean(
                            ImgTextType.IMG_FAIL,
                            convertedItem
                        )
                    )
                })
            }

            override fun onFinish(info: TaskInfoImgSplit, out: SplitResult) {
                val size = out.list.size
                val finished = out.finished
                ImgLogger.logError(
                    "Split 本地切片成功：size=${size} 是否使用磁盘缓存=$finished imgUrl" +
                            " =${info.imgUrl} filePath =${info.filePath}"
                )
                // Results passed in with finished true (cache hits below) are never written back.
                // Results with a single piece are never cached. For example, a fresh split into 3
                // pieces is written; the same 3 pieces read from cache are not.
                if (!finished && out.list.size > 1) {
                    // store the split result on disk for later reuse
                    val canUseImgCache = OrangeConfig.canUseImgCache(itemId)
                    if (canUseImgCache) {
                        try {
                            // The cache file is looked up by image URL and downloaded file path,
                            // the same pair the read path uses.
                            val file = ImgSplitFileCache.getImgFile(activity, info.imgUrl, info.filePath)
                            if (file.exists() && file.isFile) {
                                file.delete()
                            }
                            // The cache content is the piece list serialized as JSON and encoded
                            // as UTF-8.
                            val toJSONString = JSON.toJSONString(out.list)
                            val byteArray = toJSONString.toByteArray(Charsets.UTF_8)
                            if (file.exists()) {
                                file.delete()
                            }
                            // A failed write is swallowed. Errors from getImgFile or from
                            // serialization are caught by the outer catch, and the result is still
                            // delivered below.
                            var stream: FileOutputStream? = null
                            try {
                                stream = FileOutputStream(file)
                                stream.write(byteArray)
                                stream.flush()
                            } catch (e: Throwable) {
                                // a failed write only leaves the cache incomplete
                            } finally {
                                FileUtil.closeQuietly(stream)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                // Each piece becomes one bean. Its type is IMG_LOCAL_SPLIT_FILE when out.isSplit
                // is true and IMG_LOCAL_FULL_FILE otherwise.
                val list = out.list.map {
                    ImgTextBean(
                        if (out.isSplit) ImgTextType.IMG_LOCAL_SPLIT_FILE
                        else ImgTextType.IMG_LOCAL_FULL_FILE, convertedItem, it
                    )
                }
                listener.onSplit(index, SplitImgTextResult(pos, true).apply {
                    addAll(list)
                })
            }

        }
        val splitTaskManager = processor.splitTaskManager
        // reuse the split files cached on disk while every one of them still exists
        var cachedList: ArrayList<ImgFile>? = null
        try {
            if (OrangeConfig.canUseImgCache(itemId)) {
                // Uses the split manager's context here, while the write uses the activity. Both
                // calls pass the URL and the downloaded path.
                val file = ImgSplitFileCache.getImgFile(splitTaskManager.context, imgUrl, out)
                if (file.exists() && file.isFile) {
                    var bytes: ByteArray? = null
                    if (file.exists()) {
                        var input: FileInputStream? = null
                        try {
                            input = FileInputStream(file)
                            var output: ByteArrayOutputStream? = null
                            try {
                                output = ByteArrayOutputStream()
                                val buffer = ByteArray(1024)
                                // Copies the file in 1024-byte chunks until read returns 0 or -1.
                                while (true) {
                                    val read = input.read(buffer)
                                    if (read <= 0) {
                                        break
                                    }
                                    output.write(buffer, 0, read)
                                }
                                output.flush()
                                bytes = output.toByteArray()
                            } catch (e: Throwable) {
                                bytes = null
                            } finally {
                                FileUtil.closeQuietly(output)
                            }
                        } catch (e: Throwable) {
                            bytes = null
                        } finally {
                            FileUtil.closeQuietly(input)
                        }
                    }
                    // If reading failed, bytes is null and the !! throws. The outer catch absorbs
                    // that, and the image is split again.
                    val list = JSON.parseObject(
                        String(bytes!!, Charset.forName("utf-8")),
                        object : TypeReference<ArrayList<ImgFile>>() {}
                    )
                    // The cached list is accepted only if it is non-empty and every piece file
                    // still exists. One missing piece discards the whole list.
                    if (list != null && list.isNotEmpty() && list.all {
                            val imgFile = File(it.imgFilePath)
                            imgFile.exists() && imgFile.isFile
                        }) {
                        cachedList = list
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (cachedList != null && cachedList.isNotEmpty()) {
            // A cache hit calls onFinish directly on the current thread with finished true, which
            // skips the rewrite. Otherwise the split runs as a submitted task.
            splitListener.onFinish(splitInfo, SplitResult(cachedList.size > 1, cachedList, true))
        } else {
            splitTaskManager.submit(splitInfo, splitListener)
        }
    }
}
