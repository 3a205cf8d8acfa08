/*
 * Connects an asynchronous html parser to a RecyclerView adapter for rich text. loadInput sends
 * the input down one of three paths: an empty placeholder, a cached result or a fresh parse, and
 * each path reports back through onViewDataReady. That callback stores the result as lastInfo, and
 * refreshList flattens it into adapter items. Those items are the top list, then the expandable
 * list when expanded, then an expand or fold button, and they are applied to the adapter through
 * DiffUtil. Expand and fold events from onExecute only flip the expanded flag and rebuild the list
 * from lastInfo, without parsing again.
 */
package com.alibaba.pictures.richtext.init

import android.app.Activity

import androidx.recyclerview.widget.DiffUtil

import com.alibaba.pictures.richtext.sdk.adapter.AdapterListUpdateWithLog
import com.alibaba.pictures.richtext.sdk.adapter.DiffCallBackImpl
import com.alibaba.pictures.richtext.sdk.adapter.RichTextAdapter
import com.alibaba.pictures.richtext.sdk.bean.BackImgTextInfo
import com.alibaba.pictures.richtext.sdk.bean.ClickImgInfo
import com.alibaba.pictures.richtext.sdk.bean.ExecuteType
import com.alibaba.pictures.richtext.sdk.bean.ExpandBean
import com.alibaba.pictures.richtext.sdk.bean.RichInput
import com.alibaba.pictures.richtext.sdk.bean.RichParams
import com.alibaba.pictures.richtext.sdk.cache.ImgTextListMemoryCache
import com.alibaba.pictures.richtext.sdk.datacreator.ImgTextAsyncViewDataCreator
import com.alibaba.pictures.richtext.sdk.datacreator.ViewDataBackListener
import com.alibaba.pictures.richtext.sdk.func.Action4RichText
import com.alibaba.pictures.richtext.sdk.func.Event
import com.alibaba.pictures.richtext.sdk.func.IOutView
import com.alibaba.pictures.richtext.sdk.imgsplit.RichTextParser
import com.alibaba.pictures.richtext.sdk.viewdata.ViewData
import com.alibaba.pictures.richtext.sdk.viewdata.ViewDataImgTextExpandBtn
import com.alibaba.pictures.richtext.tool.ImgLogger


