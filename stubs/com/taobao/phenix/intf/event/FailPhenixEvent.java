// Stand-in for Phenix's FailPhenixEvent (a request could not deliver its image).
package com.taobao.phenix.intf.event;

public class FailPhenixEvent extends PhenixEvent {
    private final Throwable error;

    public FailPhenixEvent(String url, Throwable error) {
        super(url);
        this.error = error;
    }

    public Throwable getError() {
        return error;
    }
}
