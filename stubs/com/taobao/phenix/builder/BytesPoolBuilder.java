// Stand-in for Phenix's bytes-pool builder (scratch buffers shared with the decoder).
package com.taobao.phenix.builder;

import com.taobao.pexode.common.BytesPool;

public class BytesPoolBuilder {
    private BytesPool pool;

    public synchronized BytesPool build() {
        if (pool == null) pool = new BytesPool(4);
        return pool;
    }
}
