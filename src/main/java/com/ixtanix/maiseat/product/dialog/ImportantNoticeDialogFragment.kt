/*
 * Shows a non-cancellable dialog that lists notice entries passed in the fragment arguments, each
 * rendered from HTML with clickable links. onCreate reads the list, onCreateView inflates the
 * binding, and onViewCreated sizes the window, sets the title from the first notice and attaches
 * NoticeAdapter. The shared overlay flag in ProductDetailOverlayState is set while the dialog is
 * started and cleared when it is dismissed. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.ixtanix.maiseat.product.dialog

import app.listener.ViewClickRouter
import app.tasks.DispatchTask
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.Spannable
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy
import com.ixtanix.maiseat.product.R
import com.ixtanix.maiseat.product.databinding.DialogImportantNoticeBinding
import com.ixtanix.maiseat.product.databinding.ItemImportantNoticeBinding
import com.ixtanix.maiseat.product.detail.ProductDetailOverlayState
import com.ixtanix.maiseat.product.detail.bean.ProductDetailDataBean
import com.garsavan.basic.language.getTextByKey
import com.garsavan.basic.utils.blankj.SizeUtils
import java.util.regex.Matcher
import java.util.regex.Pattern

class ImportantNoticeDialogFragment : AppCompatDialogFragment() {

    companion object {

    }

    /**
     * Non-null only between onCreateView and onDestroyView, so the binding!! in onViewCreated
     * depends on that order.
     */
    var binding: DialogImportantNoticeBinding? = null
    private var notices: ArrayList<ProductDetailDataBean.ServiceTipsBean.NoticeBean>? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.ImportantNoticeDialogStyle)
        // Back presses and outside touches do not close the dialog, so it closes only when
        // dismissed from code.
        isCancelable = false
        // A missing argument, or one of another type, yields null; that later shows an empty list
        // and hides the title.
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        notices = arguments?.getSerializable("notices") as? ArrayList<ProductDetailDataBean.ServiceTipsBean.NoticeBean>
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = DialogImportantNoticeBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Paired with onDismiss, so the flag stays true from the first start until dismissal, even
        // across a stop and restart.
        ProductDetailOverlayState.setOverlayVisible(true)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The flag is cleared before super.onDismiss, so it is already false while dismissal
        // proceeds.
        ProductDetailOverlayState.setOverlayVisible(false)
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A transparent window background lets the layout's own background show with nothing
        // filled behind it.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

        val screenWidth = resources.displayMetrics.widthPixels
        val dialogWidth = (screenWidth * 0.85).toInt()
        val maxWidth = SizeUtils.dp2px(318.75f)
        // Width is 85% of the screen, capped at 318.75dp. A 1080 px screen at density 3 gives 918
        // against a cap of about 956, so 918; a 1440 px screen at the same density gives 1224,
        // which is capped to about 956.
        val finalWidth = if (dialogWidth < maxWidth) dialogWidth else maxWidth
        dialog?.window?.setLayout(finalWidth, ViewGroup.LayoutParams.WRAP_CONTENT)

        val b = binding!!
        b.rvNotices.layoutManager = LinearLayoutManager(context)
        // An absent list binds as empty, so the adapter reports zero rows.
        val adapter = NoticeAdapter(notices ?: arrayListOf())
        b.rvNotices.adapter = adapter

        val currentNotices = notices
        val titleView = b.tvTitle
        // Only the first notice sets the title. A non-empty msgKey is looked up through
        // getTextByKey; otherwise the plain title is used. With no notices the title is hidden.
        if (currentNotices != null && currentNotices.isNotEmpty()) {
            titleView.visibility = View.VISIBLE
            if (currentNotices[0].msgKey != null) {
                val key = currentNotices[0].msgKey
                if (key != null && key.isNotEmpty()) {
                    titleView.text = getTextByKey(key)
                } else {
                    titleView.text = currentNotices[0].title
                }
            } else {
                titleView.text = currentNotices[0].title
            }
        } else {
            titleView.visibility = View.GONE
        }

        // Posted rather than run now, so the task runs on a later main-thread turn once the list
        // is attached.
        b.rvNotices.post(DispatchTask(this, 6))

        b.btnConfirm.setOnClickListener(ViewClickRouter(this, 11))
    }

    /**
     * Binds one row per notice, and a row whose content is null or empty hides its text view.
     */
    class NoticeAdapter(private val notices: ArrayList<ProductDetailDataBean.ServiceTipsBean.NoticeBean>) :
        RecyclerView.Adapter<NoticeAdapter.NoticeViewHolder>() {

        class NoticeViewHolder(val binding: ItemImportantNoticeBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoticeViewHolder {
            return NoticeViewHolder(ItemImportantNoticeBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: NoticeViewHolder, position: Int) {
            val notice = notices[position]
            val b = holder.binding
            val htmlContent = notice.content

            if (!htmlContent.isNullOrEmpty()) {
                // Set explicitly because a recycled holder may still be GONE from an earlier empty
                // notice.
                b.tvNoticeContent.visibility = View.VISIBLE
                val html = notice.content!!
                // Rewrite inline rgb() and hex color spans into <font color="..."> tags
                val convertedHtml = if (html.isNotEmpty()) {
                    // For example, <span style="color: rgb(255, 0, 0);">Hi</span> becomes <font
                    // color="#FF0000">Hi</font>. Digits too large for an Int become 0.
                    val rgbPattern = Pattern.compile(
                        "<span\\s+style\\s*=\\s*[\"']color:\\s*rgb\\s*\\(\\s*(\\d+)\\s*,\\s*(\\d+)\\s*,\\s*(\\d+)\\s*\\)\\s*;?\\s*[^\"']*[\"']\\s*>(.*?)</span>",
                        Pattern.CASE_INSENSITIVE or Pattern.DOTALL
                    )
                    val matcher = rgbPattern.matcher(html)
                    val rgbResult = StringBuffer()
                    while (matcher.find()) {
                        val r = matcher.group(1)?.toIntOrNull() ?: 0
                        val g = matcher.group(2)?.toIntOrNull() ?: 0
                        val blue = matcher.group(3)?.toIntOrNull() ?: 0
                        val textContent = matcher.group(4) ?: ""
                        val hexColor = String.format("#%02X%02X%02X", r, g, blue)
                        matcher.appendReplacement(
                            rgbResult,
                            Matcher.quoteReplacement("<font color=\"$hexColor\">${textContent}</font>")
                        )
                    }
                    matcher.appendTail(rgbResult)

                    // Runs on the output of the rgb pass, so both colour forms end up converted;
                    // for example, <span style="color: #00ff00">Hi</span> becomes <font
                    // color="#00ff00">Hi</font>. The lazy (.*?) ends each match at the first
                    // </span>, so a nested span closes the match early.
                    val hexPattern = Pattern.compile(
                        "<span\\s+style\\s*=\\s*[\"']color:\\s*(#[0-9A-Fa-f]{6})\\s*;?\\s*[^\"']*[\"']\\s*>(.*?)</span>",
                        Pattern.CASE_INSENSITIVE or Pattern.DOTALL
                    )
                    val hexMatcher = hexPattern.matcher(rgbResult.toString())
                    val hexResult = StringBuffer()
                    while (hexMatcher.find()) {
                        val color = hexMatcher.group(1) ?: ""
                        val textContent = hexMatcher.group(2) ?: ""
                        hexMatcher.appendReplacement(
                            hexResult,
                            Matcher.quoteReplacement("<font color=\"$color\">${textContent}</font>")
                        )
                    }
                    hexMatcher.appendTail(hexResult)
                    hexResult.toString()
                } else {
                    html
                }

                val fromHtml = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(convertedHtml, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    @Suppress("DEPRECATION")
                    Html.fromHtml(convertedHtml)
                }
                // The spans are edited in place below, so the parsed text must be a Spannable.
                val spannable = fromHtml as Spannable
                // Replace URL spans with clickable spans that open the link via the navigator, keeping the link color
                val urlSpans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
                for (urlSpan in urlSpans) {
                    val start = spannable.getSpanStart(urlSpan)
                    val end = spannable.getSpanEnd(urlSpan)
                    val flags = spannable.getSpanFlags(urlSpan)
                    val url = urlSpan.url
                    var textColor: Int? = null
                    // The link takes the colour of the first ForegroundColorSpan found over its
                    // range, such as one produced from a converted font tag. With none, it keeps
                    // the colour that super.updateDrawState applies.
                    val colorSpans = spannable.getSpans(start, end, ForegroundColorSpan::class.java)
                    if (colorSpans.isNotEmpty()) {
                        textColor = colorSpans[0].foregroundColor
                    }
                    // The URLSpan is removed before the replacement is set on the same range with
                    // the same flags, so the tap goes only through the navigator.
                    spannable.removeSpan(urlSpan)
                    spannable.setSpan(object : ClickableSpan() {
                        override fun onClick(view: View) {
                            NavigatorProxy.getNavHandler(null).withUrl(url).toPage(null)
                        }
                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.isUnderlineText = true
                            textColor?.let { ds.setColor(it) }
                        }
                    }, start, end, flags)
                }
                val textView = b.tvNoticeContent
                textView.text = spannable
                // Without LinkMovementMethod, taps on the text would not reach the ClickableSpans.
                textView.movementMethod = LinkMovementMethod.getInstance()
            } else {
                b.tvNoticeContent.visibility = View.GONE
            }
        }

        override fun getItemCount(): Int {
            return notices.size
        }
    }
}
