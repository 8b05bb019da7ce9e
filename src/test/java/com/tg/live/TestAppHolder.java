package com.tg.live;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * The app's Application for Robolectric, which makes a new one for every test in the same JVM:
 * AppHolder installs the default EventBus once per process, so the one the previous test installed
 * is dropped first.
 */
public class TestAppHolder extends AppHolder {

    @Override
    public void onCreate() {
        try {
            Field field = EventBus.class.getDeclaredField("defaultInstance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
