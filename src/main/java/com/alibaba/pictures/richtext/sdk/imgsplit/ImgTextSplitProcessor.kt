/*
 * Holds the per-item state that the image-splitting steps share: the item id, the process-wide
 * download and split task managers, the content width, and a height limit for split pieces.
 * SplitTaskListener reads these fields when it builds split tasks and reports alarms.
 * processRaw4Split only parses the input body and leaves all splitting to its listener.
 */
package com.alibaba.pictures.richtext.sdk.imgsplit

import android.app.Activity
import com.alibaba.pictures.richtext.sdk.bean.RichInput
import com.alibaba.pictures.richtext.sdk.bean.RichParams
import com.alibaba.pictures.richtext.sdk.datacreator.ProcessListener
import com.alibaba.pictures.richtext.sdk.func.Action4RichText
import com.alibaba.pictures.richtext.sdk.func.AlarmAble
import com.alibaba.pictures.richtext.tool.ToolP
import com.taobao.downloader.Configuration

class ImgTextSplitProcessor(val activity: Activity, val params: RichParams, alarm: Action4RichText) :
    AlarmAble(alarm) {

    val itemId: String = params.itemId
    /**
     * Creates the shared download manager at most once, under a lock on the ImgDownloadTaskManager
     * companion. Configuration.a is set before the instance is published, so any caller that sees
     * the instance also sees the context.
     */
    val downloadTaskManager: ImgDownloadTaskManager = activity.application.let { application ->
        synchronized(ImgDownloadTaskManager) {
            if (ImgDownloadTaskManager.instance == null) {
                val manager = ImgDownloadTaskManager(application)
                Configuration.a = application.applicationContext
                ImgDownloadTaskManager.instance = manager
            }
            ImgDownloadTaskManager.instance!!
        }
    }
    val splitTaskManager: ImgSplitTaskManager = ImgSplitTaskManager.getInstance(activity.application)
    val screenWidth = ToolP.getContentWidth(activity)
    /**
     * With a content width of 1080 this is 1000 * 1080 * 1.2 = 1,296,000. It is passed as the
     * limit argument of TaskInfoImgSplit.
     */
    val splitHeightLimit = (1000 * ToolP.getContentWidth(activity) * 1.2f).toInt()

    /**
     * Parses the input's HTML body; the listener gets the parsed items or the parse error.
     */
    fun processRaw4Split(params: SplitCallParams, listener: ProcessListener) {
        // Only mRichInput.body is used. If mRichInput or its body is null or empty, the listener
        // gets onParseFinish(null, false) at once.
        RichTextParser(activity).parse(params.mRichInput?.body, listener)
    }

    class SplitCallParams {
        var mRichInput: RichInput? = null
    }
}
