// Stand-in for power_image's PowerImageLoader (routes a Flutter image request to the loader of its type).
package com.taobao.power_image.loader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PowerImageLoader {
    private static final PowerImageLoader INSTANCE = new PowerImageLoader();

    public final Map<String, PowerImageLoaderProtocol> imageLoaders = new ConcurrentHashMap<>();

    public static PowerImageLoader getInstance() {
        return INSTANCE;
    }

    public void handleRequest(String imageType, String src, int width, int height, PowerImageLoaderProtocol.Callback callback) {
        PowerImageLoaderProtocol loader = imageLoaders.get(imageType);
        if (loader == null) {
            callback.onResult(null, "no loader for image type " + imageType);
            return;
        }
        loader.handleRequest(src, width, height, callback);
    }
}
