/*
 * Rewrites an http image URL to carry an x-oss-process=image query with resize, quality and webp
 * steps. Each step is added only if the URL does not already hold it, and the query prefix is
 * added at most once. Null or empty input returns null, and a trimmed URL not starting with "http"
 * comes back unchanged.
 */
package com.garsavan.basic.utils;

import android.text.TextUtils;

public class OSSCDNHelper {
    public static final String[] CDN_HOSTS = new String[]{
            "img1.imagehost.example", "img2.imagehost.example", "media.siteone.example", "files.sitetwo.example",
            "assets.sitethree.example", "static.sitefour.example",
    };

    public static String formatImageUrl(int width, int height, String imageUrl) {
        String result = null;
        if (!TextUtils.isEmpty(imageUrl)) {
            result = imageUrl.trim();
            if (!TextUtils.isEmpty(result) && result.startsWith("http")) {
                // Whether the built URL is returned instead of the trimmed one
                boolean handled = false;
                StringBuilder sb = new StringBuilder(result);
                if (TextUtils.isEmpty(result) || (!result.contains("resize") && !result.contains("crop"))) {
                    if (!result.contains("x-oss-process=image")) {
                        sb.append(result.contains("?") ? "&" : "?").append("x-oss-process=image");
                    }
                    handled = true;
                    final int maxSize = 2048;
                    // Both sides are capped at 2048 with the ratio kept by integer division, and a
                    // non-positive side skips resizing; 4096x1024 gives height 1024*2048/4096 =
                    // 512, so "/resize,h_512,w_2048".
                    if (width > 0 && height > 0) {
                        if (width > maxSize) {
                            height = height * maxSize / width;
                            width = maxSize;
                        }
                        if (height > maxSize) {
                            width = width * maxSize / height;
                            height = maxSize;
                        }
                        sb.append("/resize,h_").append(height).append(",w_").append(width);
                    }
                    if (!result.contains("/quality,")) {
                        sb.append("/quality,q_80");
                    }
                }
                if (!TextUtils.isEmpty(result) ? (!result.contains("format,webp") && !result.endsWith("?x-oss-process=image/format,webp")) : true) {
                    // handled is false only when the sizing step above was skipped; the query prefix
                    // is added here before the format step unless the URL already carries it.
                    if (!handled) {
                        handled = true;
                        if (!result.contains("x-oss-process=image")) {
                            sb.append(result.contains("?") ? "&" : "?").append("x-oss-process=image");
                        }
                    }
                    sb.append("/format,webp");
                }
                // A URL that already has resize or crop and already asks for webp gets nothing
                // appended, so the trimmed input is returned.
                if (handled) {
                    result = sb.toString();
                }
            }
        }
        return result;
    }

    public interface CDNQuality {
    }
}
