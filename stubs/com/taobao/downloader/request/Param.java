// Stand-in for the Taobao Downloader SDK's request parameters (com.taobao.downloader.request.Param).
package com.taobao.downloader.request;

public class Param {
    /** Directory the file is saved in. */
    public String e;
    /** Whether an earlier download of the same URL in e may be returned without fetching again. */
    public boolean g;
}
