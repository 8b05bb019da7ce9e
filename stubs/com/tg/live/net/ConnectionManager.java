// Stand-in for the usage statistics SDK (closed service, not served) that the app sets up in
// AppHolder.initServices and tells about online time, logins, exits and shares: reports go nowhere.
package com.tg.live.net;

import android.content.Context;

public class ConnectionManager {

    public static void init(Context context, int appId, int platform, int channel, int mode) {
    }

    public static void connect(Context context) {
    }

    public static void register(Context context) {
    }

    public static void report(Context context, int userIdx, int type, int value, int extra) {
    }

    public static void reportDuration(Context context, int userIdx, int type, int seconds, int extra) {
    }

    public static void reportState(Context context, int state, long seconds) {
    }

    public static void reportExit(Context context, long launchTime) {
    }

    public static void reportShare(int channel) {
    }
}
