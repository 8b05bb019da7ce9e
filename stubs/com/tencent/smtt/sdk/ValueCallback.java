// Stand-in for the Tencent X5 (tbs) WebView SDK (not served): hands a value back to the page.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {

    void onReceiveValue(T value);
}
