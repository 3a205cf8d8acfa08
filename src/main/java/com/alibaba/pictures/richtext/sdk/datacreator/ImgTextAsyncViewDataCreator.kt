/*
 * Turns rich-text input into two lists of view data for an image-and-text layout, a fold part and
 * an overflow part, and delivers them asynchronously. process either answers from
 * ImgTextListMemoryCache or hands the input to ImgTextSplitProcessor. The parse callback in
 * ProcessParseListener turns each parsed item into a SplitImgTextResult tagged with its position.
 * Every result goes through onSplit, which keeps it in waitResultList, rebuilds foldBeans and
 * overflowBeans from the contiguous run of positions and publishes through mainThreadListener.
 * setViewDataBackListener must be called before results arrive, because deliveries made while no
 * delegate is set are dropped.
 */
package com.alibaba.pictures.richtext.sdk.datacreator

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.pictures.cornerstone.proxy.CloudConfigProxy
import com.alibaba.pictures.richtext.R
import com.alibaba.pictures.richtext.init.RichText
import com.alibaba.pictures.richtext.sdk.bean.BackImgTextInfo
import com.alibaba.pictures.richtext.sdk.bean.ErrType
import com.alibaba.pictures.richtext.sdk.bean.FailInfo
import com.alibaba.pictures.richtext.sdk.bean.ImgTextBean
import com.alibaba.pictures.richtext.sdk.bean.ImgTextType
import com.alibaba.pictures.richtext.sdk.bean.RichInput
import com.alibaba.pictures.richtext.sdk.bean.RichParams
import com.alibaba.pictures.richtext.sdk.bean.SplitImgTextResult
import com.alibaba.pictures.richtext.sdk.bean.TitleBean
import com.alibaba.pictures.richtext.sdk.cache.ImgTextListMemoryCache
import com.alibaba.pictures.richtext.sdk.func.Action4RichText
import com.alibaba.pictures.richtext.sdk.func.AlarmAble
import com.alibaba.pictures.richtext.sdk.func.ISplitListener
import com.alibaba.pictures.richtext.sdk.htmlparser.HtmlParserManager
import com.alibaba.pictures.richtext.sdk.imgsplit.SplitTaskListener
import com.alibaba.pictures.richtext.sdk.imgsplit.ImgTextSplitProcessor
import com.alibaba.pictures.richtext.sdk.imgsplit.TaskInfoImgLoad
import com.alibaba.pictures.richtext.sdk.viewdata.ViewData
import com.alibaba.pictures.richtext.sdk.viewdata.ViewDataImage
import com.alibaba.pictures.richtext.sdk.viewdata.ViewDataShapeTitle
import com.alibaba.pictures.richtext.sdk.viewdata.ViewDataText
import com.alibaba.pictures.richtext.tool.ImgLogger
import com.alibaba.pictures.richtext.tool.OrangeConfig

/**
 * 图文混排的异步ViewData生成实现
 */
