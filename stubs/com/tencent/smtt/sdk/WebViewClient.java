// Stand-in for the Tencent X5 (tbs) WebView SDK (not served): page navigation callbacks.
package com.tencent.smtt.sdk;

public class WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
