// Stand-in for the Tencent X5 (tbs) WebView SDK (not served): answers a certificate error.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {

    /**
     * Only cancel exists here; the X5 handler also has proceed.
     */
    void cancel();
}
