/*
 * Hooks for a task flow: a beauty action, a state change with a success flag, and exit.
 */
package com.tg.live.anim;

public interface TaskCallback {
    void onBeauty();

    void onStateChanged(int taskState, boolean success);

    void onExit();
}
