/*
 * Builds a list of text and image items from HTML as HtmlParser reports it through the
 * ParserCallback methods: parse hooks this manager up as the callback and hands back the finished
 * list. Text collects in one SpannableStringBuilder, and every open tag waits on a stack with the
 * offset where its text began. When a tag closes, applySpans styles the builder from that offset
 * to the current end. An image cuts the run: flushText closes the spans of still-open tags at the
 * cut, emits the trimmed text as one item and starts a fresh builder, and then the image item is
 * added. endDocument flushes the last run and gives every image item one shared list of all the
 * images.
 */
package com.alibaba.pictures.richtext.sdk.htmlparser;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.LeadingMarginSpan;

import com.alibaba.pictures.richtext.sdk.htmlparser.spann.Bold;
import com.alibaba.pictures.richtext.sdk.htmlparser.spann.Code;
import com.alibaba.pictures.richtext.sdk.htmlparser.spann.Heading;
import com.alibaba.pictures.richtext.sdk.htmlparser.spann.Hr;
import com.alibaba.pictures.richtext.sdk.htmlparser.spann.Italic;
import com.alibaba.pictures.richtext.sdk.htmlparser.spann.Li;
import com.alibaba.pictures.richtext.sdk.htmlparser.spann.Link;
import com.alibaba.pictures.richtext.sdk.htmlparser.spann.Pre;
import com.alibaba.pictures.richtext.sdk.htmlparser.spann.Quote;
import com.alibaba.pictures.richtext.sdk.htmlparser.spann.Strike;
import com.alibaba.pictures.richtext.sdk.htmlparser.spann.StyleSpan;
import com.alibaba.pictures.richtext.sdk.htmlparser.spann.Sub;
import com.alibaba.pictures.richtext.sdk.htmlparser.spann.Super;
import com.alibaba.pictures.richtext.sdk.htmlparser.spann.UnderLine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Turns HTML into a list of items in document order: styled text runs (type 1) and images
 * (type 2). Text between two images becomes one item; an image's src is its text.
 */
public class HtmlParserManager implements ParserCallback {
    /** Image area (px) below which an image still counts as content; kept for callers. */
    public int importanceThreshold;

    /**
     * Output in document order; each item's index is its position in this list.
     */
    private final ArrayList<ConvertedItem> items = new ArrayList<>();
    /**
     * Tags not yet closed, innermost last; br, img and hr are never pushed.
     */
    private final ArrayList<HtmlNode> open = new ArrayList<>();
    /**
     * Text of the current run; flushText replaces it with a new builder at every image and at the
     * end of the document.
     */
    private SpannableStringBuilder sb = new SpannableStringBuilder();
    /**
     * Kept in a field so that startTag can report each node.
     */
    private Function1<Object, Unit> onTraverse;

    /**
     * Parses html synchronously: onTraverse gets every start tag's node, onResult the items.
     */
    public void parse(Context context, String html, Function1<Object, Unit> onTraverse,
                      Function1<ArrayList<ConvertedItem>, Unit> onResult) {
        this.onTraverse = onTraverse;
        HtmlParser parser = new HtmlParser();
        parser.callback = this;
        parser.parse(html);
        // This is the manager's own list, not a copy, and startDocument clears it, so a second
        // parse on the same instance empties the list the first onResult received.
        onResult.invoke(items);
    }

    @Override
    public void startDocument() {
        items.clear();
        open.clear();
        sb = new SpannableStringBuilder();
    }

    @Override
    public void endDocument() {
        // Without this flush, text after the last image would never become an item.
        flushText();
        // One list shared by every image item. For example, with items [text, img, text, img], the
        // image at position 1 gets srcIndex 0, the one at position 3 gets srcIndex 1, and both
        // point to the same list of two.
        ArrayList<ConvertedItem> images = new ArrayList<>();
        for (ConvertedItem item : items) {
            if (item.type == 2) {
                item.srcIndex = images.size();
                item.srcList = images;
                images.add(item);
            }
        }
    }

