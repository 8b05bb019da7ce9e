// Stand-in for the Tencent X5 (tbs) WebView SDK (not served): a page asks to download a file.
package com.tencent.smtt.sdk;

public interface DownloadListener {

    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength);
}
