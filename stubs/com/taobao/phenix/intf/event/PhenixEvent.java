// Stand-in for Phenix's PhenixEvent (base of the events a request reports).
package com.taobao.phenix.intf.event;

public class PhenixEvent {
    private final String url;

    public PhenixEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
