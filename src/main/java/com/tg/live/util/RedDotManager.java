package com.tg.live.util;

import androidx.lifecycle.MutableLiveData;

/**
 * Whether there is something unread that earns the message entry a red dot.
 */
public class RedDotManager {

    private static final RedDotManager instance = new RedDotManager();

    /**
     * Starts with no value, so observers hear nothing until true or false is posted.
     */
    private final MutableLiveData<Boolean> redDotData = new MutableLiveData<>();

    public static RedDotManager getInstance() {
        return instance;
    }

    public MutableLiveData<Boolean> getRedDotData() {
        return redDotData;
    }
}
