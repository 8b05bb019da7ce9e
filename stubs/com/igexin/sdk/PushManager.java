// Stand-in for the Getui push SDK (closed push service, not served): there is no push here, so
// registering, tags and aliases do nothing and report failure.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context, Class<?> serviceClass) {
    }

    public void registerPushIntentService(Context context, Class<?> intentServiceClass) {
    }

    public void turnOnPush(Context context) {
    }

    public void turnOffPush(Context context) {
    }

    public int setTag(Context context, Tag[] tags, String serialNumber) {
        return -1;
    }

    public boolean bindAlias(Context context, String alias) {
        return false;
    }

    public boolean unBindAlias(Context context, String alias, boolean onlyThisDevice) {
        return false;
    }
}
