// Stand-in for Phenix's PrefetchEvent (outcome of a prefetch batch).
package com.taobao.phenix.intf.event;

import java.util.ArrayList;
import java.util.List;

public class PrefetchEvent extends PhenixEvent {
    public final int totalCount;
    public final List<String> listOfSucceeded = new ArrayList<>();
    public final List<String> listOfFailed = new ArrayList<>();
    public boolean allImageCached;

    public PrefetchEvent(int totalCount) {
        super(null);
        this.totalCount = totalCount;
    }
}
