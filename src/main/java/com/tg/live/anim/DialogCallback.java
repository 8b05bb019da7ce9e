/*
 * A single no-argument hook that is fired for a dialog event.
 */
package com.tg.live.anim;

public interface DialogCallback {
    void dialogEvent();
}
