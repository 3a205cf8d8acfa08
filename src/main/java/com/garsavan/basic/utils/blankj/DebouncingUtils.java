package com.garsavan.basic.utils.blankj;

import java.util.concurrent.ConcurrentHashMap;

/**
 * <pre>
 *     desc  : utils about debouncing
 * </pre>
 */
public final class DebouncingUtils {

    /**
     * Key of a debounced action to the time (elapsedRealtime) from which it may run again.
     */
    static final ConcurrentHashMap<String, Long> KEY_MILLIS_MAP = new ConcurrentHashMap<>(64);

    private DebouncingUtils() {
    }
}
