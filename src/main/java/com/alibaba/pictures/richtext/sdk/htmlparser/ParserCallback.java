package com.alibaba.pictures.richtext.sdk.htmlparser;

/**
 * Events HtmlParser reports while it walks the markup.
 */
public interface ParserCallback {
    void startDocument();

    void endDocument();

    void startTag(HtmlNode node);

    void endTag(int type, String name);

    /** Text of length len at the start of buf; buf is reused for the next token. */
    void characters(char[] buf, int len);
}
