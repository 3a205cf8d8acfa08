// Stand-in for the Taobao Downloader SDK's request item (com.taobao.downloader.request.Item).
package com.taobao.downloader.request;

public class Item {
    /** URL to download. */
    public String a;
}
