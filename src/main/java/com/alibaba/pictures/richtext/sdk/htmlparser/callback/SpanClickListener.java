/*
 * Receives the string data of a tapped span; Link passes its URL here.
 */
package com.alibaba.pictures.richtext.sdk.htmlparser.callback;

public interface SpanClickListener {
    void onSpanClick(String data);
}
