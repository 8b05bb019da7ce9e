/*
 * Runs the app's main screen. It shows either a four-tab main pager or a two-tab kid pager,
 * following KidSdk's mode, and swaps them when that mode changes. onCreate does startup work in
 * order: SDK and config loading, event bus registration, a repeating online-state report, a
 * once-per-date dialog and a phone-binding prompt, then launch-intent routing for splash ads, deep
 * links, push data and voice-room links. While registered, it reacts to bus events: it stores
 * offline and delivered chat messages, prompts guests to log in, handles contract-signing results
 * and starts live streaming. onResume refreshes the guest overlay, may show recommended anchors
 * and reopens a remembered room; onDestroy stops the report loop and unregisters.
 */
package com.tg.live.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import http.client.request.HttpRequest;
import kotlin.Unit;

import com.drip.live.R;
import com.rxjava.rxlife.RxLife;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tg.live.AppHolder;
import com.tg.live.chatdb.ChatDbManager;
import com.tg.live.crypto.CryptoUtil;
import com.tg.live.databinding.HomeBinding;
import com.tg.live.entity.Chat;
import com.tg.live.entity.ClickParam;
import com.tg.live.entity.RecommendAnchor;
import com.tg.live.entity.RecommendRoom;
import com.tg.live.entity.RoomHome;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.SplashAd;
import com.tg.live.entity.StickerData;
import com.tg.live.entity.StickerDataManager;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.entity.event.EventElectronic;
import com.tg.live.entity.event.EventFinish;
import com.tg.live.entity.event.EventGuest;
import com.tg.live.entity.event.EventLive;
import com.tg.live.entity.event.EventLivePreview;
import com.tg.live.entity.event.LoginSuccessDialog;
import com.tg.live.entity.socket.OfflineMsgList;
import com.tg.live.entity.socket.RoomMessageDeliver;
import com.tg.live.im.db.ChatMessageManager;
import com.tg.live.im.entity.ChatDetailInfo;
import com.tg.live.im.entity.ReplyMessage;
import com.tg.live.im.entity.event.CardJumpEvent;
import com.tg.live.im.util.TimeUtils;
import com.tg.live.manager.Analytics;
import com.tg.live.manager.ConfigManager;
import com.tg.live.manager.ContractManager;
import com.tg.live.manager.LoginHelper;
import com.tg.live.manager.SignManager;
import com.tg.live.manager.UserManager;
import com.tg.live.net.ConnectionManager;
import com.tg.live.permission.PermissionHelper;
import com.tg.live.third.login.LoginParams;
import com.tg.live.ui.fragment.AnchorInviteDialogFragment;
import com.tg.live.ui.fragment.AuthOpenDialogFragment;
import com.tg.live.ui.fragment.FollowFragment;
import com.tg.live.ui.fragment.GuestBindDF;
import com.tg.live.ui.fragment.HotAnchorFragment;
import com.tg.live.ui.fragment.KidFragment;
import com.tg.live.ui.fragment.MeFragment;
import com.tg.live.ui.fragment.NetworkTipDF;
import com.tg.live.ui.fragment.RecommendAnchorDF;
import com.tg.live.ui.fragment.RecommendRoomDialogFragment;
import com.tg.live.ui.fragment.SignDialogFragment;
import com.tg.live.ui.module.home.activity.RankActivity;
import com.tg.live.ui.module.home.fragment.VoiceSortFragment;
import com.tg.live.util.AppStateBus;
import com.tg.live.util.ClickGuard;
import com.tg.live.util.DateUtils;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.DeviceChecker;
import com.tg.live.util.JsonParser;
import com.tg.live.util.KeyValueStore;
import com.tg.live.util.LocationHelper;
import com.tg.live.util.LoginChecker;
import com.tg.live.util.LoginManager;
import com.tg.live.util.NetworkUtil;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.SdkInitializer;
import com.tg.live.util.ToastUtils;
import com.zalveren.kid.KidSdk;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends MobileActivity {
    /**
     * Static, so it outlives any one instance; it is set true only at the end of onCreate and is
     * not cleared in this class.
     */
    private static boolean created;
    private MeFragment meFragment;
    private HotAnchorFragment hotAnchorFragment;
    private VoiceSortFragment voiceSortFragment;
    private FollowFragment followFragment;
    /**
     * Count taken from the stored sign parameters in checkSignTask; a sign task is requested only
     * while it is below 3.
     */
    private int dayCount;
    private RecommendRoomDialogFragment recommendRoomDialog;
    private LoginHelper guestHelper;
    /**
     * True from onStop until the next onResume; while true, every EventGuest type except 6 is
     * ignored.
     */
    private boolean inBackground;
    private KidFragment kidFragment;

    private HomeBinding binding;

    /**
     * onResume removes this task from the handler before it loads anchors, so a pending room
     * reload cannot run alongside that request.
     */
    private ReloadRecommendTask reloadTask;
    /**
     * Filled once on first use, so later switches between modes reuse the same pager setup.
     */
    private ArrayList<Fragment> kidTabFragments = new ArrayList<>();
    private ArrayList<Fragment> mainTabFragments = new ArrayList<>();
    /**
     * Written to the saved instance state under the key "currentTab".
     */
    private String currentTab = "hot";
    /**
     * Created while the activity is constructed, so it binds to the main looper and the posted
     * runnables run on the UI thread.
     */
    private Handler handler = new Handler();
    // reports the online state every three minutes
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // launchTime is divided by 1000 to pass seconds, e.g. 1700000000123 becomes
            // 1700000000; the second call casts that same seconds value to int.
            ConnectionManager.reportState(HomeActivity.this, 1, AppHolder.launchTime / 1000L);
            ConnectionManager.reportDuration(HomeActivity.this, AppHolder.getInstance().getUserIdx(), 4, (int) (AppHolder.launchTime / 1000), 0);
            // Reposting itself is what makes the loop; it ends only when onDestroy removes the
            // callback.
            handler.postDelayed(this, 180000L);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Status-bar styling is applied only on API 23 and above; older devices keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= 23) {
            initStatusBar(getWindow());
            DensityUtil.setStatusBarMode(this);
        }
        // SDK and config loading run before super.onCreate, so they are done by the time the base
        // class and any restored fragments are created.
        SdkInitializer.initSdks();

        kidFragment = new KidFragment();
        ConfigManager.getInstance().loadAllConfigs();
        super.onCreate(savedInstanceState);

        // The binding must exist before initListeners and the tab setup, which both touch its
        // views.
        binding = DataBindingUtil.setContentView(this, R.layout.home_activity);
        // Any sticky OfflineMsgList posted earlier is delivered as soon as this registration
        // happens; onDestroy unregisters.
        EventBus.getDefault().register(this);
        ContractManager.getInstance().loadUserInfo();

        initListeners();

        followFragment = new FollowFragment();
        hotAnchorFragment = new HotAnchorFragment();
        voiceSortFragment = new VoiceSortFragment();
        meFragment = new MeFragment();
        // Replaces the instance created before super.onCreate; showKidTabs and onBackPressed use
        // this one.
        kidFragment = new KidFragment();
        if (KidSdk.INSTANCE.isKidMode()) {
            showKidTabs();
        } else {
            showMainTabs();
        }

        // Removing first leaves at most one copy queued; the first report then comes three minutes
        // later, not at once.
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, 1000 * 60 * 3);

        showDailyDialog();

        // The phone-binding screen opens only when the stored need_skip flag is 0, the user is not
        // a guest and the phone is not verified; it opens in bind mode with skipping allowed.
        if (KeyValueStore.getInt("need_skip", 0) == 0 && !AppHolder.getInstance().isGuest() &&
                !AppHolder.getInstance().userInfo.isPhoneVerification()) {
            Intent phoneIntent = new Intent(this, PhoneActivity.class);
            phoneIntent.putExtra("phone_action", "bind");
            phoneIntent.putExtra("need_skip", true);
            startActivity(phoneIntent);
        }
        KidSdk.INSTANCE.init(this, this.getSupportFragmentManager(), () -> {
        });
        KidSdk.INSTANCE.setPageBackground(R.drawable.app_common_cbg);
        KidSdk.INSTANCE.setDialogBackground(R.drawable.app_common_cbg);
        KidSdk.INSTANCE.setThemeColor(R.color.color_654A1B);
        // Each mode change from the SDK rebuilds or swaps the visible tab set through
        // applyTeenMode.
        KidSdk.INSTANCE.setOnModeChangeListener(this::applyTeenMode);

        updateGuestState();

        loadStickers();
        // Launch data, push custom data and the voice-room link are each read from the starting
        // intent; none of them runs again for later intents.
        handleLaunchData();
        handleCustomJump();
        handleVoiceRoomLink();
        created = true;
    }

    /**
     * Stores the flag under the user id plus "teen", e.g. user 1024 gives the key "1024teen", then
     * shows the tab set for that mode; the Unit return type fits the Kotlin listener.
     */
    private Unit applyTeenMode(Boolean isSwitchOn) {
        KeyValueStore.putBoolean(AppHolder.getInstance().getUserIdx() + "teen", isSwitchOn);
        if (!isSwitchOn) {
            showMainTabs();
        } else {
            showKidTabs();
        }
        return null;
    }

    /**
     * Builds the pager once, with follow, hot, voice and me in that order and one title per
     * fragment; every call then selects the hot tab and hides the kid layout.
     */
    private void showMainTabs() {
        if (mainTabFragments.isEmpty()) {
            mainTabFragments.add(followFragment);
            mainTabFragments.add(hotAnchorFragment);
            mainTabFragments.add(voiceSortFragment);
            mainTabFragments.add(meFragment);
            String[] titles = new String[]{"", "", "", ""};
            binding.mainTabLayout.setViewPager(binding.mainViewPager, titles, this, mainTabFragments);
        }
        // Index 1 is hotAnchorFragment, so entering main mode always lands on the hot list.
        binding.mainViewPager.setCurrentItem(1);
        // A limit of 4 covers the three other pages, so no tab fragment is destroyed while
        // swiping.
        binding.mainViewPager.setOffscreenPageLimit(4);
        binding.mainLayout.setVisibility(View.VISIBLE);
        binding.kidLayout.setVisibility(View.GONE);
    }

    public static boolean isCreated() {
        return created;
    }

    private void loadStickers() {
        // Clearing first means stale stickers are gone even if the request fails; the new list
        // arrives on the main thread and is bound to this activity's lifecycle through RxLife.
        StickerDataManager.getInstance().clearStickerDataList();
        HttpRequest
                .get("v3_7_3/GetVideosticker.aspx")
                .setApiDomain()
                .asList(StickerData.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(new Consumer<List<StickerData>>() {
                    @Override
                    public void accept(List<StickerData> stickerData) throws Exception {
                        StickerDataManager.getInstance().setStickerDataList(stickerData);
                    }
                });

    }

    /**
     * Opens a voice room only for roomtype "1" with numeric roomid and serverid, e.g.
     * roomtype=1&roomid=88&serverid=3 opens room 88 on server 3; any other link does nothing.
     */
    private void handleVoiceRoomLink() {
        Uri uri = getIntent().getParcelableExtra("voiceData");
        if (uri == null) return;

        //根据参数跳转语音房
        String roomtype = uri.getQueryParameter("roomtype");
        String roomid = uri.getQueryParameter("roomid");
        String serverid = uri.getQueryParameter("serverid");
        if (TextUtils.equals(roomtype, "1") && !TextUtils.isEmpty(roomid) && !TextUtils.isEmpty(serverid)) {

            try {
                int nRoomid = Integer.parseInt(roomid);
                int nServerid = Integer.parseInt(serverid);

                VoiceOnline roomHome = new VoiceOnline();
                roomHome.setRoomid(nRoomid);
                roomHome.setServerid(nServerid);
                roomHome.setRoomphoto("");
                RoomNavigator.openVoiceRoomWithWeb(this, roomHome, true);
                // Removing the extra stops this intent from opening the same room a second time.
                this.getIntent().removeExtra("voiceData");
            } catch (Exception e) {

            }

        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Reports state 0 with a zero time once creation is finished, before the repeating state-1
        // reports start.
        ConnectionManager.reportState(HomeActivity.this, 0, 0L);
        super.onPostCreate(savedInstanceState);

    }

    @Override
    protected void onStop() {
        super.onStop();
        inBackground = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        updateGuestState();

        inBackground = false;
        // Two or more selected ids trigger an anchor recommendation; showRecommendAnchorDialog
        // then sets selectedIds to null, so later resumes do not ask again until the list is
        // filled again.
        if (AppHolder.selectedIds != null) {
            if (AppHolder.selectedIds.size() >= 2) {
                if (reloadTask != null) {
                    handler.removeCallbacks(reloadTask);
                    reloadTask = null;
                }
                loadRecommendAnchors();
            }
        }

        LocationHelper.requestLocation(this);

        // A remembered room is reopened once and then cleared, so the next resume does not reopen
        // it.
        if (AppHolder.previousRoom != null) {
            RoomNavigator.openRoom(this, AppHolder.previousRoom);
            AppHolder.previousRoom = null;
        }

        // The flag defaults to true, so system messages are set up only on the first resume after
        // install; after that the flag stays false.
        if (KeyValueStore.getBoolean("install_install_app", true)) {
            ChatMessageManager.getInstance().initSystemMessagesAsync();
            KeyValueStore.putBoolean("install_install_app", false);
        }

        AppStateBus.getInstance().getHomeState().setValue(true);
    }

    /**
     * For tourists, shows the guest overlay and stops pager swiping; the click hooks are set again
     * whenever either side has lost its listener.
     */
    private void updateGuestState() {

        boolean tourist = LoginManager.INSTANCE.isTourist();

        // Visibility follows the current login state, so this method is called again from
        // onResume, LoginSuccessDialog and CardJumpEvent.
        binding.guestView.setVisibility(tourist ? View.VISIBLE : View.GONE);
        binding.mainViewPager.setScrollable(!tourist);

        if (binding.guestLeftView.getListenerStatueIsNull() || binding.guestRightView.getListenerStatueIsNull()) {
            binding.guestLeftView.setOnPreClickListener(() -> showLeftDialog());
            binding.guestRightView.setOnPreClickListener(() -> showRightDialog());
        }
    }

    /**
     * Both sides of the guest overlay open the same login dialog, with no follow-up action.
     */
    private void showLeftDialog() {
        LoginManager.INSTANCE.showLoginDialog(getSupportFragmentManager(), null);
    }

    private void showRightDialog() {
        LoginManager.INSTANCE.showLoginDialog(getSupportFragmentManager(), null);
    }

    /**
     * The room is passed under "key_room_home"; the reference is kept so the close listener can
     * dismiss and release this dialog.
     */
    private void showRecommendRoomDialog(RoomHome roomHome) {
        recommendRoomDialog = new RecommendRoomDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_room_home", roomHome);
        recommendRoomDialog.setArguments(bundle);
        recommendRoomDialog.show(getSupportFragmentManager(), "recommendRoomDialogFragment");
        recommendRoomDialog.setOnCloseListener(this::dismissRecommendRoomDialog);
    }

    /**
     * The null check makes repeated calls harmless; allowing state loss lets the dismiss happen
     * even after the state has been saved.
     */
    private void dismissRecommendRoomDialog() {
        if (recommendRoomDialog != null) {
            recommendRoomDialog.dismissAllowingStateLoss();
            recommendRoomDialog.releaseResources();
            recommendRoomDialog = null;
        }
    }

    private void showRecommendAnchorDialog(List<RecommendAnchor> recommendRooms) {
        RecommendAnchorDF recommendAnchorDF = new RecommendAnchorDF();
        recommendAnchorDF.setData(recommendRooms);
        recommendAnchorDF.show(getSupportFragmentManager());
        // 请求推荐后，制空
        AppHolder.selectedIds = null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("currentTab", currentTab);
    }

    /**
     * Both buttons pass their action to the login check as a callback instead of opening the
     * screen directly.
     */
    private void initListeners() {
        binding.searchButton.setOnClickListener(this::onSearchClick);
        binding.rankButton.setOnClickListener(this::onRankClick);

    }

    private void onSearchClick(View v) {
        LoginChecker.INSTANCE.showLoginDialog(getSupportFragmentManager(), this::openSearch);
    }

    private void openSearch() {
        startActivity(new Intent(this, SearchActivity.class));
        Analytics.getInstance().track(new ClickParam("main_search_click"));
    }

    private void onRankClick(View v) {
        LoginChecker.INSTANCE.showLoginDialog(getSupportFragmentManager(), this::openRank);
    }

    private void openRank() {
        startActivity(new Intent(this, RankActivity.class));
    }

    /**
     * Builds the kid pager once, with kidFragment and its own MeFragment separate from the main
     * tab's instance; page 0 is chosen only at build time, so later switches keep the page the
     * user was on.
     */
    private void showKidTabs() {
        if (kidTabFragments.isEmpty()) {
            //儿童模式开启
            kidTabFragments.add(kidFragment);
            kidTabFragments.add(new MeFragment());
            String[] kidTabTitles = new String[]{"", ""};
            binding.kidTabLayout.setViewPager(binding.kidViewPager, kidTabTitles, this, kidTabFragments);
            binding.kidViewPager.setCurrentItem(0);
        }

        binding.mainLayout.setVisibility(View.GONE);
        binding.kidLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The stored value is replaced before a dialog is chosen, so even when the location check
     * returns early the prompt is not tried again until the formatted date changes.
     */
    private void showDailyDialog() {
        SimpleDateFormat sdf = new SimpleDateFormat("", Locale.CHINA);
        String nowDate = sdf.format(new Date(System.currentTimeMillis()));
        String showDate = KeyValueStore.getString("show_network_tip_time", "");
        if (!nowDate.equals(showDate)) {
            KeyValueStore.putString("show_network_tip_time", nowDate);
            // With the app initialized or on Wi-Fi, the invite dialog needs fine-location
            // permission; otherwise the network tip is shown.
            if (AppHolder.initialized || NetworkUtil.isWifiConnected(this)) {
                if (!PermissionHelper.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    return;
                }
                new AnchorInviteDialogFragment().show(getSupportFragmentManager());
            } else {
                new NetworkTipDF().showDialog(getSupportFragmentManager());
            }
        }
    }

    private void handleCustomJump() {
        String custom = getIntent().getStringExtra("custom");
        // The extra is null when absent, and the navigator receives it as it is.
        RoomNavigator.handlePushMessage(custom, this);
    }

    /**
     * Without a data Uri, a splash ad in the extras opens in WebActivity with an encrypted token
     * appended to its address; with a Uri containing "openwith", its roomid opens a user card.
     */
    private void handleLaunchData() {
        Uri data = getIntent().getData();
        if (data == null) {
            SplashAd ad = getIntent().getParcelableExtra(SplashAd.class.getSimpleName());
            if (ad != null) {
                // The plain token text is joined with "|", e.g. user 1024 with password p gives
                // "1024|token=p|from=androidhotad|index=0".
                String des = "" + AppHolder.getInstance().getUserIdx() + "|token=" + AppHolder.getInstance()
                        .getPassword() + "|from=androidhotad|index=" + 0;
                String s = "";
                byte[] bytes = CryptoUtil.encrypt(s.getBytes(), des.getBytes());
                // NO_WRAP keeps the Base64 text on one line so it can be appended to the URL.
                String token = "?token=" + Base64.encodeToString(bytes, Base64.NO_WRAP);
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("web_type", "web_ad");
                intent.putExtra("web_title", ad.getTitle());
                intent.putExtra("web_url", ad.getBillingAddress() + token);
                startActivity(intent);
            }
        } else {
            if (data.toString().contains("openwith")) {
                try {
                    String roomId = data.getQueryParameter("roomid");
                    // A missing or non-numeric roomid throws NumberFormatException, which is
                    // ignored, so no card opens.
                    RoomNavigator.showUserCard(this, Integer.parseInt(roomId));
                } catch (NumberFormatException ignore) {
                }
            }
        }
    }


    /**
     * getIntent is not replaced here, so the launch handlers above never see an intent delivered
     * this way.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * In kid mode, a false result from kidFragment.handleBackPressed ends the press here.
     * Otherwise a second press within ClickGuard's window sends the task to the background without
     * finishing the activity, and a single press only shows a toast.
     */
    @Override
    public void onBackPressed() {
        if (KidSdk.INSTANCE.isKidMode()) {
            if (kidFragment != null && !kidFragment.handleBackPressed()) {
                return;
            }
        }

        if (ClickGuard.isDoubleClick()) {
            moveTaskToBack(true);
        } else {
            ToastUtils.show(R.string.sure_exit);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(OfflineMsgList offlineMsgList) {
        // Removes every sticky event of every type, not only this list, so it will not be
        // delivered again on a later registration.
        EventBus.getDefault().removeAllStickyEvents();
        List<String> msgList = offlineMsgList.getMsgList();

        int size = msgList.size();
        if (size <= 0) {
            return;
        }
        // Walks from the last message back to the first. A JSONException skips only that message,
        // and the loop goes on.
        for (int i = size - 1; i >= 0; i--) {
            try {
                JSONObject outObj = new JSONObject(msgList.get(i));
                int type = outObj.getInt("Type");
                // Type 6 is saved as a reply, types 7 and 9 as notices holding the raw JSON, and
                // any other type as a chat message.
                if (type == 6) {
                    ReplyMessage replyMessage = JsonParser.fromJson(msgList.get(i), ReplyMessage.class);
                    ChatMessageManager.getInstance().saveReplyMessage(replyMessage);
                } else if (type == 7 || type == 9) {
                    ChatMessageManager.getInstance().saveNotice(type, msgList.get(i));
                } else {
                    ChatDetailInfo chatInfo = JsonParser.fromJson(msgList.get(i), ChatDetailInfo.class);
                    // Turns the message's time text into a timestamp before the Chat is built from
                    // it.
                    chatInfo.setTimeRubs(TimeUtils.parseTime(chatInfo.getTime()));
                    Chat chat = new Chat(chatInfo);

                    // The boolean tells RoomUser whether the message came from someone other than
                    // the current user.
                    RoomUser chatUser = chat.getFromUserIdx() != AppHolder.getInstance().getUserIdx() ? new RoomUser(chat, true) : new RoomUser(chat, false);
                    ChatDbManager.getInstance(this).updateChatList(chatUser, chat, false);
                    ChatDbManager.getInstance(this).saveChatContent(chat);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessDialog event) {
        updateGuestState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomMessageDeliver deliver) {
        Log.i("RoomMessageDeliver", deliver.toString());
        AppHolder holder = AppHolder.getInstance();
        // Messages with code 310003 are stored here only when holder.getInitDone() and
        // holder.getInRoom() are both false.
        if (deliver.getCode() == 310003
                && !holder.getInitDone()
                && !holder.getInRoom()
        ) {
            ChatDetailInfo chatInfo = (ChatDetailInfo) deliver.getData();

            Chat chat = new Chat(chatInfo);
            RoomUser chatUser = chat.getFromUserIdx() != AppHolder.getInstance().getUserIdx() ? new RoomUser(chat, true) : new RoomUser(chat, false);
            // Type 6 messages are saved as content but do not update the chat list.
            if (chatInfo.getType() != 6) {
                ChatDbManager.getInstance(this).updateChatList(chatUser, chat, false);
            }
            ChatDbManager.getInstance(this).saveChatContent(chat);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventGuest eventGuest) {
        int type = eventGuest.getType();
        // In the background only type 6 is handled. Types 1 and 2 open the login dialog, type 3
        // tries auto-login, and type 6 logs in again with the stored user name and password.
        if (!(inBackground && 6 != type)) {
            switch (type) {
                case 1:
                case 2:
                    LoginManager.INSTANCE.showLoginDialog(getSupportFragmentManager(), null);
                    break;
                case 3:
                    // Created lazily and kept, so onActivityResult can forward results to the same
                    // helper.
                    if (guestHelper == null) {
                        guestHelper = new LoginHelper(this);
                    }
                    guestHelper.tryAutoLogin();
                    break;
                case 6:
                    if (guestHelper == null) {
                        guestHelper = new LoginHelper(this);
                    }
                    UserInfo userInfo = AppHolder.getInstance().userInfo;
                    UserManager.getLoginInfo().setPassword(userInfo.getPassword());
                    LoginParams params = new LoginParams(0, userInfo.getUserName(), userInfo.getPassword());
                    guestHelper.onLoginInfo(params);
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventFinish eventFinish) {
        finish();
    }

    /**
     * Asks for type 1 recommendations. doOnNext turns a failed or empty-data reply into an error,
     * so enterRecommendedRoom gets only successful data.
     */
    private void loadRecommendRooms() {
        addDisposable(HttpRequest
                .get("/live/tuilist.aspx")
                .setLiveDomain()
                .add("", AppHolder.getInstance().userInfo.getSex())
                .add("type", 1)
                .parse(RecommendRoom.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(room -> {
                    if (!room.isSuccess() || room.getData() == null) {
                        throw new IOException("");
                    }
                })
                .as(RxLife.as(this))
                .subscribe(this::enterRecommendedRoom));
    }

    /**
     * Must have activity set before it runs; it reloads a room recommendation and resets the
     * selection to an empty list.
     */
    private class ReloadRecommendTask implements Runnable {
        HomeActivity activity;

        @Override
        public void run() {
            activity.loadRecommendRooms();
            AppHolder.selectedIds = new ArrayList<>();
        }
    }

    /**
     * Uses only the first room in the data. The reply's auto-enter flag decides between opening
     * the room directly and offering it in a dialog.
     */
    private void enterRecommendedRoom(RecommendRoom recommendRoom) throws Exception {
        RoomHome roomInfo = recommendRoom.getData().get(0);
        if (recommendRoom.isAutoIntoRoom()) {
            // 进入直播间
            RoomNavigator.openRoomHome(this, roomInfo);
        } else {
            showRecommendRoomDialog(roomInfo);
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventElectronic event) {
        switch (event.getCode()) {
            case EventElectronic.SIGN_SUCCESS:
                ToastUtils.show(R.string.electronics_success);
                break;
            case EventElectronic.SIGN_FAIL:
                ToastUtils.show(getString(R.string.electronics_error));
                break;
            case EventElectronic.SIGN_START:
                int electronic = AppHolder.getInstance().userInfo.getElectronicSign();
                // The sign dialog needs a positive star level, no electronic signature yet (0) and
                // a non-empty real name; otherwise control goes on to checkSignTask.
                if (event.getStarLevel() > 0 && electronic == 0 && event.getRealName().length() > 0) {
                    SignDialogFragment.newInstance(event.getRealName()).showDialog(getSupportFragmentManager());
                    break;
                }
                checkSignTask();
                break;
            case EventElectronic.SIGN_NONE:
                checkSignTask();
                break;
            default:
                break;
        }

    }

    /**
     * Asks for type 2 recommendations; the result is delivered on the main thread and opens the
     * anchor dialog.
     */
    private void loadRecommendAnchors() {
        addDisposable(HttpRequest
                .get("/live/tuilist.aspx")
                .setLiveDomain()
                .add("", AppHolder.getInstance().userInfo.getSex())
                .add("type", 2)
                .asList(RecommendAnchor.class)
                .as(RxLife.asOnMain(this))
                .subscribe(this::showRecommendAnchorDialog));
    }

    /**
     * A stored date other than today resets the sign data and count to 0 and requests a task.
     * Otherwise a task is requested only while dayCount is below 3, e.g. a stored "2" today
     * requests one and "3" does not; a date parse error falls through to that count check.
     */
    private void checkSignTask() {
        SignManager signManager = SignManager.getInstance();
        Map<String, String> signMap = signManager.getSignParams(getApplicationContext());
        String day_date = signMap.get("day_date");
        if (signMap.get("day_count") != null) {
            dayCount = Integer.parseInt(signMap.get("day_count"));
        }

        try {
            if (day_date != null && !DateUtils.isToday(day_date)) {
                signManager.resetSign(getApplicationContext());
                dayCount = 0;
                signManager.loadSignTask(AppHolder.getInstance().getUserIdx());
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (dayCount < 3) {
            signManager.loadSignTask(AppHolder.getInstance().getUserIdx());
        }
    }

    @Override
    protected void onDestroy() {
        // The report loop is stopped before the exit report, so no state report follows it.
        handler.removeCallbacks(refreshRunnable);
        ConnectionManager.reportExit(this, AppHolder.launchTime);
        EventBus.getDefault().unregister(this);
        LoginManager.INSTANCE.release();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CardJumpEvent event) {
        // Type 1 switches to the hot tab at index 1; the guest state is refreshed for every type.
        if (event.getType() == 1) {
            binding.mainViewPager.setCurrentItem(1);
        }
        updateGuestState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventLive e) {
        // A guest gets the bind dialog. Otherwise the request passes a fast-click guard and a
        // network check, then the device-support and memory results, before the camera and audio
        // permissions.
        if (AppHolder.getInstance().isGuest()) {
            GuestBindDF.newInstance(false).showDialog(getSupportFragmentManager());
            return;
        }
        if (ClickGuard.isFastClick()) {
            return;
        }
        Analytics.getInstance().track(new ClickParam("main_startLive_click"));
        if (!NetworkUtil.isConnected()) {
            ToastUtils.show(R.string.no_network_connect);
            return;
        }

        // Index 0 tells whether live streaming is supported and index 1 whether memory is enough.
        boolean[] supports = DensityUtil.checkLiveSupport(this);

        if (!supports[0]) {
            ToastUtils.show(R.string.live_not_support);
            return;
        }

        if (!supports[1]) {
            ToastUtils.show(R.string.live_memory_not_enough);
            return;
        }

        // With both recording and camera available it starts at once; otherwise it asks for both
        // permissions under code 103, and a denial offers the settings dialog.
        if (DeviceChecker.canRecordAudio() && DeviceChecker.canUseCamera()) {
            startLiveOrCertify();
        } else {
            PermissionHelper.with(this)
                    .setForceCheck(true)
                    .requestCode(103)
                    .permission(Manifest.permission.CAMERA)
                    .permission(Manifest.permission.RECORD_AUDIO)
                    .rationale(getString(R.string.pexpliant_open, getString(io.agora.rtc.R.string.app_name)))
                    .onGranted(this::onLivePermissionGranted)
                    .onDenied(this::onLivePermissionDenied)
                    .request();
        }
    }

    private void onLivePermissionGranted(List<String> list) {
        startLiveOrCertify();
    }

    private void onLivePermissionDenied(List<String> list) {
        PermissionHelper.showSettingDialog(this, R.string.live_permission_explanation, R.string.setting, R.string.cancel, null);
    }

    private void startLiveOrCertify() {
        int certifiedStatus = AppHolder.getInstance().userInfo.getCertifiedStatus();
        // When the max count equals 1, certification is required: status 0 or 1 goes on to the
        // room, and any other status shows the certification dialog.
        if (ConfigManager.getInstance().getMaxCount() == 1) {
            // 该开关开启，需要判断认证状态
            if (certifiedStatus != 0 && certifiedStatus != 1) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(new AuthOpenDialogFragment(), "AuthOpenDialogFragment");
                transaction.commitAllowingStateLoss();
            } else {
                // The preview event is posted before RoomActivity starts, in both paths.
                EventBus.getDefault().post(new EventLivePreview());
                startActivity(new Intent(this, RoomActivity.class));
            }
        } else {
            EventBus.getDefault().post(new EventLivePreview());
            startActivity(new Intent(this, RoomActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (guestHelper != null) {
            guestHelper.onActivityResult(requestCode, resultCode, data);
        }
        // Hands the result to the Tencent SDK with a listener that ignores every outcome.
        Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {


            @Override
            public void onComplete(Object o) {

            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onWarning(int i) {

            }
        });
    }

}
