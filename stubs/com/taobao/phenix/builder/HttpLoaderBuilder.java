// Stand-in for Phenix's HttpLoaderBuilder.
package com.taobao.phenix.builder;

import com.taobao.phenix.loader.network.HttpLoader;

public class HttpLoaderBuilder {
    private boolean built;
    private HttpLoader loader;

    public HttpLoaderBuilder with(HttpLoader loader) {
        if (built) throw new IllegalStateException("HttpLoaderBuilder has been built, not allow with() now");
        this.loader = loader;
        return this;
    }

    public HttpLoader build() {
        built = true;
        return loader;
    }
}
