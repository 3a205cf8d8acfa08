/*
 * Robolectric tests that feed HTML strings through HtmlParserManager and check the ConvertedItem
 * list it returns. HTML with no image gives one text item holding a Spanned; HTML with images
 * gives text and image items in document order. Text items are checked for their string, which
 * shows line breaks, decoded entities and dropped comments. They are also checked for the
 * positions of their bold, colour, link, alignment, list and size spans. The last test calls
 * AttrParser's helpers directly on tag bodies.
 */
package com.alibaba.pictures.richtext

import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.AlignmentSpan
import com.alibaba.pictures.richtext.sdk.htmlparser.AttrParser
import com.alibaba.pictures.richtext.sdk.htmlparser.HtmlParserManager
import com.alibaba.pictures.richtext.sdk.htmlparser.spann.Bold
import com.alibaba.pictures.richtext.sdk.htmlparser.spann.Li
import com.alibaba.pictures.richtext.sdk.htmlparser.spann.Link
import com.alibaba.pictures.richtext.sdk.htmlparser.spann.StyleSpan
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The HTML tokenizer and HtmlParserManager: tags, entities, attributes. */
@RunWith(RobolectricTestRunner::class)
class HtmlTokenizerTest {
    /**
     * Relies on parse calling the result callback before it returns, otherwise out!! throws. The
     * first callback is ignored.
     */
    private fun parse(html: String): ArrayList<HtmlParserManager.ConvertedItem> {
        var out: ArrayList<HtmlParserManager.ConvertedItem>? = null
        HtmlParserManager().parse(RuntimeEnvironment.getApplication(), html, {}, { out = it })
        return out!!
    }

    @Test
    fun tagsBreakLinesAndStyle() {
        // Each p and br ends a line, and the leading space of " d" is dropped, giving "a\nb c
        // e\nd".
        val text = parse("<span><p>a<br>b <b>c</b> e</p><p> d</p></span>").single().text as Spanned
        assertEquals("a\nb c e\nd", text.toString())
        val bold = text.getSpans(0, text.length, Bold::class.java).single()
        assertEquals("c", text.subSequence(text.getSpanStart(bold), text.getSpanEnd(bold)).toString())
    }

    @Test
    fun entitiesAreDecoded() {
        assertEquals("a & b <c> \"d\"", parse("<span>a &amp; b &lt;c&gt; &quot;d&quot;</span>").single().text.toString())
    }

    @Test
    fun imageSplitsTextAndKeepsItsLinkAndSize() {
        // The images split the text into "x", first image, "y", second image. The first image
        // keeps its enclosing link, with &amp; decoded, and takes its size from the damai_width
        // and damai_height style. The second image, quoted with single quotes, is index 1 of the
        // two image sources.
        val items = parse("<span>x<a href=\"https://h/p?a=1&amp;b=2\"><img src=\"https://i/1.jpg\" style=\"damai_width:750;damai_height:1000\"></a>y<img src='https://i/2.gif'></span>")
        assertEquals(listOf(1, 2, 1, 2), items.map { it.type })
        val img = items[1]
        assertEquals("https://i/1.jpg", img.text.toString())
        assertEquals("https://h/p?a=1&b=2", img.href)
        assertEquals(750, img.width)
        assertEquals(1000, img.height)
        assertEquals(1, items[3].srcIndex)
        assertEquals(2, items[3].srcList!!.size)
    }

    @Test
    fun attributesGiveColourLinkAndAlignment() {
        val text = parse("<span><p style=\"text-align:center\"><font color=\"#ff0000\">red</font> <a href=\"https://go\">go</a></p></span>").single().text as Spanned
        // #ff0000 comes back with full alpha, as 0xffff0000.
        assertEquals(0xffff0000.toInt(), text.getSpans(0, text.length, StyleSpan::class.java).single().color)
        assertEquals("https://go", text.getSpans(0, text.length, Link::class.java).single().url)
        assertEquals(1, text.getSpans(0, text.length, AlignmentSpan::class.java).size)
    }

    @Test
    fun listsNumberTheirItemsAndSizesApply() {
        val text = parse("<span><ol><li>a</li><li>b</li></ol><ul><li>c</li></ul><span style=\"font-size:20px\">d</span></span>").single().text as Spanned
        assertEquals("a\nb\nc\nd", text.toString())
        // The spans are sorted by start because getSpans promises no order. The ol items are
        // numbered 1 and 2; the ul item gets 0.
        assertEquals(listOf(1, 2, 0), text.getSpans(0, text.length, Li::class.java).sortedBy { text.getSpanStart(it) }.map { it.index })
        val size = text.getSpans(0, text.length, AbsoluteSizeSpan::class.java).single()
        assertEquals(20, size.size)
        // "d" is the last character: the text is 7 long, so the span starts at 6.
        assertEquals(text.length - 1, text.getSpanStart(size))
    }

    @Test
    fun commentIsSkippedAndTextAfterItStays() {
        assertEquals("a b", parse("<span>a<!--StartFragment--> b</span>").single().text.toString())
    }

    @Test
    fun upperCaseEndTagClosesItsStyle() {
        val text = parse("<span><B>c</B> e</span>").single().text as Spanned
        val bold = text.getSpans(0, text.length, Bold::class.java).single()
        assertEquals("c", text.subSequence(text.getSpanStart(bold), text.getSpanEnd(bold)).toString())
    }

    @Test
    fun attributeValues() {
        // The parser must not take data-src for src.
        assertEquals("b", AttrParser.getAttribute("img data-src=\"a\" src='b'", "src"))
        assertEquals(null, AttrParser.getAttribute("img data-src=\"a\"", "src"))
        assertEquals(16, AttrParser.parseTextSize("span style=\"font-size:16px\""))
        // "auto" holds no number and gives -1.
        assertEquals(-1, AttrParser.parseDimension("auto"))
    }
}
