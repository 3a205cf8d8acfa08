/*
 * Binds one rich-text image item into a row whose height follows the image's aspect ratio, picking
 * a loading path by the item's ImgTextType. bind resets per-row state, records the bound item,
 * then either sizes the layout from known fragment or file dimensions before loading, or sizes it
 * after the image arrives (GIF and plain URL paths). The default background drawable is set first
 * and remains whenever no load is started or a load fails. resizeLayout and getScreenWidth are
 * shared by all branches. A tap turns the item into an href event or an image-browse event; a long
 * tap, outside release builds, copies a JSON dump of sizing data to the clipboard.
 */
package com.alibaba.pictures.richtext.sdk.viewholder

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.alibaba.pictures.cornerstone.proxy.AppInfoProxy
import com.alibaba.pictures.moimage.DownloadImgListener
import com.alibaba.pictures.moimage.ImgResExtraInfo
import com.alibaba.pictures.moimage.MoImageDownloader
import com.alibaba.pictures.moimage.MoImageHelper
import com.alibaba.pictures.moimage.MoImageLoadException
import com.alibaba.pictures.moimage.MoImageLoader
import com.alibaba.pictures.moimage.MoImageView
import com.alibaba.pictures.richtext.R
import com.alibaba.pictures.richtext.sdk.bean.ClickImgInfo
import com.alibaba.pictures.richtext.sdk.bean.ExecuteType
import com.alibaba.pictures.richtext.sdk.bean.ImgFile
import com.alibaba.pictures.richtext.sdk.bean.ImgInfoResTestBean
import com.alibaba.pictures.richtext.sdk.bean.ImgInfoTestBean
import com.alibaba.pictures.richtext.sdk.bean.ImgTextBean
import com.alibaba.pictures.richtext.sdk.bean.ImgTextType
import com.alibaba.pictures.richtext.sdk.bean.PicInfo
import com.alibaba.pictures.richtext.sdk.func.Event
import com.alibaba.pictures.richtext.sdk.func.IOutView
import com.alibaba.pictures.richtext.sdk.htmlparser.HtmlParserManager
import com.alibaba.pictures.richtext.sdk.viewdata.ViewData
import com.alibaba.pictures.richtext.sdk.viewdata.ViewDataShape
import com.alibaba.pictures.richtext.tool.ImgLogger
import com.alibaba.pictures.richtext.tool.ToolP
import com.alibaba.pictures.richtext.view.RichHWRatioLayout

import java.util.ArrayList

/**
 * Creator registered under view type 8013; it inflates the image row layout and wraps it in an
 * ImageViewHolder.
 */
class VhCreatorImage : ViewHolderCreator<ImgTextBean>() {
    override fun getViewType(): Int = 8013

