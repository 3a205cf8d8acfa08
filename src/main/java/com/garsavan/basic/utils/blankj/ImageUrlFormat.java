/*
 * Decides whether an image URL points at the image host and may be reformatted.
 * isFormattableImageUrl first calls isCdnImageUrl and then rejects URLs whose last path segment
 * contains ".png_", ".jpeg_", ".jpg_" or ".gif". The static initializer makes sure
 * CloudConfigProxy.namespace is non-empty before the config is read.
 */
package com.garsavan.basic.utils.blankj;

import android.text.TextUtils;

import com.alibaba.pictures.cornerstone.proxy.CloudConfigProxy;
import com.alibaba.pictures.cornerstone.proxy.LogProxy;

import java.net.URL;

public class ImageUrlFormat {
    static final String PARAM_ENABLE_HTTPS_PREFIX = "load_img_prefix_with_https";
    static final String DEFAULT_ENABLE_HTTPS_PREFIX = "true";

    static {
        CloudConfigProxy configProxy = CloudConfigProxy.INSTANCE;
        String namespace = CloudConfigProxy.namespace;
        // Fall back to the default namespace when none is set
        if (namespace == null || namespace.length() == 0) {
            LogProxy.INSTANCE.logEmptyNamespace();
            CloudConfigProxy.namespace = "cornerstone_config";
        }
        "true".equals(configProxy.getConfig(CloudConfigProxy.namespace,
                PARAM_ENABLE_HTTPS_PREFIX, DEFAULT_ENABLE_HTTPS_PREFIX));
    }

    public static boolean isFormattableImageUrl(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return false;
        } else if (isCdnImageUrl(imageUrl)) {
            // The segment includes its leading slash; for ".../a.jpg_200x200.jpg" it is
            // "/a.jpg_200x200.jpg", which holds ".jpg_", so the result is false.
            String lastPathSeg = imageUrl.substring(imageUrl.lastIndexOf("/"));
            return !(lastPathSeg.contains(".png_")
                    || lastPathSeg.contains(".jpeg_")
                    || lastPathSeg.contains(".jpg_")
                    || lastPathSeg.contains(".gif"));
        } else {
            return false;
        }
    }

    public static boolean isCdnImageUrl(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return false;
        }

        String host = null;
        // A malformed URL leaves host null, and the check below then returns false.
        try {
            URL url = new URL(imageUrl);
            host = url.getHost();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The domain test is a substring match on the whole URL text, while the list below is
        // compared with the parsed host only.
        if (!imageUrl.contains(".imagehost.example") || TextUtils.isEmpty(host)) {
            return false;
        } //---------黑名单---------
        // The config value defaults to an empty string, which blocks nothing, so every URL that
        // passed the check above is accepted.
        String blockedHosts = CloudConfigProxy.INSTANCE.getConfig( "damai_webp",  "blackAliCdnHost", "");
	    if(TextUtils.isEmpty(blockedHosts)){
            return true;
        }
        // Entries are compared with equals and are not trimmed, so a space after a comma keeps
        // that entry from matching.
        String[] hosts = blockedHosts.split(",");
        for(String blackHost : hosts){
            if(host.equals(blackHost)){
                return false;
            }
        }
        return true;
    }

}
