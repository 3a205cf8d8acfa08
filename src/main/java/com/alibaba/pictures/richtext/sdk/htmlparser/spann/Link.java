/*
 * Clickable span that hands its URL to the listener on tap and draws link text blue without an
 * underline.
 */
package com.alibaba.pictures.richtext.sdk.htmlparser.spann;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alibaba.pictures.richtext.sdk.htmlparser.DefaultClickHandler;
import com.alibaba.pictures.richtext.sdk.htmlparser.callback.SpanClickListener;

public class Link extends ClickableSpan {
    public final String url;
    public final SpanClickListener listener;

    /**
     * DefaultClickHandler is stored as a SpanClickListener, so it must implement that interface.
     */
    public Link(final String url, final DefaultClickHandler listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public final void onClick(final View widget) {
        // Taps are ignored when there is no listener or when the URL is null or empty.
        if (listener != null && url != null && !url.isEmpty()) {
            listener.onSpanClick(url);
        }
    }

    @Override
    public final void updateDrawState(final TextPaint ds) {
        ds.setColor(0xff4078c0);
        ds.setUnderlineText(false);
    }
}
