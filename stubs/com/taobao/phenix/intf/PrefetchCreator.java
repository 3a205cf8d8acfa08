// Stand-in for Phenix's PrefetchCreator: loads a batch of URLs into the caches and reports the outcome once.
package com.taobao.phenix.intf;

import com.taobao.phenix.bitmap.BitmapProcessor;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.PrefetchEvent;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

import java.util.ArrayList;
import java.util.List;

public class PrefetchCreator {
    private final Phenix phenix;
    private final String module;
    private final List<String> urls;
    private IPhenixListener<PrefetchEvent> completeListener;

    PrefetchCreator(Phenix phenix, String module, List<String> urls) {
        this.phenix = phenix;
        this.module = module;
        this.urls = new ArrayList<>(urls);
    }

    public PrefetchCreator completeListener(IPhenixListener<PrefetchEvent> listener) {
        completeListener = listener;
        return this;
    }

    public void fire() {
        final PrefetchEvent event = new PrefetchEvent(urls.size());
        if (urls.isEmpty()) {
            complete(event);
            return;
        }
        for (final String url : urls) {
            phenix.load(url).bitmapProcessors(new BitmapProcessor[0])
                    .succListener(new IPhenixListener<SuccPhenixEvent>() {
                        @Override
                        public boolean onHappen(SuccPhenixEvent e) {
                            event.listOfSucceeded.add(url);
                            check(event);
                            return true;
                        }
                    })
                    .failListener(new IPhenixListener<FailPhenixEvent>() {
                        @Override
                        public boolean onHappen(FailPhenixEvent e) {
                            event.listOfFailed.add(url);
                            check(event);
                            return true;
                        }
                    })
                    .fetch();
        }
    }

    private void check(PrefetchEvent event) {
        if (event.listOfSucceeded.size() + event.listOfFailed.size() == event.totalCount) complete(event);
    }

    private void complete(PrefetchEvent event) {
        event.allImageCached = event.listOfFailed.isEmpty();
        if (completeListener != null) completeListener.onHappen(event);
    }
}
