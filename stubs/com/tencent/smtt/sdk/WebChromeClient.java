// Stand-in for the Tencent X5 (tbs) WebView SDK (not served): browser UI callbacks.
package com.tencent.smtt.sdk;

public class WebChromeClient {
}
