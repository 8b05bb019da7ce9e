/*
 * Asks the listener to load more items; the listener returns a boolean result.
 */
package com.tg.live.anim;

public interface LoadMoreCallback {
    boolean onLoadMore();
}
