/*
 * Eager singleton. track, report and reportClick all send the click's event id to
 * MobclickAgent.onEvent with the application object from AppHolder, so the three calls are
 * interchangeable.
 */
package com.tg.live.manager;

import com.tg.live.AppHolder;
import com.tg.live.entity.ClickParam;
import com.umeng.analytics.MobclickAgent;

/**
 * Counts the user's clicks as analytics events, by their event id.
 */
public final class Analytics {

    private static final Analytics INSTANCE = new Analytics();

    private Analytics() {
    }

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public void track(ClickParam param) {
        MobclickAgent.onEvent(AppHolder.getInstance(), param.getEventId());
    }

    public void report(ClickParam param) {
        track(param);
    }

    public void reportClick(ClickParam param) {
        track(param);
    }
}
