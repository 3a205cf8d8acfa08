// Stand-in for Phenix's local-scheme handler hook (resolves app-local image URIs).
package com.taobao.phenix.loader;

import android.graphics.drawable.Drawable;

public interface LocalSchemeHandler {
    /** The image the URL names, or null when this handler does not serve the URL. */
    Drawable handleScheme(String url);
}
