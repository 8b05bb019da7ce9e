/*
 * Hosts the main screen: a bottom bar toggles between two fragments kept in one container, a live
 * button runs a chain of checks before opening RoomActivity, and dialogs are raised from network
 * replies and EventBus events. onCreate registers for events, schedules the new-user room
 * recommendation, adds both fragments and selects the hot tab. onResume can replace that
 * recommendation with an anchor list once the shared UserStatus.computeEnterRoomIdx list holds two
 * entries. One Handler carries all delayed work, including room-time reports that repeat until
 * onDestroy. Sign and electronic events lead to checkDayTask, which limits daily task requests
 * with a cached count.
 */
package com.Zalveren.ChatRoom.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Zalveren.ChatRoom.R;
import com.Zalveren.ChatRoom.c.ClickReporter;
import com.Zalveren.ChatRoom.c.DayTaskCache;
import com.Zalveren.ChatRoom.c.GiftCache;
import com.Zalveren.ChatRoom.c.PayConfig;
import com.Zalveren.ChatRoom.d.PermissionHelper;
import com.Zalveren.ChatRoom.entity.ClickParam;
import com.Zalveren.ChatRoom.entity.RecommendAnchor;
import com.Zalveren.ChatRoom.entity.Room;
import com.Zalveren.ChatRoom.entity.RoomHome;
import com.Zalveren.ChatRoom.entity.SignTask;
import com.Zalveren.ChatRoom.entity.UserStatus;
import com.Zalveren.ChatRoom.entity.event.EventElectronic;
import com.Zalveren.ChatRoom.entity.event.EventFinish;
import com.Zalveren.ChatRoom.entity.event.EventToTop;
import com.Zalveren.ChatRoom.h.DateUtils;
import com.Zalveren.ChatRoom.h.DensityUtil;
import com.Zalveren.ChatRoom.h.JsonParser;
import com.Zalveren.ChatRoom.h.LiveHelper;
import com.Zalveren.ChatRoom.h.LocationHelper;
import com.Zalveren.ChatRoom.h.NetworkUtils;
import com.Zalveren.ChatRoom.h.RoomOpener;
import com.Zalveren.ChatRoom.net.ApiClient;
import com.Zalveren.ChatRoom.net.ResponseCallback;
import com.Zalveren.ChatRoom.net.SdkInitializer;
import com.Zalveren.ChatRoom.net.socket.SocketManager;
import com.Zalveren.ChatRoom.ui.fragment.AuthOpenDialogFragment;
import com.Zalveren.ChatRoom.ui.fragment.DayCashDialogFragment;
import com.Zalveren.ChatRoom.ui.fragment.DayTaskDialogFragment;
import com.Zalveren.ChatRoom.ui.fragment.HotFragment;
import com.Zalveren.ChatRoom.ui.fragment.MeFragment;
import com.Zalveren.ChatRoom.ui.fragment.RecommendAnchorDialogFragment;
import com.Zalveren.ChatRoom.ui.fragment.RecommendRoomDialogFragment;
import com.Zalveren.ChatRoom.ui.fragment.SignDialogFragment;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Bottom-bar views; switchTab swaps icon backgrounds and text colours on these to mark the
     * selected tab (the live button has no text).
     */
    private ImageView hotIcon, liveIcon, meIcon;
    private TextView hotText, meText;
    private LinearLayout hotLayout, meLayout;

    /**
     * Empty until the first click on the hot layout in onCreate; afterwards it is "hot" or "me"
     * and decides both what switchTab shows and whether a hot click scrolls instead of switching.
     */
    private String currentTab = "";
    private FragmentManager fragmentManager;
    /**
     * Both fragments stay added for the activity's lifetime and are only shown or hidden, so each
     * keeps its state across tab switches.
     */
    private HotFragment hotFragment;
    private MeFragment meFragment;
    private RecommendRoomDialogFragment recommendRoomDialog;
    private RecommendAnchorDialogFragment recommendAnchorDialog;

    private Dialog tipDialog;
    /**
     * Set in onCreate and read in onNewIntent to decide whether a notification tap should restart
     * from StartPageActivity.
     */
    private boolean notificationLaunch;
    /**
     * Today's task count as last read by checkDayTask; reset to zero when the cached day is not
     * today and saved back to the cache when a SignTask event fails.
     */
    private int dayTaskCount;
    /**
     * Created on the activity's thread, so the new-user runnable and the room-time reporter run on
     * the main thread.
     */
    private Handler handler = new Handler();
    /**
     * Kept so onResume can cancel the pending recommendation if the anchor recommendation takes
     * its place.
     */
    private NewUserRunnable newUserRunnable;
    // Reports the time spent in rooms every three minutes.
    private Runnable roomTimeReporter = new Runnable() {
        @Override
        public void run() {
            // timeInRoom is divided by 1000 before sending, so a value of 90000 is reported as 90.
            SdkInitializer.reportStatus(HomeActivity.this, 1, UserStatus.timeInRoom / 1000L);
            SdkInitializer.reportUserEvent(HomeActivity.this, UserStatus.getInstance().getUserIdx(), 4, (int) UserStatus
                    .timeInRoom / 1000, 0);
            // Reposts itself, so the report repeats until onDestroy removes the callback.
            handler.postDelayed(this, 180000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.bg_primary)));
        setContentView(R.layout.ac_home);

        // Registration comes before any event can be posted by the fragments created below;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);

        // notificationLaunch is set only when the activity is recreated from a saved Bundle and
        // its intent carries no notification key.
        if (savedInstanceState != null) {
            if (getIntent() != null) {
                if (getIntent().getStringExtra("notification_key") == null) {
                    notificationLaunch = true;
                }
            }
        }

        // May schedule the new-user runnable 300 ms ahead, which runs after the views below are
        // set up.
        handleIntent(getIntent());
        setupFragments();

        hotIcon = (ImageView) findViewById(R.id.bottom_hot);
        hotText = (TextView) findViewById(R.id.hot);
        liveIcon = (ImageView) findViewById(R.id.bottom_live);
        meIcon = (ImageView) findViewById(R.id.bottom_me);
        meText = (TextView) findViewById(R.id.me);

        hotLayout = (LinearLayout) findViewById(R.id.bottom_hot_layout);
        meLayout = (LinearLayout) findViewById(R.id.bottom_me_layout);

        hotLayout.setOnClickListener(this);
        liveIcon.setOnClickListener(this);
        meLayout.setOnClickListener(this);

        // Goes through onClick with currentTab still empty, so it sets "hot" and shows the hot
        // fragment instead of posting EventToTop.
        hotLayout.performClick();
        // Removing first keeps a single report chain pending even if this posting is repeated.
        handler.removeCallbacks(roomTimeReporter);
        handler.postDelayed(roomTimeReporter, 180000);
        showWifiTipIfNeeded();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        // Caches are loaded and status 0 is reported before super.onPostCreate runs.
        PayConfig.getInstance().init();
        GiftCache.getInstance().load();
        SdkInitializer.reportStatus(this, 0, 0L);
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every return to the screen, not only on first start.
        SocketManager.getInstance().ensureConnected();
        // A list of two or more entries cancels any still-pending new-user room recommendation and
        // requests anchors instead; showRecommendAnchors nulls the list, so this fires once per
        // list.
        if (UserStatus.computeEnterRoomIdx != null && UserStatus.computeEnterRoomIdx.size() >= 2) {
            if (newUserRunnable != null) {
                handler.removeCallbacks(newUserRunnable);
                newUserRunnable = null;
            }

            requestRecommendAnchors();
        }

        // Both callbacks are empty; the request is made only for its side effects.
        LocationHelper.requestLocation(this, new ResponseCallback() {
            @Override
            public void onSuccess(Object object) {
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    private void showRecommendRoom(RoomHome room) {
        recommendRoomDialog = new RecommendRoomDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_room_home", room);
        recommendRoomDialog.setArguments(bundle);
        recommendRoomDialog.show(getSupportFragmentManager(), "recommendRoomDialogFragment");
        // The listener is set after show(); closing dismisses with state loss allowed, releases
        // the dialog's resources and nulls the field, so a second close does nothing.
        recommendRoomDialog.setOnCloseListener(new RecommendRoomDialogFragment.OnCloseListener() {

            @Override
            public void onClose() {
                if (recommendRoomDialog != null) {
                    recommendRoomDialog.dismissAllowingStateLoss();
                    recommendRoomDialog.releaseResources();
                    recommendRoomDialog = null;
                }
            }
        });
    }

    private void showRecommendAnchors(List<RecommendAnchor> anchors) {
        recommendAnchorDialog = new RecommendAnchorDialogFragment();
        recommendAnchorDialog.setAnchors(anchors);
        recommendAnchorDialog.show(getSupportFragmentManager(), "recommendAnchorDialogFragment");
        // Clearing the shared list stops onResume from requesting anchors again.
        UserStatus.computeEnterRoomIdx = null;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Does not call super, so no state is saved.
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_hot_layout:

                // A second tap on the hot tab posts EventToTop and returns before switchTab, so
                // the tab is not reapplied.
                if (currentTab.equals("hot")) {
                    EventToTop eventToTop = new EventToTop();
                    EventBus.getDefault().post(eventToTop);
                    return;
                } else {
                    currentTab = "hot";
                }
                break;

            // The live button changes no tab; after a check passes, the break still reaches
            // switchTab, which reapplies the current tab.
            case R.id.bottom_live:
                // The click is reported before any check, so failed attempts are counted too.
                ClickReporter.getInstance().report(new ClickParam("main_startLive_click"));

                if (!NetworkUtils.isConnected(this)) {
                    Toast.makeText(this, R.string.no_network_connect, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Index 0 is read as device support and index 1 as enough memory, matching the
                // toasts shown for each.
                boolean[] status = DensityUtil.checkLiveSupport(this);

                if (!status[0]) {
                    Toast.makeText(this, R.string.live_not_support, Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!status[1]) {
                    Toast.makeText(this, R.string.live_memory_not_enough, Toast.LENGTH_SHORT).show();
                    return;
                }


                // Either missing permission stops here and shows a dialog pointing to settings.
                if (!LiveHelper.hasCameraPermission() || !LiveHelper.hasAudioPermission()) {
                    PermissionHelper.showPermissionDialog(this, R.string.live_permission_explanation, R.string
                            .setting, R.string.cancel, null);
                    return;
                }

                int status1 = UserStatus.getInstance().userInfo.getCertifiedStatus();

                // Certified status 0 or 1 opens RoomActivity directly; any other value shows
                // AuthOpenDialogFragment instead.
                if (status1 != 0 && status1 != 1) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    DialogFragment dialogFragment = new AuthOpenDialogFragment();
                    transaction.add(dialogFragment, "AuthOpenDialogFragment");
                    transaction.commitAllowingStateLoss();
                } else {
                    Intent intentAuthStart = new Intent(this, RoomActivity.class);
                    startActivity(intentAuthStart);
                }
                break;

            case R.id.bottom_me_layout:
                currentTab = "me";
                break;
        }

        switchTab(currentTab);
    }

    private void setupFragments() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hotFragment = new HotFragment();
        meFragment = new MeFragment();
        // Both fragments go into the same container in one transaction; switchTab relies on both
        // being added, because it only shows and hides them.
        fragmentTransaction.add(R.id.home_content, hotFragment);
        fragmentTransaction.add(R.id.home_content, meFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void switchTab(String tab) {
        // A tab other than "hot" or "me" leaves the view unchanged, because neither branch runs
        // and this transaction is never committed.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        if (tab.equals("hot")) {
            hotIcon.setBackgroundResource(R.drawable.bottom_icon_hot_selected);
            meIcon.setBackgroundResource(R.drawable.bottom_icon_me);
            hotText.setTextColor(getResources().getColor(R.color.color_primary));
            meText.setTextColor(getResources().getColor(R.color.black));
            fragmentTransaction.show(hotFragment);
            fragmentTransaction.hide(meFragment);
            fragmentTransaction.commitAllowingStateLoss();
        } else if (tab.equals("me")) {
            hotIcon.setBackgroundResource(R.drawable.bottom_icon_hot);
            meIcon.setBackgroundResource(R.drawable.bottom_icon_me_selected);
            hotText.setTextColor(getResources().getColor(R.color.black));
            meText.setTextColor(getResources().getColor(R.color.color_primary));
            fragmentTransaction.hide(hotFragment);
            fragmentTransaction.show(meFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    private void showWifiTipIfNeeded() {
        // The tip appears only while UserStatus.appRunningEnvironment is false and the network is
        // not Wi-Fi; ticking the box sets that flag, so the tip is skipped from then on.
        if (!UserStatus.appRunningEnvironment) {
            if (!NetworkUtils.isWifi(this)) {
                CheckBox checkBox = new CheckBox(this);
                checkBox.setText(R.string.no_longer_show);
                checkBox.setTextColor(Color.BLACK);
                RelativeLayout relativeLayout = new RelativeLayout(this);
                RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // The checkbox is wrapped in a RelativeLayout so it can be given a 50-pixel left
                // margin inside the dialog.
                p.leftMargin = 50;
                relativeLayout.addView(checkBox, p);
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        UserStatus.appRunningEnvironment = b;
                    }
                });

                tipDialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.tip)
                        .setMessage(R.string.not_wifi_tip)
                        .setView(relativeLayout)
                        .setPositiveButton(this.getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                tipDialog.dismiss();
                            }
                        })
                        .show();
            }
        }

        // Runs whether or not the tip was shown: a Room passed as the "ROOM" extra is opened at
        // once.
        Intent intent = getIntent();
        if (intent != null) {
            Room room = (Room) intent.getSerializableExtra("ROOM");
            if (room != null) {
                RoomOpener.open(this, room);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent can again carry "new_user" and schedule a fresh recommendation.
        handleIntent(intent);

        // A notification tap restarts through StartPageActivity only when notificationLaunch was
        // set in onCreate.
        if ("notification".equals(intent.getStringExtra("notification_key"))) {
            if (notificationLaunch) {
                Intent newIntent = new Intent(this, StartPageActivity.class);
                startActivity(newIntent);
            }
        }
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            // The 300 ms delay lets onCreate finish before the request starts, and onResume can
            // cancel it through the kept reference.
            if (intent.getBooleanExtra("new_user", false)) {
                newUserRunnable = new NewUserRunnable();
                handler.postDelayed(newUserRunnable, 300);
            }
        }
    }

    // The back key sends the app to the home screen instead of closing this activity.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the first key-down of a press goes to the home screen; repeats from a held key
            // fall through to super.
            if (event.getRepeatCount() == 0) {
                try {
                    Intent i = new Intent(Intent.ACTION_MAIN);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.addCategory(Intent.CATEGORY_HOME);
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Returning false after launching home leaves the activity running in the
                // background.
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Lets other screens close this activity by posting EventFinish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventFinish event) {
        finish();
    }

    private class NewUserRunnable implements Runnable {

        @Override
        public void run() {
            requestRecommendRoom();
            // Starts an empty shared list; onResume switches to the anchor recommendation once it
            // holds two entries.
            UserStatus.computeEnterRoomIdx = new ArrayList<>();
        }
    }

    private void requestRecommendRoom() {
        // Type 1 asks for a room and type 2 (requestRecommendAnchors) for anchors, both filtered
        // by the user's sex.
        ApiClient.getInstance().requestRecommend(1, UserStatus.getInstance().userInfo.getSex(), new ResponseCallback<RoomHome>() {
            @Override
            public void onSuccess(RoomHome room) {
                showRecommendRoom(room);
            }

            @Override
            public void onFailure(String errMsg) {
                // "-1" means no fallback; any other failure message is parsed as RoomHome JSON and
                // that room is opened directly.
                if (!"-1".equals(errMsg)) {
                    RoomHome roomHome = JsonParser.fromJson(errMsg, RoomHome.class);
                    RoomOpener.openRecommended(HomeActivity.this, roomHome);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SignTask task) {
        // A null task is ignored; success 1 shows the cash dialog, and any other value saves the
        // current count and shows the task dialog.
        if (task != null && task.getSuccess() != 1) {
            DayTaskCache.getInstance().saveTaskCount(this, UserStatus.getInstance().getUserIdx(), dayTaskCount);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            DialogFragment dialogFragment = new DayTaskDialogFragment();
            transaction.add(dialogFragment, "DayTaskDialogFragment");
            transaction.commitAllowingStateLoss();
        } else if (task != null && task.getSuccess() == 1) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            DialogFragment dialogFragment = new DayCashDialogFragment();
            transaction.add(dialogFragment, "DayCashDialogFragment");
            transaction.commitAllowingStateLoss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventElectronic event) {
        // Codes 100 and 101 only show a toast, and codes other than 100 to 103 are ignored.
        switch (event.getCode()) {
            case 100:
                Toast.makeText(HomeActivity.this, getResources().getString(R.string.electronics_success), Toast
                        .LENGTH_SHORT).show();
                break;

            case 101:
                Toast.makeText(HomeActivity.this, getResources().getString(R.string.electronics_error), Toast
                        .LENGTH_SHORT).show();
                break;

            case 102:
                int sign = UserStatus.getInstance().userInfo.getElectronicSign();
                // The sign dialog needs a star level above zero, no electronic sign yet (0) and a
                // non-empty real name; otherwise the daily task check runs instead.
                if (event.getStarLevel() > 0 && sign == 0 && event.getRealName().length() > 0) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    SignDialogFragment signDialogFragment = new SignDialogFragment();
                    Bundle args = new Bundle();
                    args.putString("real_name", event.getRealName());
                    signDialogFragment.setArguments(args);
                    transaction.add(signDialogFragment, "SignDialogFragment");
                    transaction.commitAllowingStateLoss();
                } else {
                    checkDayTask();
                }
                break;

            case 103:
                checkDayTask();
                break;
        }
    }

    private void requestRecommendAnchors() {
        ApiClient.getInstance().requestRecommend(2, UserStatus.getInstance().userInfo.getSex(), new ResponseCallback<List<RecommendAnchor>>() {
            @Override
            public void onSuccess(List<RecommendAnchor> object) {
                showRecommendAnchors(object);
            }

            // A failed anchor request is ignored, and computeEnterRoomIdx stays set, so the next
            // onResume tries again.
            @Override
            public void onFailure(String message) {

            }
        });
    }

    private void checkDayTask() {
        Map<String, String> dayTask = DayTaskCache.getInstance().readTask(getApplicationContext());
        String day = dayTask.get("day_date");
        // The cached count is kept only when present, so with no entry dayTaskCount keeps its
        // current value.
        if (dayTask.get("day_count") != null) {
            dayTaskCount = Integer.parseInt(dayTask.get("day_count"));
        }

        try {
            if (day != null) {
                // A stored day other than today clears the cache, resets the count to zero and
                // always requests once, skipping the limit below.
                if (!DateUtils.isToday(day)) {
                    DayTaskCache.getInstance().clear(getApplicationContext());
                    dayTaskCount = 0;
                    DayTaskCache.getInstance().requestSignTask(UserStatus.getInstance().getUserIdx());
                    return;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Limits requests to three per day: a count of 2 still requests, 3 does not.
        if (dayTaskCount < 3) {
            DayTaskCache.getInstance().requestSignTask(UserStatus.getInstance().getUserIdx());
        }
    }

    @Override
    protected void onDestroy() {
        // The repeating report stops before the final total is sent; unlike the periodic report,
        // timeInRoom is passed without division.
        handler.removeCallbacks(roomTimeReporter);
        SdkInitializer.reportRoomTime(this, UserStatus.timeInRoom);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