internal class ImgTextAsyncViewDataCreator(
    private val activity: Activity,
    internal val params: RichParams,
    alarm: Action4RichText
) : AlarmAble(alarm), AsyncViewDataCreator<BackImgTextInfo>,
    ISplitListener {
    /**
     * Every delivery goes through this proxy, which forwards to the listener given in
     * setViewDataBackListener on the main thread.
     */
    internal val mainThreadListener = ProxyMainThreadListener<BackImgTextInfo>()
    /**
     * Set on each process call; when non-empty it becomes a shape-title entry at the head of a
     * non-empty fold list.
     */
    internal var title: String? = null

    // 存折Split 左右回调的临时列表
    internal val waitResultList = ArrayList<SplitImgTextResult>()

    // Fold 部分
    internal val foldBeans = ArrayList<ImgTextBean>()

    // Overflow 部分
    internal val overflowBeans = ArrayList<ImgTextBean>()
    /**
     * Inflated once and passed to each bean's estimateHeight when measuring against the fold
     * height; it is never attached to a window here.
     */
    private val itemView: View
    /**
     * Cumulative estimated height at which the fold list closes; Int.MAX_VALUE makes onSplit
     * publish on every callback.
     */
    private val foldHeightPx: Int
    private val splitProcessor: ImgTextSplitProcessor
    /**
     * Set at the start of each process call and read by the parse, first-screen and total timing
     * logs.
     */
    internal var startTimeMillis: Long? = null
    /**
     * Makes the first-screen timing log fire once; nothing in this class sets it back to false.
     */
    internal var firstScreenLogged = false

    // 当前缓存的 tag
    internal var cacheTag: String? = null

    init {
        // Inflated without a parent, so the next line gives it match-parent width and wrap-content
        // height explicitly.
        itemView = LayoutInflater.from(activity).inflate(R.layout.rich_sdk_new_project_item_text, null)
        itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        foldHeightPx = params.initFoldHeightPx
        // The processor shares the activity, params and alarm with this creator and owns the
        // download task manager used for images.
        splitProcessor = ImgTextSplitProcessor(activity, params, alarm)
    }

    /**
     * Returns "" on both paths; the actual result only ever arrives through mainThreadListener.
     */
    override fun process(input: RichInput): String? {
        startTimeMillis = System.currentTimeMillis()
        // Uses the same monitor as the synchronized onSplit, so clearing cannot interleave with a
        // callback that is rebuilding the lists.
        synchronized(this) { waitResultList.clear() }
        // Together with itemId this tag forms the cache key; it is cleared when a run finishes or
        // parsing fails.
        cacheTag = params.getTag()
        title = input.title

        if (ImgTextListMemoryCache.instance.containsCache(
                params.itemId,
                cacheTag
            )
        ) {
            val cache: BackImgTextInfo? = ImgTextListMemoryCache.instance.getCache(
                params.itemId,
                cacheTag
            )
            // containsCache can be true while getCache still returns null; in that case the code
            // falls through to a fresh parse.
            if (cache != null) {
                ImgLogger.logError("图文混排：取缓存 itemId=${params.itemId} , tag=$cacheTag")
                // A cached result is delivered as finished, so no onSplit call follows for this
                // run.
                mainThreadListener.onViewDataReady(info = cache, isFinish = true)
                return ""
            }
        }
        val splitParams = ImgTextSplitProcessor.SplitCallParams()
        splitParams.mRichInput = input
        val parseListener = ProcessParseListener(this, input)
        // The parse outcome arrives in ProcessParseListener.onParseFinish or onParseError.
        splitProcessor.processRaw4Split(splitParams, parseListener)
        return ""
    }

    override fun setViewDataBackListener(listener: ViewDataBackListener<BackImgTextInfo>) {
        mainThreadListener.delegate = listener
    }

    /**
     * Module control is ignored by this creator.
     */
    override fun setModuleControl(control: ModuleControl?) {}

    @Synchronized
    override fun onSplit(total: Int, result: SplitImgTextResult) {
        //先清理，然后挨个递加进来，会有乱序
        foldBeans.clear()
        // Both lists are rebuilt from scratch on every call, so a late result that fills a gap
        // reflows everything after it.
        overflowBeans.clear()
        waitResultList.add(result)
        //挨个直接排序，然后挨个取Index==当前Pos，对应索引添加进List->fold
        waitResultList.sortWith(compareBy { it.index })
        // Number of results received so far, not a position; it is compared with total below.
        val index = waitResultList.size
        // Starts at foldBeans and switches to overflowBeans once the height threshold is crossed.
        var curFoldBeansRef = foldBeans

        //算高度
        var failCount = 0
        var currentHeight = 0
        for (pos in waitResultList.indices) {
            val slResult: SplitImgTextResult = waitResultList[pos]
            // Failures are counted only over the results this loop visits; a nonzero count on the
            // final call keeps the result out of the cache.
            if (!slResult.success) {
                failCount++
            }
            // Stops at the first gap. With received indices 0, 1 and 3, position 2 holds index 3,
            // so only 0 and 1 are laid out and 3 waits until 2 arrives.
            if (slResult.index != pos) {
                break
            }
            val imgTextList = slResult.imgTextList
            for (j in imgTextList.indices) {
                val bean = imgTextList[j]
                currentHeight += bean.estimateHeight(activity, itemView)
                // The bean that crosses the threshold still lands in fold. With foldHeightPx 1000
                // and heights 400, 400, 400 and 300, the running totals 400 and 800 go to fold,
                // 1200 goes to fold and switches the target, and 1500 goes to overflow.
                if (currentHeight >= foldHeightPx) {
                    curFoldBeansRef.add(bean)
                    curFoldBeansRef = overflowBeans
                } else {
                    curFoldBeansRef.add(bean)
                }
            }
        }
        // True only when the count of received results equals total, for example on the fifth
        // callback when total is 5.
        val isFinish = index == total
        // Publishes when the run is finished, when folding is disabled, or once the first screen
        // is filled; partial results below the fold height are held back.
        if (isFinish || foldHeightPx == Int.MAX_VALUE || currentHeight >= foldHeightPx) {
            // 组装viewData列表
            val tmpFoldViewDataList = ArrayList<ViewData<*>>(foldBeans.size + 1)
            for (imgTextBean in foldBeans) {
                if (ImgTextType.TEXT == imgTextBean.type) {
                    tmpFoldViewDataList.add(ViewDataText(imgTextBean))
                } else {
                    tmpFoldViewDataList.add(ViewDataImage(imgTextBean))
                }
            }
            val tmpOverFlowViewDataList = ArrayList<ViewData<*>>(overflowBeans.size)
            for (imgTextBean in overflowBeans) {
                if (ImgTextType.TEXT == imgTextBean.type) {
                    tmpOverFlowViewDataList.add(ViewDataText(imgTextBean))
                } else {
                    tmpOverFlowViewDataList.add(ViewDataImage(imgTextBean))
                }
            }
            // The title is added only to a non-empty fold list, so an empty result never shows a
            // lone title.
            if (!tmpFoldViewDataList.isEmpty() && !TextUtils.isEmpty(title)) {
                val titleViewData: ViewData<*> = ViewDataShapeTitle(TitleBean(title!!))
                tmpFoldViewDataList.add(0, titleViewData)
            }


            //有失败的加不进ListMemory，（防止图片等有失败情况，被缓存）
            val backImgTextInfo =
                BackImgTextInfo(tmpFoldViewDataList, tmpOverFlowViewDataList)
            // Can be called several times per run with isFinish false before the final call with
            // isFinish true.
            mainThreadListener.onViewDataReady(backImgTextInfo, isFinish)
            // Only a complete run with no failed result is cached, so a later process call with
            // the same itemId and tag skips parsing.
            if (isFinish && failCount == 0) {
                ImgTextListMemoryCache.instance.putCache(
                    params.itemId,
                    cacheTag,
                    backImgTextInfo
                )
            }

            if (!firstScreenLogged) {
                firstScreenLogged = true
                startTimeMillis?.let { startTime ->
                    ImgLogger.logError("图文混排：富文本解析->合成ViewData 首屏耗时 ${System.currentTimeMillis() - startTime} ms ")
                }
            }
        }

        // After the final callback the tag is cleared and the total time since process started is
        // logged.
        if (isFinish) {
            cacheTag = null
            startTimeMillis?.let { startTime ->
                ImgLogger.logError("图文混排：富文本解析->合成ViewData 总耗时 ${System.currentTimeMillis() - startTime} ms ")
            }
        }

    }

    /**
     * Receives the parse outcome for one process call and turns each converted item into a split
     * result for its position. Because it is nested in the creator's class, it can reach the
     * creator's private members.
     */
    internal class ProcessParseListener(
        private val creator: ImgTextAsyncViewDataCreator,
        private val input: RichInput
    ) : ProcessListener {
        @Suppress("HardCodedStringLiteral")
        override fun onParseFinish(convertedList: ArrayList<HtmlParserManager.ConvertedItem>?, isCached: Boolean) {
            creator.startTimeMillis?.let { startTime ->
                ImgLogger.logError("富文本解析：图文混排 耗时 ${System.currentTimeMillis() - startTime} ms ,是否使用内存缓存 = $isCached")
            }

            // A null or empty parse ends the run at once with an empty, finished result, and no
            // onSplit call is made.
            if (convertedList == null || convertedList.isEmpty()) {
                val emptyInfo =
                    BackImgTextInfo.empty(creator.activity, input)
                creator.mainThreadListener.onViewDataReady(emptyInfo, true)
                return
            }

            //实际并发cnt数量
            val realSize = convertedList.size
            val splitProcessor = creator.splitProcessor
            ImgLogger.logError(
                "Split ing : 进入图文Split流程 图文原始数量=$realSize  itemId=${splitProcessor.params.itemId}"
            )

            // Text items call onSplit synchronously inside this loop, so they can be published
            // before images that are resolved later.
            for (pos in convertedList.indices) {
                val codeResult = convertedList[pos]
                // 文本
                if (1 == codeResult.type) {
                    //文字类型，快速回调
                    val splitResult = SplitImgTextResult(pos, true)
                    val imgTextBean =
                        ImgTextBean(ImgTextType.TEXT, codeResult)
                    splitResult.add(imgTextBean)
                    creator.onSplit(realSize, splitResult)
                } else if (2 == codeResult.type) {
                    // 图片
                    processImage(pos, codeResult, realSize, splitProcessor)
                }
            }
        }

        /**
         * 处理图片的逻辑
         */
        @Suppress("HardCodedStringLiteral")
        private fun processImage(pos: Int, codeResult: HtmlParserManager.ConvertedItem, realSize: Int, splitProcessor: ImgTextSplitProcessor) {
            //以下处理图片类型
            val imgUrl =
                codeResult.text?.toString()
            //无图片
            if (imgUrl.isNullOrEmpty()) {
                // An item without a URL still reports a result, marked failed with code -1. The
                // position is filled, so the run can finish, but it will not be cached.
                val errMsg = "Split img error : imgUrl = null"
                ImgLogger.logError(errMsg)
                val splitResult = SplitImgTextResult(pos, false)
                splitResult.errCode = "-1"
                splitResult.errMsg = "图片url为空"
                creator.onSplit(realSize, splitResult)
                return
            }

            // 特殊处理 Gif ，无需服务器切片
            if (imgUrl.endsWith("gif")) {
                // This is a plain suffix match on the whole URL. GIFs get one IMG_GIF bean and are
                // never cut.
                ImgLogger.logError("Split ing : Gif 无需切割 url=$imgUrl")
                val splitResult = SplitImgTextResult(pos, true)
                val imgTextBean =
                    ImgTextBean(ImgTextType.IMG_GIF, codeResult)
                splitResult.add(imgTextBean)
                creator.onSplit(realSize, splitResult)
                return
            }

            // useOss needs the config not to skip this image, positive width and height, and the
            // feature enabled for this URL. isOssSplitSkipped is evaluated first, so its config
            // reads happen even for images without dimensions.
            val itemId = splitProcessor.itemId
            //服务器切片开关是否打开 && width height不为空
            val useOss = !isOssSplitSkipped(imgUrl, itemId)
                    && codeResult.height > 0
                    && codeResult.width > 0
                    && RichText.configure!!.isFeatureEnabled(imgUrl)

            // 640000 is 800 × 800, matching the log below; only images with a larger area are cut.
            if (useOss && codeResult.width * codeResult.height > 640000) {
                ImgLogger.logError("Split ing : oss进行分片 ，width=" + codeResult.width + " height=" + codeResult.height + " url=" + imgUrl)
                val width = codeResult.width
                val height = codeResult.height
                val splitResult = SplitImgTextResult(pos, true)
                val step = 500

                // Ceiling division. A height of 1250 gives 1250 / 500 = 2 with remainder 250, so
                // there are 3 strips of 500, 500 and 250 pixels, each at full width.
                var cutCount: Int = height / step
                if (height % step > 0) {
                    cutCount++
                }
                for (i in 0 until cutCount) {
                    //切成 step * width
                    val cutHeight = if ((i + 1) * step > height) {
                        height - i * step // 最后一片按照剩余高度来
                    } else {
                        step
                    }
                    val imgTextBean =
                        ImgTextBean(ImgTextType.IMG_CDN_SPLIT_URL, codeResult)
                    // Each strip records its own index and size; all strips share the same
                    // codeResult.
                    imgTextBean.imgFragmentIndex = i
                    imgTextBean.imgFragmentWidth = width
                    imgTextBean.imgFragmentHeight = cutHeight
                    splitResult.add(imgTextBean)
                }
                creator.onSplit(realSize, splitResult)
            } else if (useOss) {
                //图像面积小，无需分片，使用IMG_CDN_NONE_SPLIT_URL
                ImgLogger.logError("Split ing : 图像面积小于800x800，无需oss分片，width=" + codeResult.width + " height=" + codeResult.height + " url=" + imgUrl)
                // When the area is at or below the threshold, the image gets one bean carrying its
                // full dimensions at fragment index 0.
                val splitResult = SplitImgTextResult(pos, true)
                val imgTextBean =
                    ImgTextBean(ImgTextType.IMG_CDN_NONE_SPLIT_URL, codeResult)
                imgTextBean.imgFragmentIndex = 0
                imgTextBean.imgFragmentWidth = codeResult.width
                imgTextBean.imgFragmentHeight = codeResult.height
                splitResult.add(imgTextBean)
                creator.onSplit(realSize, splitResult)
            } else if (shouldUseUrlFallback(imgUrl, itemId)) {
                //未使用服务器切片且本地切片被禁用，使用URL兜底
                ImgLogger.logError(
                    "Split ing : 进入兜底  url=$imgUrl width=${codeResult.width} height=${codeResult.height}"
                )
                // Reached when OSS is not used and the local-split config says to skip; the image
                // goes out as a plain URL bean.
                val splitResult = SplitImgTextResult(pos, true)
                val imgTextBean =
                    ImgTextBean(ImgTextType.IMG_URL, codeResult)
                splitResult.add(imgTextBean)
                creator.onSplit(realSize, splitResult)
            } else {
                ImgLogger.logError(
                    "Split ing : 进入downloader直接下载 url=$imgUrl width=${codeResult.width}height=${codeResult.height}"
                )
                // Otherwise the image goes through the processor's download task manager. The
                // listener receives the creator, realSize and pos, the same values the other
                // branches pass to onSplit, and this method reports no result itself.
                val imgTextListener =
                    SplitTaskListener(
                        imgUrl, splitProcessor, codeResult, creator, realSize, pos
                    )
                val taskInfoImgLoad = TaskInfoImgLoad(itemId, imgUrl)
                splitProcessor.downloadTaskManager.submit(taskInfoImgLoad, imgTextListener)
            }
        }

        /**
         * True when the image switch config lists this itemId among its item ids, or when any
         * comma-separated URL key is a substring of imgUrl. Config errors are printed and treated
         * as not skipped.
         */
        @Suppress("HardCodedStringLiteral")
        private fun isOssSplitSkipped(imgUrl: String?, itemId: String): Boolean {
            try {
                val configProxy = CloudConfigProxy
                val itemIdBlackList = configProxy.getConfig(
                    "rich_text_sdk_img_switch",
                    "skip_oss_split_item_ids",
                    ""
                )
                // The configured string is split into separate ids, so only a whole listed id matches.
                if (itemIdBlackList != null && OrangeConfig.listsItemId(itemIdBlackList, itemId)) {
                    ImgLogger.logError("RichTextSdk：Orange开关 项目维度OSS分片被禁用：当前itemId=$itemId , orange black ids=$itemIdBlackList")
                    return true
                }

                val urlBlackList = configProxy.getConfig(
                    "rich_text_sdk_img_switch",
                    "skip_oss_split_url_keys",
                    ""
                )
                // A missing or empty key list skips the URL check.
                if (urlBlackList != null && urlBlackList.isNotEmpty()) {
                    val parts = urlBlackList.split(",")
                    for (part in parts) {
                        if (imgUrl?.contains(part) == true) {
                            ImgLogger.logError("RichTextSdk：Orange开关 Url维度OSS分片被禁用：当前imgurl=$imgUrl , orange skip urlpart=$urlBlackList")
                            return true
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

        /**
         * Uses the same lookup as isOssSplitSkipped but on the local-split keys; true sends the
         * image to the URL fallback instead of a download.
         */
        @Suppress("HardCodedStringLiteral")
        private fun shouldUseUrlFallback(imgUrl: String?, itemId: String): Boolean {
            try {
                val configProxy = CloudConfigProxy
                val itemIdBlackList = configProxy.getConfig(
                    "rich_text_sdk_img_switch",
                    "skip_local_split_item_ids",
                    ""
                )
                if (itemIdBlackList != null && OrangeConfig.listsItemId(itemIdBlackList, itemId)) {
                    ImgLogger.logError("RichTextSdk：Orange开关 项目维度本地切片被禁用：当前itemId=$itemId , orange black ids=$itemIdBlackList")
                    return true
                }

                val urlBlackList = configProxy.getConfig(
                    "rich_text_sdk_img_switch",
                    "skip_local_split_url_keys",
                    ""
                )
                if (urlBlackList != null && urlBlackList.isNotEmpty()) {
                    val parts = urlBlackList.split(",")
                    for (part in parts) {
                        if (imgUrl?.contains(part) == true) {
                            ImgLogger.logError("RichTextSdk：Orange开关 Url维度本地切片被禁用：当前imgurl=$imgUrl , orange skip urlpart=$urlBlackList")
                            return true
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

        /**
         * Reports HTML_PARSE_FAIL to the alarm with code -1 and the itemId. It then delivers an
         * empty finished result and clears cacheTag, as onSplit does on completion.
         */
        @Suppress("HardCodedStringLiteral")
        override fun onParseError(msg: String) {
            val map = HashMap<String, String>()
            map["type"] = "图文混排富文本解析错误"
            map["itemId"] = creator.params.itemId
            val failInfo = FailInfo("-1", msg, map)
            creator.alarm.onError(ErrType.HTML_PARSE_FAIL, failInfo)

            ImgLogger.logError("富文本解析：异常, code:-1 ,msg=$msg")
            val backImgTextInfo =
                BackImgTextInfo.empty(creator.activity, input)
            creator.mainThreadListener.onViewDataReady(backImgTextInfo, true)
            creator.cacheTag = null
        }
    }
}
