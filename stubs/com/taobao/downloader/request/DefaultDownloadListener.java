// Stand-in for the Taobao Downloader SDK's listener base (com.taobao.downloader.request.DefaultDownloadListener).
package com.taobao.downloader.request;

public class DefaultDownloadListener {
    /** A download failed with code (HTTP status, or -1 for an I/O error). */
    public void b(int code, String url, String message) {
    }

    /** url was saved to filePath. */
    public void d(String url, String filePath) {
    }
}
