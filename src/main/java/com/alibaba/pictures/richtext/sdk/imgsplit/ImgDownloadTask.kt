/*
 * Downloads one image for a TaskInfoImgLoad and reports either the local file path or a failure to
 * the task listener. doTask builds a DownloadRequest holding a single Item with the resolved URL,
 * plus a Param carrying the per-item cache flag and the image directory. It then hands the request
 * to Downloader with a listener that maps its two callbacks onto onFail and onFinish. Results
 * arrive asynchronously through that listener rather than as a return value.
 */
package com.alibaba.pictures.richtext.sdk.imgsplit

import android.content.Context

import com.alibaba.pictures.richtext.init.RichText
import com.alibaba.pictures.richtext.sdk.cache.ImgSplitFileCache
import com.alibaba.pictures.richtext.tool.ImgLogger
import com.alibaba.pictures.richtext.tool.OrangeConfig
import com.taobao.downloader.Downloader
import com.taobao.downloader.request.DefaultDownloadListener
import com.taobao.downloader.request.DownloadRequest
import com.taobao.downloader.request.Item
import com.taobao.downloader.request.Param

class ImgDownloadTask(val context: Context, taskInfo: TaskInfoImgLoad) : Task<TaskInfoImgLoad, String>(taskInfo) {

    override fun doTask(listener: TaskListener<TaskInfoImgLoad, String>) {
        // The URL is resolved through the biz config first, so the request may use a different URL
        // from taskInfo.imgUrl.
        val imgUrl = RichText.configure!!.getConfigValue(taskInfo.imgUrl)
        val canCache = OrangeConfig.canUseImgCache(taskInfo.getItemId())
        ImgLogger.logError("ImgDownloadTask isCanUseCache = $canCache imgUrl = $imgUrl")
        val downloadRequest = DownloadRequest()
        val urlList = ArrayList<Item>()
        downloadRequest.a = urlList
        val param = Param()
        downloadRequest.b = param
        val item = Item()
        item.a = imgUrl
        urlList.add(item)
        param.g = canCache
        param.e = ImgSplitFileCache.getImgDir(context)
        // submit the download request
        Downloader.b().a(downloadRequest, object : DefaultDownloadListener() {
            override fun b(code: Int, url: String?, message: String?) {
                // The numeric code is passed on as a string, and a null message becomes "unknown".
                listener.onFail(taskInfo, code.toString(), message?:"unknown")
            }

            override fun d(url: String?, filePath: String) {
                listener.onFinish(taskInfo, filePath)
            }
        })
    }
}
