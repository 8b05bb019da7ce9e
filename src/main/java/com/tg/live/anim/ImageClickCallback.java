/*
 * An image click hook that passes one boolean flag through as given.
 */
package com.tg.live.anim;

public interface ImageClickCallback {
    void imgClick(boolean isHasGirl);
}
