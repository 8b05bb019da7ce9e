package com.tg.live.util;

import androidx.lifecycle.MutableLiveData;

/**
 * App-wide states screens can watch; home state is true once the home screen is up.
 */
public class AppStateBus {

    private static final AppStateBus instance = new AppStateBus();

    /**
     * Starts with no value: getValue is null and observers hear nothing until a value is set.
     */
    private final MutableLiveData<Boolean> homeState = new MutableLiveData<>();

    public static AppStateBus getInstance() {
        return instance;
    }

    public MutableLiveData<Boolean> getHomeState() {
        return homeState;
    }
}
