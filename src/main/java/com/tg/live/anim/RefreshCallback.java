/*
 * Two hooks, one that starts a refresh and one that reports its completion.
 */
package com.tg.live.anim;

public interface RefreshCallback {
    void onRefresh();

    void onComplete();
}
