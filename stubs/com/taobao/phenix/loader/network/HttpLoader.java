// Stand-in for Phenix's HttpLoader (fetches the bytes of a network image).
package com.taobao.phenix.loader.network;

import java.io.IOException;

public interface HttpLoader {
    byte[] load(String url) throws IOException;
}
