// Stand-in for Phenix's IPhenixListener (callback of a request or prefetch).
package com.taobao.phenix.intf.event;

public interface IPhenixListener<T extends PhenixEvent> {
    boolean onHappen(T event);
}
