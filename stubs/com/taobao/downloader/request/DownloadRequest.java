// Stand-in for the Taobao Downloader SDK's request (com.taobao.downloader.request.DownloadRequest).
package com.taobao.downloader.request;

import java.util.List;

public class DownloadRequest {
    /** Items to download. */
    public List<Item> a;
    public Param b;
}
