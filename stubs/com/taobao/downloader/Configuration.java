// Stand-in for the Taobao Downloader SDK's global configuration (com.taobao.downloader.Configuration).
package com.taobao.downloader;

import android.content.Context;

public class Configuration {
    /** Application context set by the host before the first download. */
    public static Context a;
}
