package com.alibaba.pictures.richtext.sdk.htmlparser;

import com.alibaba.pictures.richtext.sdk.bean.ExecuteType;
import com.alibaba.pictures.richtext.sdk.func.Event;
import com.alibaba.pictures.richtext.sdk.func.IOutView;
import com.alibaba.pictures.richtext.sdk.htmlparser.callback.SpanClickListener;

/**
 * Sends a tapped link's url to the out view as TYPE_CLICK_IMG_HREF, which passes it on to the
 * action's onMessage. The text holder sets outView when it binds the text.
 */
public class DefaultClickHandler implements SpanClickListener {
    public IOutView outView;

    @Override
    public void onSpanClick(String data) {
        IOutView view = outView;
        if (view != null) {
            view.onExecute(ExecuteType.TYPE_CLICK_IMG_HREF, new Event(data));
        }
    }
}
