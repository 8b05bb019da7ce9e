/*
 * A single no-argument hook that a caller invokes when some action occurs.
 */
package com.tg.live.anim;

public interface ActionCallback {
    void onAction();
}
