/*
 * Passes entered text back to the listener as one string.
 */
package com.tg.live.anim;

public interface TextCallback {
    void onInput(String text);
}
