package com.tg.live.anim;

public interface TaskCallback {
    void onStart();

    void onStateChanged(int taskState, boolean success);

    void onStop2();
}
