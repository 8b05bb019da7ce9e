package com.tg.live.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A tapped push notification: opens the app, handing on the push ("push" extra) it was about.
 */
public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // With no launch intent for this package there is nothing to open, so the tap is dropped.
        if (launch == null) {
            return;
        }
        // Needed to start an activity from a receiver's context, which is not an activity.
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launch.putExtra("push", intent.getSerializableExtra("push"));
        context.startActivity(launch);
    }
}
