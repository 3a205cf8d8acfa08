// Stand-in for Phenix's DiskCacheBuilder.
package com.taobao.phenix.builder;

import com.taobao.phenix.cache.disk.DiskCacheSupplier;

public class DiskCacheBuilder {
    private boolean built;
    private DiskCacheSupplier supplier;

    public DiskCacheBuilder with(DiskCacheSupplier supplier) {
        if (built) throw new IllegalStateException("DiskCacheBuilder has been built, not allow with() now");
        this.supplier = supplier;
        return this;
    }

    public DiskCacheSupplier build() {
        built = true;
        return supplier;
    }
}
