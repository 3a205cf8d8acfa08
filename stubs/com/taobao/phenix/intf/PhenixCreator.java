// Stand-in for Phenix's PhenixCreator (one image request being set up).
package com.taobao.phenix.intf;

import com.taobao.phenix.bitmap.BitmapProcessor;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

public class PhenixCreator {
    private final Phenix phenix;
    private final String url;
    private BitmapProcessor[] processors = new BitmapProcessor[0];
    private IPhenixListener<SuccPhenixEvent> succListener;
    private IPhenixListener<FailPhenixEvent> failListener;

    PhenixCreator(Phenix phenix, String url) {
        this.phenix = phenix;
        this.url = url;
    }

    public String url() {
        return url;
    }

    public PhenixCreator bitmapProcessors(BitmapProcessor... processors) {
        this.processors = processors != null ? processors : new BitmapProcessor[0];
        return this;
    }

    public PhenixCreator succListener(IPhenixListener<SuccPhenixEvent> listener) {
        succListener = listener;
        return this;
    }

    public PhenixCreator failListener(IPhenixListener<FailPhenixEvent> listener) {
        failListener = listener;
        return this;
    }

    public void fetch() {
        phenix.fetch(url, processors, succListener, failListener);
    }
}
