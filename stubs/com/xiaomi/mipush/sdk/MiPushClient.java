// Stand-in for the Xiaomi push SDK (closed push service, not served): no push, so it shows no
// notifications to clear.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void clearNotification(Context context) {
    }
}