    override fun createViewHolder(outView: IOutView, parent: ViewGroup): BaseViewHolder<*> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rich_sdk_new_project_item_image, parent, false)
        return ImageViewHolder(view, outView)
    }

    /**
     * One holder serves many items as rows are recycled, so bind must reset per-item state and
     * async callbacks must check which item is current.
     */
    class ImageViewHolder(itemView: View, outView: IOutView) :
        BaseViewHolder<ImgTextBean>(itemView, outView), View.OnClickListener, View.OnLongClickListener {
        val imageView: ImageView = itemView.findViewById(R.id.id_new_project_item_image)
        val ratioLayout: RichHWRatioLayout =
            itemView.findViewById(R.id.rich_project_item_hw_ratio_layout)
        val bottomView: View = itemView.findViewById(R.id.rich_project_item_image_bottom)
        val topView: View = itemView.findViewById(R.id.rich_project_item_image_top)
        /**
         * Filled only by a successful split-fragment load and read by onLongClick for the debug
         * dump; bind clears it so the dump never shows an earlier item's result from before that
         * bind.
         */
        var resInfo: ImgInfoResTestBean? = null
        /**
         * Identity marker for the item bound last; the GIF callbacks compare against it to drop
         * results that arrive after the holder was rebound.
         */
        private var boundItem: ImgTextBean? = null

        override fun bind(viewItem: ImgTextBean) {
            val bean: ImgTextBean = viewItem
            // Cleared before any early return, so a row that bails out below still has no stale
            // split-load info.
            resInfo = null
            boundItem = viewItem
            // Without an activity no loader can be built, so the row keeps whatever image it
            // showed before.
            val context: Activity = outView.getActivity() ?: return
            //数据项
            val item: HtmlParserManager.ConvertedItem = bean.cItem ?: return

            // Shape-styled data hides the top and bottom spacer views.
            if (viewData is ViewDataShape<*>) {
                bottomView.visibility = View.GONE
                topView.visibility = View.GONE
            }

            // Reset to the default background first so a recycled row never shows the previous
            // item's picture while loading or when no load starts.
            imageView.setImageResource(R.drawable.rich_sdk_project_default_image_bg)
            //IMG的点击事件
            imageView.setOnClickListener(this)
            // The long-click info dump is only wired up when AppInfoProxy.isRelease is false.
            if (!AppInfoProxy.isRelease) {
                imageView.setOnLongClickListener(this)
            }
            // Without a URL in the item text nothing is loaded, and the default background
            // stays.
            val imgUrl: String = item.text?.toString() ?: return

            //图片加载的各种情况的处理
            when (bean.type) {
                // Size is known up front, so the layout is resized before loading and the request
                // asks for screen-width pixels at the same aspect ratio.
                ImgTextType.IMG_CDN_NONE_SPLIT_URL -> {//远程图片，链接中不带有分片数字且非Gif 的情况
                    resizeLayout(bean.imgFragmentWidth, bean.imgFragmentHeight)
                    val showW: Int
                    val showH: Int
                    if (bean.imgFragmentWidth > 0 && bean.imgFragmentHeight > 0) {
                        showW = getScreenWidth()
                        // Example: fragment 750x1500 on a 1080-wide screen gives showW 1080 and
                        // showH 1080*1500/750 = 2160.
                        showH = (showW.toFloat() * bean.imgFragmentHeight.toFloat() / bean.imgFragmentWidth.toFloat()).toInt()
                    } else {
                        // With an unknown width or height, -1/-1 is passed so the request carries
                        // no target size.
                        showW = -1
                        showH = -1
                    }
                    //填充ImageView
                    val loader = MoImageLoader(context)
                    loader.requestOptions().skipAutoSize = true
                    loader
                        .load(
                            imgUrl,
                            showW,
                            showH,
                            null
                        )
                    // Placeholder is set on the request options before into(), which starts the
                    // display.
                    loader.requestOptions().placeholderResId =
                        R.drawable.rich_sdk_project_default_image_bg
                    loader
                        .into(imageView)
                }
                // Same sizing as the non-split case, plus extra info that asks for fragment
                // bean.imgFragmentIndex under the CY500 crop type.
                ImgTextType.IMG_CDN_SPLIT_URL -> {//Tps 分片情况依次加载
                    resizeLayout(bean.imgFragmentWidth, bean.imgFragmentHeight)
                    val fragmentCrop: ImgResExtraInfo.FragmentCrop = ImgResExtraInfo.FragmentCrop.CY500 //切割类型
                    val mExtraInfo = ImgResExtraInfo()
                    mExtraInfo.fragmentCrop = fragmentCrop
                    mExtraInfo.fragmentIndex = bean.imgFragmentIndex
                    val showW: Int
                    val showH: Int
                    if (bean.imgFragmentWidth > 0 && bean.imgFragmentHeight > 0) {
                        showW = getScreenWidth()
                        showH = (showW.toFloat() * bean.imgFragmentHeight.toFloat() / bean.imgFragmentWidth.toFloat()).toInt()
                    } else {
                        showW = -1
                        showH = -1
                    }

                    val sb =
                        StringBuilder()
                            .append("TPS分片加载开始：")
                            .append("index=")
                            .append(bean.imgFragmentIndex)
                            .append(" ,")
                            .append("init url =")
                            .append(imgUrl)
                            .append(" ; ")
                            .append("imgFragmentWidth=")
                            .append(bean.imgFragmentWidth)
                            .append(" ")
                            .append("imgFragmentHeight=")
                            .append(bean.imgFragmentHeight)
                            .append(" ;")
                            .append("expectW=")
                            .append(showW)
                            .append(" ")
                            .append("expectH=")
                            .append(showH)
                    // Logged at error level so the start parameters appear alongside the success
                    // line below.
                    ImgLogger.logError(sb.toString())
                    val loader = MoImageLoader(context)
                    loader.requestOptions().skipAutoSize = true
                    loader
                        .load(
                            imgUrl,
                            showW,
                            showH,
                            mExtraInfo
                        )


                    // The listener stores the served URL and size for the long-click dump and logs
                    // them; both callbacks return false.
                    loader.simpleRequestListener = object : MoImageView.SimpleRequestListener {

                        override fun onFail(e: Exception?): Boolean {
                            return false
                        }

                        override fun onSuccess(resWidth: Int, reqImgUrl: String?, resHeight: Int, resource: Any?): Boolean {

                            val resInfo = ImgInfoResTestBean()
                            // Written to the holder without checking boundItem, so a late success
                            // after rebinding lands on the newly bound row.
                            this@ImageViewHolder.resInfo = resInfo
                            resInfo.reqImgUrl = reqImgUrl
                            resInfo.resWidth = resWidth
                            resInfo.resHeight = resHeight
                            val sb =
                                StringBuilder()
                                    .append("TPS分片加载成功：")
                                    .append("index=")
                                    .append(bean.imgFragmentIndex)
                                    .append(" ,")
                                    .append("final url =")
                                    .append(reqImgUrl)
                                    .append(" ;")
                                    .append("resWidth=")
                                    .append(resWidth)
                                    .append(" ")
                                    .append("resHeight=")
                                    .append(resHeight)
                            ImgLogger.logError(sb.toString())
                            return false
                        }
                    }


                    loader.requestOptions().placeholderResId = R.drawable.rich_sdk_project_default_image_bg
                    loader.into(imageView)
                }
                // Local files carry their own pixel size in ImgFile; when imgFile is null nothing
                // is resized or loaded and the default background stays.
                ImgTextType.IMG_LOCAL_SPLIT_FILE, ImgTextType.IMG_LOCAL_FULL_FILE -> {
                    val imgFileInfo: ImgFile? = bean.imgFile
                    if (imgFileInfo != null) {
                        resizeLayout(imgFileInfo.imgW, imgFileInfo.imgH)
                        val loader = MoImageLoader(context)
                        loader.requestOptions().skipAutoSize = true
                        loader.load(
                            "file://" + imgFileInfo.imgFilePath,
                            -1,
                            -1,
                            null
                        )
                        loader.into(imageView)
                    }
                }
                // GIFs are fetched as a Drawable through the downloader, and the layout is sized
                // only once the real intrinsic size is known.
                ImgTextType.IMG_GIF -> {
                    val baseCaller = MoImageDownloader(context)
                    baseCaller.asGif = true
                    // URLs with a non-HTTP scheme are passed unchanged; others go through
                    // fixImageUrl with no target size.
                    if (MoImageHelper.hasNonHttpScheme(imgUrl)) {
                        //视为本地uri
                        baseCaller.url = imgUrl
                    } else {
                        //不视为本地uri
                        baseCaller.url = MoImageHelper.fixImageUrl(imgUrl, -1, -1, null)
                    }
                    baseCaller.download(
                        object : DownloadImgListener<Drawable> {
                            override fun onSuccess(
                                resource: Drawable,
                                original: String?
                            ) {
                                // Reference check, not equals: if the holder was rebound to
                                // another item while downloading, the result is dropped.
                                if (boundItem !== bean) return
                                val imgW: Int = resource.intrinsicWidth
                                val imgH: Int = resource.intrinsicHeight
                                resizeLayout(imgW, imgH)
                                imageView.setImageDrawable(resource)
                            }

                            override fun onFail(exception: MoImageLoadException, original: String?) {
                                if (boundItem !== bean) return
                                imageView.setImageResource(R.drawable.rich_sdk_project_default_image_bg)
                            }

                        }
                    )
                }
                // Nothing is loaded; only a placeholder height is chosen. An http URL ending in
                // jpg, png, gif, webp or heic gets 500, anything else 5.
                ImgTextType.IMG_FAIL -> {
                    //降级展示，取不到图片大小，按默认高度展示
                    val tempH: Int =
                        if (imgUrl.startsWith("http") && (imgUrl.endsWith("jpg") || imgUrl.endsWith("png") || imgUrl.endsWith(
                                "gif"
                            ) || imgUrl.endsWith("webp") || imgUrl.endsWith("heic"))
                        ) 500 else 5
                    // Passing the screen width always takes the wide branch of resizeLayout, so
                    // the ratio becomes tempH/screenWidth, e.g. 500/1080 ≈ 0.46.
                    resizeLayout(getScreenWidth(), tempH)
                }
                // Fallback for a plain URL with unknown size: the request asks for screen width
                // with height capped at 10000, and the layout is resized after load.
                ImgTextType.IMG_URL -> {
                    ImgLogger.logError("图片加载ing 兜底IMG_URL: imgUrl=$imgUrl")
                    //普通图片链接 ： 预设宽度屏宽,高度设为最大
                    val showW: Int = getScreenWidth()
                    //不设定宽高比约束，自适应填满展示，但也有最大高度的限制

                    //填充ImageView
                    val loader = MoImageLoader(context)
                    loader.requestOptions().skipAutoSize = true
                    loader.load(
                        imgUrl,
                        showW,
                        10000,
                        null
                    )
                    loader.simpleRequestListener = object : MoImageView.SimpleRequestListener {

                        override fun onFail(exception: Exception?): Boolean {
                            ImgLogger.logError("图片加载失败 兜底IMG_URL: imgUrl=$imgUrl ,msg=${exception?.message}")
                            return false
                        }

                        override fun onSuccess(
                            width: Int,
                            reqImgUrl: String?,
                            height: Int,
                            drawable: Any?
                        ): Boolean {
                            var w: Int = -1
                            var h: Int = -1
                            // The resource may be a Bitmap or a Drawable; a recycled Bitmap is
                            // skipped so its size is never read.
                            if (drawable is Bitmap && !drawable.isRecycled) {
                                w = drawable.width
                                h = drawable.height
                            } else if (drawable is Drawable) {
                                w = drawable.intrinsicWidth
                                h = drawable.intrinsicHeight
                            }
                            // Resize only when both sides are positive; otherwise the layout keeps
                            // its earlier size.
                            if (w > 0 && h > 0) {
                                resizeLayout(w, h)
                            }
                            ImgLogger.logError("图片加载完毕 兜底IMG_URL: imgUrl=$imgUrl ,imgW=${w} imgH=$h")
                            return false
                        }
                    }
                    loader.into(imageView)
                }
                else -> {
                    //default 未知类型图片 ： 预设宽度屏宽,高度设为500(显示的是占位默认)
                    var w = getScreenWidth()
                    // Unknown types show the default background at a 500/screenWidth
                    // height-to-width ratio.
                    resizeLayout(w, 500)
                }
            }

        }

        /**
         * Content width as computed by ToolP from the current activity; every sizing decision in
         * this holder is based on it.
         */
        fun getScreenWidth(): Int {
            return ToolP.getContentWidth(outView.getActivity())
        }

        /**
         * Fixes the ratio layout's size from the image's pixel size, mutating its existing
         * LayoutParams in place.
         */
        fun resizeLayout(imgW: Int, imgH: Int) {
            val ratioView = ratioLayout
            if (ratioView != null) {
                val contentW: Int = getScreenWidth()
                // A zero or negative side means the size is unknown, which falls back to a fixed
                // 500/contentW ratio with full width.
                val resizeEnable: Boolean = imgW > 0 && imgH > 0
                if (resizeEnable) {
                    // Despite its name, isTinyImg is true when the image is wider than a quarter
                    // of the content width. With contentW 1080 the threshold is 270.
                    val isTinyImg: Boolean = imgW.toFloat() > contentW.toFloat() / 4
                    val params: ViewGroup.LayoutParams? = ratioView.layoutParams
                    if (params != null) {
                        // Example at contentW 1080: 750x1500 becomes full width with ratio
                        // 1500/750 = 2.0, while 200x100 keeps its exact 200x100 pixels and ratio
                        // -1.
                        if (isTinyImg) {
                            params.width = ViewGroup.LayoutParams.MATCH_PARENT
                            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        } else {
                            params.width = imgW
                            params.height = imgH
                        }
                    }
                    ratioView.setHwRatio(if (isTinyImg) imgH.toFloat() / imgW.toFloat() else -1f)
                } else {
                    val params: ViewGroup.LayoutParams? = ratioView.layoutParams
                    if (params != null) {
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    ratioView.setHwRatio(500f / contentW.toFloat())
                }
            }
        }

        /**
         * Reads the item from viewData rather than boundItem; missing activity, viewData or data
         * ends the click silently.
         */
        override fun onClick(v: View) {
            if (outView.getActivity() == null) return
            val viewData: ViewData<*>? = viewData
            if (viewData == null) return
            val imgTextBean = viewData.data as ImgTextBean?
            if (imgTextBean == null) return

            val imgUrl: String? = imgTextBean.cItem.text?.toString()
            val aHref: String? = imgTextBean.cItem.href
            val allSrc: ArrayList<HtmlParserManager.ConvertedItem>? =
                imgTextBean.cItem.srcList
            val curSrcIndex: Int = imgTextBean.cItem.srcIndex

            // A link around the image takes priority: its href is sent as the event and the
            // gallery is not opened.
            if (!aHref.isNullOrEmpty()) {//有A标签
                val event: Event = Event(aHref)
                outView.onExecute(ExecuteType.TYPE_CLICK_IMG_HREF, event)
                return
            }

            //遍历所有的src，得到所有的图片地址
            if (imgUrl.isNullOrEmpty() || allSrc.isNullOrEmpty()) return

            val imgBrowseList: ArrayList<PicInfo> = ArrayList()
            // Builds the gallery from every sibling source with non-empty text, dropping empty
            // entries.
            for (item: HtmlParserManager.ConvertedItem in allSrc) {
                val url: String? = item.text?.toString()
                if (!url.isNullOrEmpty()) {
                    val picInfo = PicInfo()
                    picInfo.picUrl = url
                    imgBrowseList.add(picInfo)
                }
            }
            if (imgBrowseList.size <= 0) return
            //没有A标签，有IMG标签

            var clickIndex: Int = curSrcIndex
            // An index past the end of the built list falls back to 0, e.g. srcIndex 5 with 3
            // pictures opens picture 0.
            if (clickIndex >= imgBrowseList.size) {
                clickIndex = 0
            }

            // The click index and full picture list are handed to the outer view as one
            // TYPE_CLICK_IMG event.
            val event: Event = Event(ClickImgInfo(clickIndex, imgBrowseList))
            outView.onExecute(ExecuteType.TYPE_CLICK_IMG, event)

        }

        /**
         * Debug-only handler; it returns true on every path, including early exits, so the long
         * press is always consumed.
         */
        override fun onLongClick(v: View): Boolean {
            val context: Activity = outView.getActivity() ?: return true
            val viewData: ViewData<*>? = viewData
            if (viewData == null) return true
            val imgTextBean = viewData.data as ImgTextBean?
            if (imgTextBean == null) return true

            // Example: contentW 1080 gives 1080*1000*1.2 = 1,296,000, stored as the minimum local
            // split area.
            val imgMinSquare: Int =
                (ToolP.getContentWidth(context) * 1000 * 1.2f).toInt()
            val bean2: ImgInfoTestBean = ImgInfoTestBean(
                imgTextBean
            )
            bean2.screenCardWidth = getScreenWidth()
            bean2.minLocalSplitArea = imgMinSquare
            // Null unless a split-fragment load has succeeded since the last bind.
            bean2.resImg = resInfo
            var realDm: Drawable? = null

            // The size of the drawable currently shown is recorded; it may still be the default
            // background if no load has finished.
            imageView?.let {
                realDm = it.drawable
            }
            realDm?.run {
                bean2.showingBitmapH = this.intrinsicHeight
                bean2.showingBitmapW = this.intrinsicWidth
            }


            // Serialization errors are caught and turn the dump into null instead of crashing the
            // long press.
            val imgInfoStr: String? = {
                try {
                    JSON.toJSONString(
                        bean2
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }.invoke()


            // The toast shows the same JSON text that is placed on the clipboard, labelled
            // imgInfo.
            Toast.makeText(context, "详细已存至剪切板：$imgInfoStr", Toast.LENGTH_SHORT).show()
            val cmb: ClipboardManager? =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager?
            val clip: ClipData =
                ClipData.newPlainText(
                    "imgInfo",
                    imgInfoStr
                )
            cmb?.setPrimaryClip(clip)
            return true
        }
    }
}
