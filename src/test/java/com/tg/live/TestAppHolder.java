package com.tg.live;

import android.provider.Settings;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * The app's Application for Robolectric, which makes a new one for every test in the same JVM:
 * AppHolder installs the default EventBus once per process, so the one the previous test installed
 * is dropped first, with the key-value store's values of the previous test. It also gives the device
 * an id.
 */
public class TestAppHolder extends AppHolder {

    @Override
    public void onCreate() {
        try {
            Field field = EventBus.class.getDeclaredField("defaultInstance");
            field.setAccessible(true);
            // Nulling the static field makes the next EventBus.getDefault() build a new bus, so
            // subscribers of the previous test get nothing.
            field.set(null, null);
            // The key-value store's stand-in keeps its values in memory for the process, which
            // every test starts anew.
            Field stores = com.tencent.mmkv.MMKV.class.getDeclaredField("stores");
            stores.setAccessible(true);
            ((java.util.Map<?, ?>) stores.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The device's id, which a device has and Robolectric leaves unset: the request headers
        // that AppHolder.initServices installs for the whole process carry it.
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5ac0ffee5ac0ffee");
        // Called last, so the store is empty and the device id is set before AppHolder's own
        // start-up runs.
        super.onCreate();
    }
}
