/*
 * A completion hook; FileDownloader calls it from a background executor thread after a successful
 * save.
 */
package com.tg.live.anim;

public interface FinishCallback {
    void onFinish();
}
