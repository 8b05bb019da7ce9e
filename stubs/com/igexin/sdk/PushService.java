// Stand-in for the Getui push SDK (closed push service, not served): the service the SDK runs in
// the app's process; without push it does no work.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
