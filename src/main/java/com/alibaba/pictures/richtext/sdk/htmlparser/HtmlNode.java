package com.alibaba.pictures.richtext.sdk.htmlparser;

/**
 * An open tag: its id from HtmlParser.identifyTag, its name, its attributes and where its text
 * starts in the output.
 */
public class HtmlNode {
    public int type;
    public String name;
    public HtmlAttr attr;
    public int start;
    /** An ol's count of its items so far; an li's number in its ol (0 in a ul). */
    public int index;

    public static class HtmlAttr {
        public int textSize;
        public int textStyle;
        public int fontSize;
        public int textAlign;
        public int textDecoration;
        public int align;
        public int paddingLeft;
        public int displayWidth;
        public int displayHeight;
        public int width;
        public int height;
        /** Text colour as ARGB; 1 means not set. */
        public int color = 1;
        public String href;
        public String src;
    }
}
