/*
 * Records, for each anchor id, the time update was last called, and persists the whole object as
 * Gson JSON under KEY in KeyValueStore. getFanOverdueMapWrapper restores it, or returns an empty
 * one when nothing is stored. needShow is true when no time is recorded for the anchor or when
 * DateUtils finds the recorded time on a different day.
 */
package com.tg.live.entity;

import android.content.Context;

import com.google.gson.Gson;
import com.tg.live.util.DateUtils;
import com.tg.live.util.KeyValueStore;

import java.util.HashMap;

public class FanOverdueMapWrapper {

    public static final String KEY = FanOverdueMapWrapper.class.getSimpleName();

    private final HashMap<Integer, Long> fanOverdueMap = new HashMap<>();

    public boolean needShow(Context context, int anchorId) {
        // An id of 0 is ignored by both needShow and update.
        if (anchorId == 0) return false;

        Long time = fanOverdueMap.get(anchorId);
        if (time == null || time == 0) return true;

        return DateUtils.isDifferentDay(context, time);
    }


    public static FanOverdueMapWrapper getFanOverdueMapWrapper() {
        String json = KeyValueStore.getString(KEY, null);
        if (json == null) {
            return new FanOverdueMapWrapper();
        }
        return new Gson().fromJson(json, FanOverdueMapWrapper.class);
    }


    public void update(int anchorIdx) {
        if (anchorIdx == 0) return;

        fanOverdueMap.put(anchorIdx, System.currentTimeMillis());
        String json = new Gson().toJson(this);
        KeyValueStore.putString(KEY, json);
    }


}