    @Override
    public void startTag(HtmlNode node) {
        // Called for every start tag, including br, img and hr, before any of them is handled.
        if (onTraverse != null) {
            onTraverse.invoke(node);
        }
        switch (node.type) {
            case 16: // br
                sb.append('\n');
                return;
            case 15: // img
                addImage(node);
                return;
            // newLine puts the rule on its own line, and the single space gives the Hr span a
            // character to cover, because a span over no text shows nothing.
            case 72: { // hr
                newLine();
                int start = sb.length();
                sb.append(' ');
                sb.setSpan(new Hr(), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.append('\n');
                return;
            }
            default:
                break;
        }
        // newLine adds nothing at the very start or after an existing newline, so adjacent blocks
        // do not leave blank lines.
        if (isBlock(node.type)) {
            newLine();
        }
        // Walks outward to the nearest 55 or 56. A 56 bumps its own counter, so the third li in it
        // gets 3, while a 55 gives 0. An li with no enclosing list keeps the index it came with.
        if (node.type == 57) { // li numbers itself within its nearest ol
            for (int i = open.size() - 1; i >= 0; i--) {
                HtmlNode list = open.get(i);
                if (list.type == 55 || list.type == 56) {
                    node.index = list.type == 56 ? ++list.index : 0;
                    break;
                }
            }
        }
        // The tag's spans will cover from here to the point where it closes.
        node.start = sb.length();
        open.add(node);
    }

    @Override
    public void endTag(int type, String name) {
        // Searches innermost first for a matching type and name. The match and every tag opened
        // after it are popped and closed at the current end, so an unclosed b inside a p ends with
        // the p. An end tag with no open match changes nothing, not even the newline.
        for (int i = open.size() - 1; i >= 0; i--) {
            HtmlNode node = open.get(i);
            if (node.type == type && Objects.equals(node.name, name)) {
                while (open.size() > i) {
                    HtmlNode n = open.remove(open.size() - 1);
                    applySpans(n, sb.length());
                }
                if (isBlock(type)) {
                    newLine();
                }
                return;
            }
        }
    }

    @Override
    public void characters(char[] buf, int len) {
        // a space at a line's start or after a space folds away, as HTML shows it
        int from = len > 0 && buf[0] == ' ' && (sb.length() == 0 || Character.isWhitespace(sb.charAt(sb.length() - 1))) ? 1 : 0;
        // Only the first character of the chunk is checked, so inner runs of spaces and any
        // newlines in buf are kept as they are.
        sb.append(new String(buf, from, len - from));
    }

    /**
     * Types 61 to 66 are the ones applySpans turns into Heading levels 1 to 6.
     */
    private static boolean isBlock(int type) {
        return type == 54 || type == 53 || type == 57 || type == 55 || type == 56 || type == 70 || type == 71
                || type == 86 || (type >= 61 && type <= 66);
    }

    /**
     * Adds at most one newline, and never at the start of the text.
     */
    private void newLine() {
        if (sb.length() > 0 && sb.charAt(sb.length() - 1) != '\n') {
            sb.append('\n');
        }
    }

    /** Styles text of node from its start to end. */
    private void applySpans(HtmlNode node, int end) {
        int start = node.start;
        // A tag that enclosed no text gets no span; an empty span would show nothing.
        if (start < 0 || start >= end) {
            return;
        }
        HtmlNode.HtmlAttr attr = node.attr;
        switch (node.type) {
            case 11:
            case 10:
                span(new Bold(), start, end);
                break;
            case 3:
            case 9:
            case 4:
            case 5:
                span(new Italic(), start, end);
                break;
            case 6:
            case 19:
                span(new UnderLine(), start, end);
                break;
            case 20:
            case 21:
            case 22:
                span(new Strike(), start, end);
                break;
            case 18:
                span(new Super(), start, end);
                break;
            case 17:
                span(new Sub(), start, end);
                break;
            case 2:
            case 12:
            case 25:
                span(new Code(), start, end);
                break;
            case 14:
                if (attr != null && attr.href != null) {
                    span(new Link(attr.href, new DefaultClickHandler()), start, end);
                }
                break;
            case 57:
                // An index of 0 (an li in a 55, or with no list) gets an unnumbered Li.
                span(node.index > 0 ? new Li(node.index) : new Li(), start, end);
                break;
            case 70:
                span(new Pre(), start, end);
                break;
            case 71:
                span(new Quote(), start, end);
                break;
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
                // The level is the type minus 60, so 61 gives 1 and 66 gives 6.
                span(new Heading(node.type - 60), start, end);
                break;
            default:
                break;
        }
        // Without attributes a tag gets only its own span from the switch above.
        if (attr == null) {
            return;
        }
        // Color 1 is the "not set" value, so the StyleSpan is added only when a color was given or
        // fontSize is positive.
        if ((node.type == 1 || node.type == 23) && (attr.color != 1 || attr.fontSize > 0)) {
            span(new StyleSpan(attr), start, end);
        }
        if (node.type == 1 || node.type == 23 || node.type == 54) {
            // The true flag makes the size read as dip rather than px.
            if (attr.textSize > 1) {
                span(new AbsoluteSizeSpan(attr.textSize, true), start, end);
            }
            // STYLE_BOLD_ITALIC passes both checks and gets both Bold and Italic.
            if (attr.textStyle == AttrParser.STYLE_BOLD || attr.textStyle == AttrParser.STYLE_BOLD_ITALIC) {
                span(new Bold(), start, end);
            }
            if (attr.textStyle == AttrParser.STYLE_ITALIC || attr.textStyle == AttrParser.STYLE_BOLD_ITALIC) {
                span(new Italic(), start, end);
            }
        }
        if (isBlock(node.type)) {
            // textAlign wins unless it is -1, in which case the align attribute decides. Any value
            // other than center or right adds no span.
            int align = attr.textAlign != -1 ? attr.textAlign : attr.align;
            if (align == AttrParser.ALIGN_CENTER) {
                span(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), start, end);
            } else if (align == AttrParser.ALIGN_RIGHT) {
                // ALIGN_OPPOSITE is the right edge in left-to-right text.
                span(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE), start, end);
            }
            if (attr.paddingLeft > 0) {
                span(new LeadingMarginSpan.Standard(attr.paddingLeft), start, end);
            }
        }
    }

    private void span(Object what, int start, int end) {
        // With exclusive ends, text appended later at either edge is not covered, so a closed
        // tag's style does not spread to following text.
        sb.setSpan(what, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** Ends the current text run (spans of still-open tags are closed and carried on), then adds the image. */
    private void addImage(HtmlNode node) {
        HtmlNode.HtmlAttr attr = node.attr;
        // An image without a src is skipped completely and does not cut the text run.
        if (attr == null || attr.src == null || attr.src.isEmpty()) {
            return;
        }
        // Flushing first keeps the text before the image ahead of it in the list.
        flushText();
        ConvertedItem item = new ConvertedItem();
        item.type = 2;
        item.text = attr.src;
        item.width = attr.width;
        item.height = attr.height;
        // The nearest enclosing 14 that has an href gives the image its link.
        for (int i = open.size() - 1; i >= 0; i--) {
            HtmlNode n = open.get(i);
            if (n.type == 14 && n.attr != null && n.attr.href != null) {
                item.href = n.attr.href;
                break;
            }
        }
        item.index = items.size();
        items.add(item);
    }

    private void flushText() {
        // Each open tag's span is closed at the cut, and its start moves to 0 so that when it
        // closes later, its span starts at the beginning of the new builder. For <b>ab<img>cd</b>,
        // both "ab" and "cd" come out bold.
        for (HtmlNode n : open) {
            applySpans(n, sb.length());
            n.start = 0;
        }
        // The builder is swapped before trimming, so text after this point goes into the new run.
        SpannableStringBuilder text = sb;
        sb = new SpannableStringBuilder();
        int start = 0;
        int end = text.length();
        // Trims whitespace at both ends; a SpannableStringBuilder subSequence keeps the spans
        // inside the kept range.
        while (start < end && Character.isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end > start && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        // A run that is all whitespace makes no item, so images separated only by blanks come out
        // next to each other.
        if (start >= end) {
            return;
        }
        ConvertedItem item = new ConvertedItem();
        item.type = 1;
        item.text = (CharSequence) text.subSequence(start, end);
        item.index = items.size();
        items.add(item);
    }

    /**
     * One parsed piece: type 1 is styled text, type 2 an image whose text is its URL, with its
     * declared size, its enclosing link and every image of the document (srcList, srcIndex).
     */
    public static class ConvertedItem implements Serializable {
        public int type;
        public CharSequence text;
        public int width;
        public int height;
        public int index;
        public String href;
        public ArrayList<ConvertedItem> srcList;
        public int srcIndex;

        /**
         * Text is compared by its characters, so spans do not matter; srcList and srcIndex take no
         * part in either equals or hashCode.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ConvertedItem)) {
                return false;
            }
            ConvertedItem that = (ConvertedItem) o;
            return type == that.type && width == that.width && height == that.height && index == that.index
                    && Objects.equals(href, that.href)
                    && Objects.equals(text == null ? null : text.toString(), that.text == null ? null : that.text.toString());
        }

        @Override
        public int hashCode() {
            return Objects.hash(type, text == null ? null : text.toString(), width, height, index, href);
        }
    }
}
