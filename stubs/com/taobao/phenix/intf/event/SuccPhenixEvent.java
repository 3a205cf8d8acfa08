// Stand-in for Phenix's SuccPhenixEvent (a request delivered its image).
package com.taobao.phenix.intf.event;

import android.graphics.drawable.Drawable;

public class SuccPhenixEvent extends PhenixEvent {
    private final Drawable drawable;
    private final boolean fromMemCache;

    public SuccPhenixEvent(String url, Drawable drawable, boolean fromMemCache) {
        super(url);
        this.drawable = drawable;
        this.fromMemCache = fromMemCache;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public boolean isFromMemCache() {
        return fromMemCache;
    }
}
