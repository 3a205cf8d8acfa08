// Stand-in for Phenix's disk-cache supplier (keeps fetched image bytes across requests).
package com.taobao.phenix.cache.disk;

public interface DiskCacheSupplier {
    byte[] get(String url);

    void put(String url, byte[] data);
}
