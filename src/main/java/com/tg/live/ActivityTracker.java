/*
 * Tracks the app's activities through the Application lifecycle callbacks and decides which one
 * counts as current. When a splash screen is created, it may finish at once: either a deep link
 * for a logged-in user is handled, or the app is already running and the splash is not the task
 * root. While AppHolder.isFirstLaunch is still set, creating any other activity restarts the app.
 * Resume and pause keep a running count, and room screens announce their changes over EventBus.
 */
package com.tg.live;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tg.live.entity.event.EventChangeState;
import com.tg.live.ui.activity.RoomActivity;
import com.tg.live.ui.activity.SplashActivity;
import com.tg.live.util.DeviceUtil;
import com.tg.live.util.RoomNavigator;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Activities that have been created and not yet destroyed. The contains check prevents
     * duplicates. In the shown code, only whether the list is empty is ever read.
     */
    private ArrayList<Activity> activities = new ArrayList<>();
    /**
     * Held weakly so that tracking an activity does not keep it alive after it is destroyed. get()
     * may therefore return null.
     */
    private WeakReference<Activity> currentActivityRef;

    /**
     * Incremented on each resume and decremented on each pause, so between callbacks it equals the
     * number of activities currently resumed.
     */
    private int resumedCount;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof SplashActivity) {
            // A deep link that was handled has already opened the user card, so the splash is not
            // needed.
            if (handleOpenWithLink(activity)) {
                activity.finish();
                return;
            }

            // Keeps the splash only when nothing is tracked yet or it roots its own task. For
            // example, a splash launched on top of a live task, with one activity tracked and not
            // the root, is finished.
            if (!(activities.size() == 0 || activity.isTaskRoot())) {
                activity.finish();
                return;
            }
            // Only an accepted splash clears the flag, so a cold start that begins at any other
            // screen goes through the restart below instead.
            AppHolder.isFirstLaunch = false;
        }

        if (AppHolder.isFirstLaunch) {
            DeviceUtil.restartApp(activity);
            return;
        }
        // A newly created activity always becomes current, unlike the conditional takeover in
        // onActivityResumed.
        currentActivityRef = new WeakReference<>(activity);
        if (activities.contains(activity)) {
            return;
        }
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedCount++;
        if (activity instanceof RoomActivity) {
            // The value is tested after the increment. Going from 0 to 1 resumed posts false, and
            // the matching pause back to 0 posts true.
            EventBus.getDefault().post(new EventChangeState(resumedCount == 0));
        }

        // A resumed activity becomes current only when no current one is held or the held one is
        // finishing, so the latest created activity keeps priority.
        Activity current = currentActivityRef == null ? null : currentActivityRef.get();
        if (current == null || current.isFinishing()) {
            currentActivityRef = new WeakReference<>(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumedCount--;
        if (activity instanceof RoomActivity) {
            EventBus.getDefault().post(new EventChangeState(resumedCount == 0));
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    Activity getCurrentActivity() {
        if (currentActivityRef == null) {
            return null;
        }
        return currentActivityRef.get();
    }

    /**
     * Returns true only when a user index is set, the intent carries data, the URI text contains
     * "openwith" and roomid parses as an integer. If roomid is missing, Integer.valueOf(null) also
     * throws NumberFormatException, so that case returns false.
     */
    private boolean handleOpenWithLink(Activity activity) {
        if (AppHolder.getInstance().getUserIdx() == 0) {
            return false;
        }

        Intent intent = activity.getIntent();
        Uri uri = intent.getData();
        if (uri == null) {
            return false;
        }
        String uriString = uri.toString();
        if (uriString.contains("openwith")) {
            try {
                String roomId = uri.getQueryParameter("roomid");
                RoomNavigator.showUserCard(activity, Integer.valueOf(roomId));
                return true;
            } catch (NumberFormatException e) {
                return false;
            }

        }
        return false;
    }
}
