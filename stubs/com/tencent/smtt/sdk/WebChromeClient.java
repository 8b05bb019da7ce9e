// Stand-in for the Tencent X5 (tbs) WebView SDK (not served): browser UI callbacks.
package com.tencent.smtt.sdk;

import android.net.Uri;

public class WebChromeClient {

    public abstract static class FileChooserParams {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        uploadMsg.onReceiveValue(null);
    }

    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        return false;
    }
}