class RichText(
    @JvmField val activity: Activity,
    params: RichParams,
    val action: Action4RichText
) : ViewDataBackListener<BackImgTextInfo>,
    IOutView {
    
    /**
     * A single static slot shared by every RichText instance and assigned from outside.
     */
    companion object {
        @JvmField
        var configure: RichConfigure? = null
    }
    
    val adapter = RichTextAdapter(this, params.cardHorizontalMargin)
    internal val viewDataCreator = ImgTextAsyncViewDataCreator(activity, params, action)
    
    /**
     * Null before the first result arrives, and refreshList then produces an empty list.
     */
    private var lastInfo: BackImgTextInfo? = null
    
    /**
     * Not reset by loadInput, so the expand state carries over to the next loaded body.
     */
    private var expanded = false
    /**
     * Click events forward their payload only when it has the expected type: ClickImgInfo for
     * images and String for links. Any other payload, and any other type, is ignored.
     */
    override fun onExecute(type: ExecuteType, event: Event?) {
        when(type) {
            ExecuteType.TYPE_DO_EXPAND -> { expanded = true; refreshList() }
            ExecuteType.TYPE_DO_FOLD -> { expanded = false; refreshList() }
            ExecuteType.TYPE_CLICK_IMG -> (event?.any as? ClickImgInfo)?.let { action.onClickImg(it) }
            ExecuteType.TYPE_CLICK_IMG_HREF -> (event?.any as? String)?.let { action.onMessage(it) }
            else -> {}
        }
    }

    override fun onViewDataReady(backInfo: BackImgTextInfo, fromCache: Boolean) {
        this.lastInfo = backInfo
        refreshList()
    }

    override fun getActivity(): Activity {
        return activity
    }

    fun loadInput(input: RichInput) = with(viewDataCreator) {
        // The delegate is set first so that the empty, cache and parse paths all report back to
        // this instance.
        mainThreadListener.delegate = this@RichText
        title = input.title
        val html = input.body
        // Null or empty html produces a placeholder, reported with fromCache set to true.
        if (html.isNullOrEmpty()) {
            ImgLogger.logError("富文本解析：入参html为空，直接返回暂无 占位View")
            mainThreadListener.onViewDataReady(BackImgTextInfo.empty(activity, input), true)
            return@with
        }
        if (html.isNotEmpty() && html == cacheTag) {
            return@with
        }
        // Cached view data is keyed by item id and the html body
        val cacheInfo = synchronized(ImgTextListMemoryCache.instance) {
            ImgTextListMemoryCache.cacheMap["${params.itemId}_$html"]?.get()
        }
        if (cacheInfo != null) {
            val topList = cacheInfo.topList
            // A cached entry with no top list is ignored, and a full parse runs instead.
            if (topList?.isNotEmpty() == true) {
                ImgLogger.logError("富文本解析：图文列表ViewData使用内存缓存快速返回")
                mainThreadListener.onViewDataReady(cacheInfo, true)
                return@with
            }
        }

        // Resets the creator's per-parse state before parsing starts.
        cacheTag = html
        waitResultList.clear()
        foldBeans.clear()
        overflowBeans.clear()
        firstScreenLogged = false
        startTimeMillis = System.currentTimeMillis()
        RichTextParser(activity)
            .parse(html, ImgTextAsyncViewDataCreator.ProcessParseListener(this, input))
    }
    
    /**
     * Example: with 3 top items and 2 expandable items, the folded state gives 3 items plus the
     * fold-state button, so 4 items. The expanded state gives 3 + 2 + button, so 6 items. The
     * capacity of topSize + expandSize + 1 covers the largest case. An empty top list gives an
     * empty list even when expandable items exist.
     */
    fun refreshList() {
        val topList = lastInfo?.topList
        val expandList = lastInfo?.expandList
        val topSize = topList?.size ?: 0
        val expandSize = expandList?.size ?: 0
        val list = ArrayList<ViewData<*>>(topSize + expandSize + 1)
        if (topSize > 0) {
            topList?.let { list.addAll(it) }
            if (expandSize > 0) {
                if (expanded) {
                    expandList?.let { list.addAll(it) }
                    list += ViewDataImgTextExpandBtn(8016, ExpandBean((true)))
                } else {
                    list += ViewDataImgTextExpandBtn(8015, ExpandBean((false)))
                }
            }
        }
        // The action receives the list before the adapter changes, including when the list is
        // empty.
        action.onImgList(list)
        val oldSize = adapter.viewDataList?.size ?: 0
        val newSize = list.size
        RichTextAdapter.logError("Adapter update ing : old size = $oldSize, new size = $newSize")
        // An empty result clears the adapter's existing list in place and does a full refresh
        // instead of a diff.
        if (list.isEmpty()) {
            adapter.viewDataList?.clear()
            adapter.notifyDataSetChanged()
            return
        }
        // The old list is captured before it is replaced, so the diff compares old items against
        // new ones. The adapter already holds the new list when the updates are dispatched.
        val oldList = adapter.viewDataList
        adapter.viewDataList = list
        val startTimeMills = System.currentTimeMillis()
        // calculateDiff runs on the calling thread, and the log below records how long it took.
        DiffUtil.calculateDiff(DiffCallBackImpl(oldList, list))
            .dispatchUpdatesTo(AdapterListUpdateWithLog(adapter))
        RichTextAdapter.logError("Adapter update end cost = ${System.currentTimeMillis() - startTimeMills} ms , new size = $newSize")
    }
}
