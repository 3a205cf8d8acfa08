/*
 * Hands out one lazily created cache per protocol byte and keeps it in a shared concurrent map, so
 * later calls reuse the same instance.
 */
package com.efs.sdk.base.core.cache;

import com.efs.sdk.base.core.util.Log;

import java.util.concurrent.ConcurrentHashMap;

public final class CacheRegistry {
    public ConcurrentHashMap caches = new ConcurrentHashMap();

    /**
     * Protocol 1 yields a MemoryCache and 2 yields a FileCache; any other value is logged and
     * returns null, so callers must check. Because of putIfAbsent, threads that race here all read
     * back the one instance stored first.
     */
    public final Cache getCache(byte protocol) {
        if (!this.caches.containsKey(protocol)) {
            if (protocol == 1) {
                this.caches.putIfAbsent(Byte.valueOf(protocol), new MemoryCache());
            } else if (protocol != 2) {
                Log.info("WPK.Cache", "Cache module not support protocol ".concat(String.valueOf((int) protocol)));
                return null;
            } else {
                this.caches.putIfAbsent(Byte.valueOf(protocol), new FileCache());
            }
        }
        return (Cache) this.caches.get(Byte.valueOf(protocol));
    }
}
