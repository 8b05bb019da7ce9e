/*
 * Runs the live room screen for both watching and broadcasting. It joins a room over BaseSocket,
 * puts a video player or a camera push fragment under a MainDialogFragment overlay, and feeds
 * socket results and EventBus events into one shared MobileRoom model. Viewers go through
 * enterRoom to an RtmpVideoFragment plus the overlay. Broadcasters go from requestLiveRoomId
 * through the permission request in onResume, the preview and onStateChanged to
 * refreshMainFragment, and pushing starts once RoomEnterSuccess arrives. Most socket traffic lands
 * in onEvent(RoomMessageDeliver), which updates MobileRoom's users, anchors, chats and red packets
 * and forwards numbered notifications through onRoomEvent; these are dropped while no overlay
 * exists. Switching rooms reuses the activity: clearRoomState wipes the old state, then enterRoom
 * runs again.
 */
package com.tg.live.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.drip.live.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tg.live.AppHolder;
import com.tg.live.anim.RoomCallback;
import com.tg.live.anim.TaskCallback;
import com.tg.live.chatdb.ChatDbManager;
import com.tg.live.crypto.HashUtil;
import com.tg.live.crypto.TextDecoder;
import com.tg.live.entity.AdBarrage;
import com.tg.live.entity.AudioSwitch;
import com.tg.live.entity.Barrage;
import com.tg.live.entity.ChangeMainMic;
import com.tg.live.entity.ChangeUserCDNResult;
import com.tg.live.entity.Chat;
import com.tg.live.entity.ClickParam;
import com.tg.live.entity.ClickParamType;
import com.tg.live.entity.CompanyLevelUpdate;
import com.tg.live.entity.Emoji;
import com.tg.live.entity.ExperienceInfo;
import com.tg.live.entity.FansEnter;
import com.tg.live.entity.ForbiddenTalk;
import com.tg.live.entity.GameLucky;
import com.tg.live.entity.Gift;
import com.tg.live.entity.GiftItem;
import com.tg.live.entity.GuardBarrage;
import com.tg.live.entity.GuardEnter;
import com.tg.live.entity.IPLocation;
import com.tg.live.entity.LeaveInfo;
import com.tg.live.entity.LiveActionStatus;
import com.tg.live.entity.LiveParameter;
import com.tg.live.entity.LuckyWin;
import com.tg.live.entity.MobileRoom;
import com.tg.live.entity.NewSystemMsg;
import com.tg.live.entity.OpenFansClub;
import com.tg.live.entity.PropertyInfo;
import com.tg.live.entity.RedPacketRank;
import com.tg.live.entity.RedPacketRanks;
import com.tg.live.entity.RidePetInfo;
import com.tg.live.entity.Room;
import com.tg.live.entity.RoomHome;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.SVGAGift;
import com.tg.live.entity.ShareTask;
import com.tg.live.entity.SuperManageBox;
import com.tg.live.entity.ThreeHourRank;
import com.tg.live.entity.UserEnterInfo;
import com.tg.live.entity.UserEnterRoom;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.VipCarInfo;
import com.tg.live.entity.WelcomeMsg;
import com.tg.live.entity.event.EventChangeAnchor;
import com.tg.live.entity.event.EventChangeRoom;
import com.tg.live.entity.event.EventChangeState;
import com.tg.live.entity.event.EventChangeTransIP;
import com.tg.live.entity.event.EventDismissWindow;
import com.tg.live.entity.event.EventExInfo;
import com.tg.live.entity.event.EventExitRoom;
import com.tg.live.entity.event.EventGuest;
import com.tg.live.entity.event.EventIP;
import com.tg.live.entity.event.EventLiveAction;
import com.tg.live.entity.event.EventMonitor;
import com.tg.live.entity.event.EventNoPermission;
import com.tg.live.entity.event.EventPassword;
import com.tg.live.entity.event.EventRedPacket;
import com.tg.live.entity.event.EventRoom;
import com.tg.live.entity.event.EventRoomMessage;
import com.tg.live.entity.event.EventShareSuccess;
import com.tg.live.entity.event.EventWatermark;
import com.tg.live.entity.mytask.Reward;
import com.tg.live.entity.socket.AdminToUserMsg;
import com.tg.live.entity.socket.BeginShow;
import com.tg.live.entity.socket.LuckyAllWinInfo;
import com.tg.live.entity.socket.MobileMicDown;
import com.tg.live.entity.socket.OffLiveResponse;
import com.tg.live.entity.socket.PhoneChatInfo;
import com.tg.live.entity.socket.PhoneLuckyWin;
import com.tg.live.entity.socket.RoomEnterFail;
import com.tg.live.entity.socket.RoomEnterSuccess;
import com.tg.live.entity.socket.RoomMessageDeliver;
import com.tg.live.im.entity.ChatDetailInfo;
import com.tg.live.manager.Analytics;
import com.tg.live.manager.BlockList;
import com.tg.live.manager.ConfigManager;
import com.tg.live.manager.EmojiManager;
import com.tg.live.manager.GiftCart;
import com.tg.live.manager.GiftManager;
import com.tg.live.manager.LiveGiftManager;
import com.tg.live.manager.LoginHelper;
import com.tg.live.manager.BackpackManager;
import com.tg.live.manager.ShareManager;
import com.tg.live.manager.UserManager;
import com.tg.live.manager.WishManager;
import com.tg.live.net.ConnectionManager;
import com.tg.live.net.FollowApi;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.net.socket.ChatPacket;
import com.tg.live.net.speed.TransIpTester;
import com.tg.live.permission.PermissionHelper;
import com.tg.live.third.share.QqShare;
import com.tg.live.third.share.QzoneShare;
import com.tg.live.third.share.ShareBase;
import com.tg.live.third.share.WeixinShare;
import com.tg.live.ui.df.BeautyFragment;
import com.tg.live.ui.df.MountsDF;
import com.tg.live.ui.df.RechargeBindDF;
import com.tg.live.ui.df.WebBottomDF;
import com.tg.live.ui.fragment.EndLiveConfirmDialogFragment;
import com.tg.live.ui.fragment.EndLiveFragment;
import com.tg.live.ui.fragment.LivePreviewDialogFragment;
import com.tg.live.ui.fragment.MainDialogFragment;
import com.tg.live.ui.fragment.PasswordDialogFragment;
import com.tg.live.ui.fragment.RedPacketRainDialogFragment;
import com.tg.live.ui.fragment.RedPacketRankDialogFragment;
import com.tg.live.ui.fragment.RtmpLiveFragment;
import com.tg.live.ui.fragment.RtmpVideoFragment;
import com.tg.live.ui.fragment.SVGAAnimFragment;
import com.tg.live.ui.view.GiftView;
import com.tg.live.ui.view.RoomSlideLayout;
import com.tg.live.util.ChatLogger;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.DialogDismisser;
import com.tg.live.util.DomainConfig;
import com.tg.live.util.GuestLoginManager;
import com.tg.live.util.KeyValueStore;
import com.tg.live.util.KeyboardUtil;
import com.tg.live.util.LocationHelper;
import com.tg.live.util.LoginManager;
import com.tg.live.util.LuckyWinManager;
import com.tg.live.util.PackageFilter;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.StringUtils;
import com.tg.live.util.TextFormatter;
import com.tg.live.util.ToastUtils;
import com.tg.live.util.TouchRecorder;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides being the screen, the activity is the listener for the fragments it creates: the video,
 * preview, end-live and red-packet rain fragments all get this instance through setListener, so
 * their buttons call back into the methods below.
 */
public class RoomActivity extends MobileActivity implements TaskCallback, RoomCallback,
        EndLiveFragment.OnEndLiveListener, RtmpVideoFragment.OnVideoListener {
    /**
     * Set true in onCreate and false in onDestroy. It is static, so other code can check whether a
     * room screen is up without holding a reference to it.
     */
    public static boolean isRunning;
    /**
     * Starts at 1 and is overwritten only when a CDN change result (code 268539424) names the
     * current user, together with LiveParameter's nID and push address.
     */
    public static int rtmpId = 1;
    /**
     * LogoutDialogFragment sets it to 1 when the user logs out.
     */
    public static int logoutState;
    /**
     * Set true by startPushLive and cleared by clearRoomState. While it is true, a trans-IP list
     * message (code 1244) does not build a new TransIpTester; it restarts the existing one if
     * there is one.
     */
    private boolean leavingRoom;
    private LoginHelper guestManager;
    private RedPacketRainDialogFragment redPacketRainFragment;
    private RedPacketRankDialogFragment redPacketRankFragment;
    private RoomSlideLayout slideLayout;
    private String streamName;
    private LiveParameter liveParameter;
    /**
     * Becomes true once startPushLive has run. The EventExitRoom handler uses it to tell a
     * broadcaster still in preview, who can leave at once, from one who is already on air.
     */
    public boolean livePushed;
    /**
     * lastChatTime and chatDelayMs hold the pacing state for sendChatWithDelay: the arrival time
     * of the previous chat and the delay that was given to it.
     */
    long lastChatTime;
    long chatDelayMs;
    private MobileRoom mobileRoom;
    private RtmpVideoFragment videoFragment;
    private MainDialogFragment mainFragment;
    private RtmpLiveFragment liveFragment;
    private LivePreviewDialogFragment previewFragment;
    private EndLiveFragment endLiveFragment;
    /**
     * Carries only the delayed-exit message 1237, which is posted three seconds after a
     * broadcaster closes the live. onDestroy clears it so that the exit cannot fire on a finished
     * activity.
     */
    private ActivityHandler handler;
    /**
     * Built from the room's trans-IP list when code 1244 arrives. EventIP asks it to pick another
     * address.
     */
    private TransIpTester transIpFetcher;
    /**
     * The room id returned by the HTTP lookup in onRoomIdLoaded for the user's own broadcast room.
     */
    private int roomId;
    /**
     * Filled by LocationHelper once camera and microphone are granted. When the broadcaster
     * chooses not to show a location, its coordinates are set to zero in place, so startPushLive
     * reports 0.0, 0.0.
     */
    private Location location;
    /**
     * Makes the permission request in onResume happen only on the first resume, not every time the
     * screen comes back.
     */
    private boolean initialized;
    /**
     * Gate for showLivePreview: the camera fragment is only added after onPermissionsReady has set
     * this.
     */
    private boolean permissionGranted;
    /**
     * Holds the admin-request dialog built for code 1211, so a second request is ignored while one
     * is showing. dismissDialogs closes it together with the invite and charge dialogs.
     */
    private AlertDialog kickDialog;
    private AlertDialog chargeDialog;
    private AlertDialog inviteDialog;
    /**
     * Set only by startLiveRoom, after an invite to go live was accepted. With it set,
     * showLivePreview skips the preview and refreshMainFragment rewrites the current Room into the
     * user's own room.
     */
    private boolean liveStarted;
    /**
     * Set when the broadcaster chose to share before going live. The next onResume, which follows
     * the return from the share app, clears it and calls refreshMainFragment to continue.
     */
    private boolean pendingShare;
    /**
     * True between onStop and onResume. Gift animations, red-packet rain and guest-login prompts
     * are skipped while it is set.
     */
    private boolean inBackground;
    /**
     * True only after the HTTP room-id lookup succeeded. onStateChanged refuses to go live until
     * this or liveStarted is set.
     */
    private boolean roomLoaded;
    /**
     * Cleared by handleAnchorLeave when the watched anchor leaves, which turns the pending delayed
     * exit (message 1237) into a no-op.
     */
    private boolean exitAllowed = true;
    private int slideIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The in-room flag is raised before anything else, and onDestroy and exitRoom lower it
        // again.
        AppHolder.getInstance().setInRoom(true);

        // Registers before enterRoom sends the socket request, so the RoomEnterSuccess,
        // RoomEnterFail and RoomMessageDeliver events sent in reply have a subscriber.
        EventBus.getDefault().register(this);

        DensityUtil.applyFullScreen(getWindow());
        setContentView(R.layout.room_activity);

        slideLayout = findViewById(R.id.room_root);

        isRunning = true;
        liveParameter = LiveParameter.getInstance();
        // The handler keeps only a weak reference to the activity, so a pending delayed exit does
        // not keep a destroyed screen alive.
        handler = new ActivityHandler(this);

        // The model is created empty here; enterRoom fills in the room, the watched anchor and the
        // chat user list.
        mobileRoom = new MobileRoom();

        enterRoom();

        // Finds where the watched anchor sits in the shared room list, so vertical sliding starts
        // from that room. For example, if the third RoomHome has the watched anchor's user id,
        // anchorIndex becomes 2. If the list is null or no entry matches, it stays 0.
        List<RoomHome> roomHomes = AppHolder.roomHomes;
        int anchorIndex = 0;
        if (roomHomes != null && mobileRoom != null) {
            for (int i = 0; i < AppHolder.roomHomes.size(); i++) {
                if (mobileRoom.getWatchAnchorId() == AppHolder.roomHomes.get(i).getUserIdx()) {
                    anchorIndex = i;
                    break;
                }
            }
        }

        slideLayout.setAnchorIndex(anchorIndex);
        slideLayout.setAnchors(AppHolder.roomHomes);
        // A slide to another position calls onSlideChanged, which turns the chosen RoomHome into a
        // full room switch.
        slideLayout.setOnSlideListener(position -> onSlideChanged(position));

        // WishManager gets room type 1 here. The observer below keeps its anchor id in step with
        // every change of the watched anchor.
        WishManager.getInstance().setRoomType(1);

        // The LiveData is observed with this activity as lifecycle owner, so updates stop once the
        // activity is destroyed. The Integer is unboxed before being handed to WishManager.
        mobileRoom.getWatchAnchorIdLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(Object t) {
                onWatchAnchorChanged((Integer) t);
            }

            public void onWatchAnchorChanged(Integer watchAnchorId) {
                WishManager.getInstance().setAnchorIdx(watchAnchorId.intValue());
            }
        });
    }

    /**
     * Ignores slides that land outside the current room list or on a null entry. Otherwise it
     * switches to that room, which switchRoom refuses while broadcasting.
     */
    private void onSlideChanged(int position) {
        List<RoomHome> list = AppHolder.roomHomes;
        if (StringUtils.isEmpty(list)) return;
        if (position >= list.size()) return;

        RoomHome roomHome = list.get(position);
        if (roomHome == null) return;
        switchRoom(roomHome);
    }

    private void enterRoom() {
        // Stores the time of every room entry, including entries made by a room switch.
        KeyValueStore.putLong("enter_room_time", System.currentTimeMillis());
        // A non-null AppHolder.currentRoom means the user is watching a chosen room. Null means
        // the user is opening their own broadcast (see the else branch).
        if (AppHolder.currentRoom != null) {
            mobileRoom.setRoomVideoTransIp(AppHolder.currentRoom);
            // For rooms whose enter type is not 1, the room's own anchor is watched. For enter
            // type 1, the first anchor that the UserManager anchor map's values() returns is
            // watched. If that map is empty, the watched id stays as it was.
            if (mobileRoom.getRoom().getEnterType() != 1) {
                mobileRoom.setWatchAnchorId(mobileRoom.getRoom().getAnchorIdx());
            } else {
                Map<String, UserInfo> mapAnchorList = UserManager.getRoomInfo().mapAnchorList;
                if (mapAnchorList != null && !mapAnchorList.isEmpty()) {
                    for (UserInfo userInfo : mapAnchorList.values()) {
                        mobileRoom.setWatchAnchorId(userInfo.getIdx());
                        mobileRoom.setWatchGoodId(userInfo.getGoodId());
                        break;
                    }
                }
            }

            // Joins the room over the socket, passing the watched anchor id. The reply comes back
            // as RoomEnterSuccess or RoomEnterFail.
            BaseSocket.getInstance().enterRoom(AppHolder.currentRoom.getRoomId(), AppHolder.currentRoom.getPassword(),
                    AppHolder.currentRoom.isMobileRoom(), AppHolder.currentRoom.isHide(), mobileRoom.getWatchAnchorId());
        } else {
            // Own-broadcast path: the model is marked live and the room id is fetched over HTTP.
            // No socket enter is sent here.
            mobileRoom.setLive(true);
            requestLiveRoomId();
        }
        // The private chat user list is loaded from the local database on both paths.
        mobileRoom.setChatUserList(ChatDbManager.getInstance(this).getChatList());

        // Viewers only. The first entry creates the player fragment with the model as an argument;
        // later entries after a room switch reload the existing fragment, because switchRoom stops
        // it but does not remove it.
        if (!mobileRoom.isLive()) {
            if (videoFragment == null) {
                videoFragment = new RtmpVideoFragment();
                videoFragment.setListener(this);

                Bundle bundle = new Bundle();
                bundle.putSerializable("anchor", mobileRoom);
                videoFragment.setArguments(bundle);

                getSupportFragmentManager().beginTransaction().add(R.id.video_container, videoFragment).commitAllowingStateLoss();
            } else {
                videoFragment.reload();
            }

            showMainFragment();
        }
    }

    /**
     * Creates the overlay fragment once, tagged by its class name. Later calls only pass the
     * current liveStarted state to the existing fragment, so a room switch keeps the same overlay.
     */
    private void showMainFragment() {
        if (mainFragment == null) {
            mainFragment = new MainDialogFragment();

            Bundle arguments = new Bundle();
            arguments.putSerializable("live_room", mobileRoom);
            mainFragment.setArguments(arguments);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.main_container, mainFragment, MainDialogFragment.class.getSimpleName());
            // The state-loss variant is used because this can run from socket callbacks after the
            // activity's state was saved. Since onSaveInstanceState saves nothing, there is no
            // saved fragment state to lose.
            transaction.commitAllowingStateLoss();
        } else {
            mainFragment.setLiveState(liveStarted);
        }
    }

    /**
     * Does nothing while no overlay fragment exists.
     */
    public void setCloseSmallVisible(boolean visible) {
        if (mainFragment != null) {
            mainFragment.setCloseSmallVisible(visible);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before the live check, so events handled after this resume are no longer treated
        // as arriving in the background.
        inBackground = false;
        MobclickAgent.onResume(this);

        // A broadcaster needs the camera and microphone. The request is made on the first resume
        // only and leads to onPermissionsReady, then to showLivePreview.
        if (!initialized) {
            if (mobileRoom.isLive()) {
                requestLivePermissions();
            }

            initialized = true;
        }

        // Set by onStateChanged when the broadcaster chose to share first. Coming back from the
        // share app lands here and goes live without a second tap.
        if (pendingShare) {
            pendingShare = false;
            refreshMainFragment();
        }

        // The session id goes to the overlay as event 8 on every resume. It is dropped if the
        // overlay does not exist yet.
        onRoomEvent(8, String.valueOf(AppHolder.getInstance().getSessionId()));
    }

    private void showLivePreview() {
        // Returns early when permissions are not confirmed or there is no model, so the camera
        // fragment is added only after onPermissionsReady.
        if (!permissionGranted) return;
        if (mobileRoom == null) return;

        liveFragment = new RtmpLiveFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.video_container, liveFragment).commitAllowingStateLoss();

        // When the user came here by accepting an invite, the preview is skipped and the code goes
        // straight into the type-0 go-live path with location shown. Otherwise the preview dialog
        // is shown, with this activity handling its beauty, exit and start buttons.
        if (liveStarted) {
            onStateChanged(0, true);
        } else {
            previewFragment = new LivePreviewDialogFragment();
            previewFragment.setListener(this);
            getSupportFragmentManager().beginTransaction().add(previewFragment, "LiveDialogFragment").commitAllowingStateLoss();
        }
    }

    /**
     * Continues going live: closes the preview, then shows the overlay, or for an existing overlay
     * passes the live state to it.
     */
    private void refreshMainFragment() {
        if (previewFragment != null) {
            previewFragment.dismissAllowingStateLoss();
            previewFragment = null;
        }

        // After an accepted invite, the current Room is rewritten into the user's own mobile room:
        // anchor id, icon and watched anchor all become the user. The overlay and the later socket
        // handling then treat the user as the anchor.
        if (liveStarted) {
            Room room = mobileRoom.getRoom();
            UserInfo userInfo = AppHolder.getInstance().userInfo;
            room.setAnchorIdx(userInfo.getIdx());
            room.setIcon(userInfo.getHeadUrl());
            room.setMobileRoom(true);
            mobileRoom.setWatchAnchorId(userInfo.getIdx());
            mobileRoom.setWatchGoodId(userInfo.getGoodId());
            mobileRoom.setRoomVideoTransIp(room);
        }

        showMainFragment();
    }

    /**
     * Called only after an invite to go live was accepted. The player is stopped and removed
     * first, so the camera fragment takes over the video container. The permission request then
     * leads, through onPermissionsReady and showLivePreview, to onStateChanged(0, true).
     */
    private void startLiveRoom() {
        liveStarted = true;
        mobileRoom.setLive(true);

        if (videoFragment != null) {
            videoFragment.stopPlay();
            getSupportFragmentManager().beginTransaction().remove(videoFragment).commitAllowingStateLoss();
            videoFragment = null;
        }

        requestLivePermissions();
    }

    private void startPushLive() {
        // Does nothing for viewers. For broadcasters it reports the live start to the server and
        // then starts the RTMP push.
        if (!mobileRoom.isLive()) return;

        livePushed = true;
        // Setting leavingRoom here stops a later trans-IP message (code 1244) from building a new
        // TransIpTester while the push runs.
        leavingRoom = true;
        if (mainFragment != null) {
            mainFragment.updateTopLayer();
        }

        mobileRoom.setUp(true);

        // 重新连接不重新生成streamName
        if (TextUtils.isEmpty(streamName)) {
            // The name is a hash of the sum of room id and user id followed by the current time.
            // For example, room 100 and user 23 give "123" followed by the millisecond clock. A
            // reconnect keeps the existing name, so the push address does not change.
            streamName = HashUtil.hash("" + (mobileRoom.getRoom().getRoomId() + AppHolder.getInstance().getUserIdx())
                    + System.currentTimeMillis());
        }

        // nID and the RTMP push address come from LiveParameter. A CDN change result for this user
        // updates both.
        int chyInfo = liveParameter.getnID();
        Log.i("MDY", "chyInfo=readyPushLive=" + chyInfo);

        // With no location, or after onStateChanged zeroed it, the server gets 0.0 for both
        // coordinates.
        double longitude = location == null ? 0.0 : location.getLongitude();
        double latitude = location != null ? location.getLatitude() : 0.0;
        BaseSocket.getInstance().videoLiveOpen(longitude, latitude, chyInfo, streamName.getBytes());
        // Once initDone is set, a back press while live shows the end-live confirmation instead of
        // leaving at once.
        AppHolder.getInstance().setInitDone(true);

        // The push runs only if the camera fragment exists. LiveActionStatus is reset right before
        // each push.
        if (liveFragment != null) {
            LiveActionStatus.init();
            liveFragment.startPush(liveParameter.getSzRtmp(), streamName);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        inBackground = true;
    }

    @Override
    protected void onDestroy() {
        // Tears down global state owned by this screen: gift selection, login dialog, in-room and
        // init flags, the gift cart and lucky wins. Pending handler messages are removed so the
        // delayed exit cannot run after destroy.
        super.onDestroy();
        GiftView.resetSelection();
        LoginManager.INSTANCE.dismissLoginDialog();

        if (mobileRoom != null) {
            mobileRoom.setLive(false);
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (videoFragment != null) {
            videoFragment.stopPlay();
        }

        if (endLiveFragment != null) {
            endLiveFragment = null;
        }

        isRunning = false;

        AppHolder.getInstance().setInRoom(false);
        AppHolder.getInstance().setInitDone(false);

        GiftCart.getInstance().clear();

        // Unregisters last among the EventBus calls, so the events posted earlier in this method
        // are not blocked by it.
        EventBus.getDefault().unregister(this);

        LuckyWinManager.getInstance().clearWins();
    }

    /**
     * The first call builds the player with the anchor's idx and the model as arguments, and
     * clears the live and quick-show flags first. Later calls only ask the existing player to play
     * that anchor.
     */
    public void showVideoForAnchor(RoomUser anchor) {
        if (videoFragment == null) {
            videoFragment = new RtmpVideoFragment();
            videoFragment.setListener(this);
            mobileRoom.setLive(false);
            mobileRoom.getRoom().setQuickShowVideo(false);

            Bundle bundle = new Bundle();
            bundle.putInt("idx", anchor.getIdx());
            bundle.putSerializable("anchor", mobileRoom);
            videoFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.video_container, videoFragment).commitAllowingStateLoss();
        } else {
            videoFragment.playWatchAnchor(anchor.getIdx());
        }
    }

    /**
     * The overlay is told that the main mic is off before it is removed. The field is then nulled,
     * so onRoomEvent drops events until showMainFragment runs again.
     */
    private void removeMainFragment() {
        if (mainFragment != null) {
            mainFragment.onMainMicOff();
            removeFragment(mainFragment);
            mainFragment = null;
        }
    }

    public void removeFragment(Fragment fragment) {
        // A null fragment is ignored, so callers can pass fields that were never set.
        if (fragment == null) return;
        getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    /**
     * Removes the end-live page, if any, and lets the player run again, undoing the
     * setActive(false) done by showEndLive.
     */
    private void dismissEndLive() {
        if (endLiveFragment != null) {
            removeFragment(endLiveFragment);
            endLiveFragment = null;
            if (videoFragment != null) {
                videoFragment.setActive(true);
            }
        }
    }

    private void showEndLive(LeaveInfo leaveInfo) {
        // Closes dialogs and stops the push and the player before the already-shown check. A
        // repeated call therefore still stops media but does not add a second end page.
        dismissDialogs();

        if (liveFragment != null) {
            liveFragment.stopPush();
        }

        if (videoFragment != null) {
            videoFragment.stopPlay();
            videoFragment.setActive(false);
        }

        if (endLiveFragment != null) {
            return;
        }

        // The overlay is removed so the end page replaces it in the same container. Without the
        // overlay, onRoomEvent ignores further notifications.
        removeMainFragment();
        endLiveFragment = EndLiveFragment.newInstance(mobileRoom, leaveInfo);
        endLiveFragment.setListener(this);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.main_container, endLiveFragment, EndLiveFragment.class.getSimpleName());
        transaction.commitAllowingStateLoss();

        // The red-packet rain and any bottom web sheet are closed so nothing stays on top of the
        // end page.
        if (redPacketRainFragment != null) {
            redPacketRainFragment.stopRain();
            redPacketRainFragment.dismiss();
            redPacketRainFragment = null;
        }

        WebBottomDF webBottomDF = (WebBottomDF) getSupportFragmentManager().findFragmentByTag(WebBottomDF.class.getSimpleName());
        if (webBottomDF != null) {
            webBottomDF.dismissSafely();
        }
    }

    private void dismissDialogs() {
        // Closes the activity's own dialogs and posts EventDismissWindow so that windows owned by
        // other components close too.
        DialogDismisser.dismiss(kickDialog, inviteDialog, chargeDialog);
        EventBus.getDefault().post(new EventDismissWindow());
    }

    @Override
    public void onNextAnchor(MobileRoom room) {
        // Called from the end page. It watches the first anchor in the room's list that is online
        // and stops at that one. For example, with anchors [A offline, B online, C online], only B
        // is played.
        dismissEndLive();

        for (RoomUser anchor : room.getAnchorList()) {
            if (anchor.getOnline() == 0)
                continue;
            showVideoForAnchor(anchor);
            // With an overlay, switching is local. Without one, because showEndLive removed it,
            // the room is joined again over the socket for that anchor.
            if (mainFragment != null) {
                mainFragment.switchAnchor(anchor);

                if (mobileRoom.getRoom().getEnterType() == 1) {
                    mainFragment.showWatchIdx();
                }
                onRoomEvent(3, null);
            } else {
                room.setWatchAnchorId(anchor.getIdx());
                BaseSocket.getInstance().enterLiveRoom(anchor.getIdx(), -1);
                BaseSocket.getInstance().enterRoom(room.getRoom().getRoomId(),
                        room.getRoom().getPassword(), room.getRoom().isMobileRoom(), room.getRoom().isHide(),
                        mobileRoom.getWatchAnchorId());
            }
            break;
        }

        // When the overlay was gone, the anchor and user lists are cleared before rebuilding it,
        // so the list replies to the rejoin fill them again. If no anchor was online, the overlay
        // is still rebuilt.
        if (mainFragment == null) {
            mobileRoom.getAnchorList().clear();
            mobileRoom.getRoomUserList().clear();
            showMainFragment();
        }
    }

    @Override
    public void onCloseRoom() {
        dismissEndLive();
        if (liveFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(liveFragment).commitAllowingStateLoss();
            liveFragment = null;
        }
        exitRoom();
    }

    @Override
    public void onRequireLogin() {
        // Shows the login dialog only for tourist sessions. Other sessions get nothing.
        if (LoginManager.INSTANCE.isTourist())
            LoginManager.INSTANCE.showLoginDialog(getSupportFragmentManager(), null);
    }

    /**
     * Uses the default thread mode, so it runs on the thread that posted the event. It switches to
     * the posted room like switchRoom does, but it does not check whether the user is
     * broadcasting, and it turns sliding off by clearing the slide list.
     */
    @Subscribe
    public void onEvent(EventRoom eventRoom) {
        Room room = eventRoom.getRoom();
        if (room == null) return;

        stopVoiceAnchor();
        clearRoomState();

        // A copy of the Room is stored, so later changes to currentRoom do not touch the event's
        // object.
        AppHolder.currentRoom = new Room(room);

        if (videoFragment != null) {
            videoFragment.stopPlay();
        }
        if (mainFragment != null) {
            mainFragment.resetPlayback();
        }

        if (slideLayout != null) {
            slideLayout.setAnchors(null);
        }

        enterRoom();
    }

    @Override
    public void onBackPressed() {
        // While broadcasting, back goes through the exit flow. A viewer's first back press while
        // PrefsFile_Slide is still true only clears that flag and sends event 25 to the overlay;
        // later presses leave the room.
        if (mobileRoom.isLive()) {
            EventBus.getDefault().post(new EventExitRoom());
        } else {
            if (KeyValueStore.getBoolean("PrefsFile_Slide", true)) {
                KeyValueStore.putBoolean("PrefsFile_Slide", false);
                onRoomEvent(25, null);
            } else {
                EventBus.getDefault().post(new EventExitRoom());
            }
        }
    }

    /**
     * Shared by back, close, chat close, kicks and the end page. It clears room state, releases
     * WishManager, posts EventMonitor action 6, drops the player and camera references and
     * finishes the activity.
     */
    public void exitRoom() {
        clearRoomState();

        WishManager.getInstance().release();
        AppHolder.getInstance().setInRoom(false);
        EventMonitor eventMonitor = new EventMonitor();
        eventMonitor.setAction(6);
        EventBus.getDefault().post(eventMonitor);
        if (videoFragment != null) {
            videoFragment.stopPlay();
            videoFragment = null;
        }

        if (liveFragment != null) {
            liveFragment = null;
        }

        finish();
    }

    private void clearRoomState() {
        // The socket leaves the room first, so no more messages for the old room arrive while the
        // model is being cleared.
        BaseSocket.getInstance().exitRoom();
        dismissDialogs();

        if (mobileRoom != null) mobileRoom.clearRoomData();
        // Event 26 is sent while the overlay still exists, and before currentRoom is set to null.
        onRoomEvent(26, null);
        AppHolder.currentRoom = null;

        leavingRoom = false;

        UserManager.getInstance().clear();
    }

    /**
     * Handles room messages that arrive as EventRoomMessage. It is also called directly by the
     * 1232 branch with a made-up 20037 message. The type of the content depends on the case: a map
     * with roomFirstParam and roomSecondParam, a numeric string, or an ExperienceInfo.
     */
    private void handleRoomMessage(EventRoomMessage eventRoomMessage) {
        UserInfo userInfo = AppHolder.getInstance().userInfo;
        switch (eventRoomMessage.getMsgType()) {
            case 20029: {
                Map<String, String> exitUserMap = (Map<String, String>) eventRoomMessage.getMsgContent();
                // roomSecondParam holds the user id. Only users who are in the anchor list are
                // removed, and the overlay gets event 3.
                int exitUserIdx = Integer.valueOf(exitUserMap.get("roomSecondParam"));
                RoomUser exitUser = mobileRoom.getAnchorWithId(exitUserIdx);

                if (exitUser != null) {
                    mobileRoom.getAnchorList().remove(exitUser);
                    onRoomEvent(3, null);
                }
                break;
            }
            case 10021:
                exitRoom();
                break;

            case 20045:
                // The content is the user id as a string. Unknown or offline anchors are ignored;
                // the others become the overlay's current anchor.
                int updateUserIdx = Integer.valueOf((String) eventRoomMessage.getMsgContent());
                RoomUser updatedUser = mobileRoom.getAnchorWithId(updateUserIdx);
                if (updatedUser == null || updatedUser.getOnline() == 0) {
                    return;
                }

                if (mainFragment != null) {
                    mainFragment.switchAnchor(updatedUser);
                }
                break;
            case 20030:

                Map<String, String> msgExitUserMap = (Map<String, String>) eventRoomMessage.getMsgContent();
                // roomFirstParam is the anchor id and roomSecondParam is 1 for audio on. The
                // anchor list is sorted again after each change.
                int userIdx = Integer.valueOf(msgExitUserMap.get("roomFirstParam"));
                RoomUser user = mobileRoom.getAnchorWithId(userIdx);
                if (user != null) {
                    user.setAudioOn(Integer.valueOf(msgExitUserMap.get("roomSecondParam")) == 1);

                    mobileRoom.sortAnchorList();
                    onRoomEvent(3, null);
                }
                break;

            case 20047: { //经验值变化的
                ExperienceInfo experienceInfo = (ExperienceInfo) eventRoomMessage.getMsgContent();
                // Only users in the room map are updated. For the current user, the new level and
                // experience figures are also posted as EventExInfo.
                RoomUser roomUser = mobileRoom.getUserIndexMap().get("" + experienceInfo.getUserIdx());
                if (roomUser == null) {
                    return;
                }
                roomUser.setGrandLevel(experienceInfo.getGradeLevel());
                if (userInfo.getIdx() == roomUser.getIdx()) {
                    EventExInfo exInfo = new EventExInfo();
                    exInfo.setGradeLevel(roomUser.getGrandLevel());
                    exInfo.setCurExp(experienceInfo.getCurExp());
                    exInfo.setNextExp(experienceInfo.getNextExp());
                    EventBus.getDefault().post(exInfo);
                }
                break;
            }
            case 20037: {
                // Moves the public mic to the given anchor. Nothing happens if the anchor is
                // unknown or already holds it. If the new holder is not the watched anchor, the
                // overlay is told to show it; otherwise the overlay only resets playback. The
                // public-anchor field itself changes only in mobile rooms.
                int nSingerID = Integer.parseInt((String) eventRoomMessage.getMsgContent());
                RoomUser singer = mobileRoom.getAnchorWithId(nSingerID);
                if (singer != null && (mobileRoom.getPublicAnchor() == null || singer.getIdx() != mobileRoom.getPublicAnchor().getIdx())) {
                    singer.setPublicMic(true);
                    if (mobileRoom.getPublicAnchor() != null) {
                        mobileRoom.getPublicAnchor().setPublicMic(false);
                    }
                    if (singer.getIdx() != mobileRoom.getWatchAnchorId()) {
                        if (mainFragment != null) {
                            mainFragment.showWatchAnchor(singer);
                        }
                    } else {
                        if (mainFragment != null) {
                            mainFragment.resetPlayback();
                        }
                    }

                    if (mobileRoom.getRoom().isMobileRoom()) {
                        mobileRoom.setPublicAnchor(singer);
                        mobileRoom.sortAnchorList();
                    }

                    onRoomEvent(3, null);
                }
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventExitRoom eventExitRoom) {
        // A chat-close exit is immediate: a broadcaster's live is closed on the server, then the
        // room is left.
        if (eventExitRoom.isChatClose()) {
            if (mobileRoom.isLive()) {
                BaseSocket.getInstance().videoLiveClose();
            }
            exitRoom();
            return;
        }

        // A broadcaster who never started pushing, for example still in the preview, stops the
        // camera and leaves without telling the server a live ended.
        if (mobileRoom.isLive() && !livePushed) {
            if (mainFragment != null) {
                mainFragment.releaseCountView();
            }
            if (liveFragment != null) {
                liveFragment.stopPush();
            }
            exitRoom();
            return;
        }

        // The close path stops the push, lowers the in-room and init flags, closes the live on the
        // server, and leaves after 3000 ms through message 1237. handleAnchorLeave can cancel that
        // exit by clearing exitAllowed.
        if (eventExitRoom.isClose()) {
            liveFragment.stopPush();
            AppHolder.getInstance().setInRoom(false);
            AppHolder.getInstance().setInitDone(false);
            BaseSocket.getInstance().videoLiveClose();
            Message msg = handler.obtainMessage();
            msg.what = 1237;
            handler.sendMessageDelayed(msg, 3000L);
        } else {
            // Otherwise a broadcaster who has pushed (initDone set) must confirm in the end-live
            // dialog. Anyone else leaves at once.
            if (mobileRoom.isLive() && AppHolder.getInstance().getInitDone()) {
                EndLiveConfirmDialogFragment endLiveConfirmDialogFragment = new EndLiveConfirmDialogFragment();
                endLiveConfirmDialogFragment.show(getSupportFragmentManager(), "EndLiveConfirmDialogFragment");
            } else {
                exitRoom();
            }
        }
    }

    @Subscribe
    public void onEvent(EventIP eventIP) {
        // Asks the trans-IP tester to choose another address. It uses the tester built by the last
        // 1244 message.
        transIpFetcher.reselect();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRoomMessage eventRoomMessage) {
        handleRoomMessage(eventRoomMessage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventChangeRoom eventChangeRoom) {
        // A broadcaster cannot change rooms, and only gets a toast. Choosing the anchor already
        // being watched does nothing.
        if (mobileRoom.isLive()) {
            ToastUtils.show((CharSequence) getString(R.string.live_contact_service));
            return;
        }
        if (eventChangeRoom.getRoomHome().getUserIdx() == mobileRoom.getWatchAnchorId()) return;
        switchRoom(eventChangeRoom.getRoomHome());
    }

    /**
     * Handles a tap on a barrage. Only full-server barrages of type 3 with a positive room id can
     * move a viewer; showBarrage marks chat packets of types 1 and 7 that way. Broadcasters are
     * never moved.
     */
    public void checkBarrageTransport(Barrage barrage) {
        if (mobileRoom.isLive()) {
            return;
        }

        if (!barrage.isFullServer()) {
            return;
        }

        if (barrage.getType() != 3) {
            return;
        }

        if (barrage.getRoomId() <= 0) {
            return;
        }
        // In the same room, the target is either already watched (toast) or reached by posting
        // EventChangeAnchor for the matching anchor. A different room needs confirmation in a
        // dialog.
        if (barrage.getRoomId() == mobileRoom.getRoom().getRoomId()) {
            if (barrage.getToIdx() == mobileRoom.getWatchAnchorId()) {
                ToastUtils.show(getString(R.string.live_already_in));
            } else {
                for (RoomUser anchor : mobileRoom.getAnchorList()) {
                    if (anchor.getIdx() == barrage.getToIdx()) {
                        EventChangeAnchor eventChangeAnchor = new EventChangeAnchor();
                        eventChangeAnchor.setRoomUser(anchor);
                        EventBus.getDefault().post(eventChangeAnchor);
                    }
                }
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.transport));
            builder.setMessage(getString(R.string.transport_msg, barrage.getFromName()));
            builder.setNegativeButton(R.string.cancel, RoomActivity::onTransportCancel);
            builder.setPositiveButton(R.string.transport_go, (dialog, which) -> {
                onTransportConfirm(barrage, dialog, which);
            });
            builder.show();
        }
    }

    /**
     * The Cancel button needs no action, because the AlertDialog closes itself when a button is
     * pressed.
     */
    private static void onTransportCancel(DialogInterface dialog, int which) {
    }

    /**
     * Barrages with message type 10 leave this room and open the target through RoomNavigator.
     * Others build a minimal RoomHome (room id, video type, anchor id) and switch in place.
     */
    private void onTransportConfirm(Barrage barrage, DialogInterface dialog, int which) {
        if (barrage.getMsgType() != 10) {
            RoomHome roomHome = new RoomHome();
            roomHome.setRoomId(barrage.getRoomId());
            roomHome.setNickname("");
            roomHome.setHeadImg("");
            roomHome.setVideoType(barrage.getVideoType());
            roomHome.setUserIdx(barrage.getToIdx());

            switchRoom(roomHome);
            Analytics.getInstance().track(new ClickParam("room_transportDanmaku_click"));
        } else {
            exitRoom();
            RoomNavigator.openRoomFromBarrage(RoomActivity.this, barrage);
        }
    }

    @Subscribe
    public void onEvent(EventPassword eventPassword) {
        // Cancelling the password prompt leaves the room. Otherwise the password is stored on the
        // Room and the socket enter is sent again, with the mobile and hidden flags from
        // AppHolder.currentRoom.
        if (eventPassword.isCancel()) {
            exitRoom();
        } else {
            Room room = mobileRoom.getRoom();
            room.setPassword(eventPassword.getPassword());

            BaseSocket.getInstance().enterRoom(room.getRoomId(), room.getPassword(), AppHolder.currentRoom.isMobileRoom(),
                    AppHolder.currentRoom.isHide(), mobileRoom.getWatchAnchorId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventWatermark eventWatermark) {
        if (mainFragment != null) {
            if (eventWatermark.isShow()) {
                mainFragment.showWatermark();
            } else {
                mainFragment.hideWatermark();
            }
        }
    }

    @Subscribe
    public void onEvent(EventLiveAction eventLiveAction) {
        // Actions 1 to 3 go to the camera fragment: switch camera, toggle flash, set mirror.
        // Action 4 only shows a toast and records analytics for the message filter; nothing else
        // is changed here.
        if (eventLiveAction.getAction() == 1) {
            liveFragment.switchCamera();
        } else if (eventLiveAction.getAction() == 2) {
            liveFragment.toggleFlash();
        } else if (eventLiveAction.getAction() == 3) {
            liveFragment.setMirror(eventLiveAction.isValue());
        } else if (eventLiveAction.getAction() == 4) {
            if (eventLiveAction.isValue()) {
                Analytics.getInstance().track(new ClickParamType("broadcast_talkMessageFilter", "me"));
                ToastUtils.show(getString(R.string.filter_on_tip));
            } else {
                ToastUtils.show(getString(R.string.filter_off_tip));
                Analytics.getInstance().track(new ClickParamType("broadcast_talkMessageFilter", "all"));
            }
        }
    }

    @Subscribe
    public void onEvent(EventChangeState eventChangeState) {
        // Passes the foreground or background state to the server.
        BaseSocket.getInstance().changeState(eventChangeState.isBackground());
    }

    @Subscribe
    public void onEvent(EventChangeTransIP eventChangeTransIP) {
        // Asks the server to move the watched anchor's stream to another CDN of the given type.
        // The result arrives as code 268539424.
        BaseSocket.getInstance().changeUserCDN(mobileRoom.getWatchAnchorId(), eventChangeTransIP.getType());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventNoPermission eventNoPermission) {
        // The preview is closed before the dialog. The dialog cannot be cancelled, so the only way
        // on is OK, which closes the live and the room.
        if (previewFragment != null) {
            previewFragment.dismissAllowingStateLoss();
            previewFragment = null;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.no_permission_live))
                .setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                    onNoPermissionConfirm(dialog, which);
                })
                .setCancelable(false)
                .create()
                .show();
    }

    private void onNoPermissionConfirm(DialogInterface dialog, int which) {
        // A live broadcast is stopped and closed on the server before onCloseRoom removes the
        // camera and leaves.
        if (mobileRoom.isLive()) {
            if (liveFragment != null) {
                liveFragment.stopPush();
            }
            BaseSocket.getInstance().videoLiveClose();
        }
        onCloseRoom();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventGuest eventGuest) {
        // Guest prompts are ignored while the screen is in the background. The login helper is
        // created the first time it is needed.
        if (inBackground) return;

        if (guestManager == null) {
            guestManager = new LoginHelper(this);
        }

        // Type 1 shows the login dialog only when there is no overlay. Type 3 tries an automatic
        // login, type 4 QQ login and type 5 Weibo login. Other types do nothing.
        switch (eventGuest.getType()) {
            case 1:
                if (mainFragment == null) {
                    LoginManager.INSTANCE.showLoginDialog(getSupportFragmentManager(), null);
                    break;
                }
                break;
            case 3:
                guestManager.tryAutoLogin();
                break;
            case 4:
                guestManager.loginWithQQ();
                break;
            case 5:
                guestManager.loginWithWeibo();
                break;
        }
    }

    /**
     * The preview's beauty button: the beauty panel opens over the camera preview.
     */
    @Override
    public void onBeauty() {
        new BeautyFragment().showDialog(getSupportFragmentManager());
    }

    /**
     * The preview's exit button leaves the room without going live.
     */
    @Override
    public void onExit() {
        exitRoom();
    }

    /**
     * 开播：type 为 0 直接开播，否则先分享
     */
    @Override
    public void onStateChanged(int type, boolean showLocation) {

        // Going live needs either the HTTP room id (roomLoaded) or an accepted invite
        // (liveStarted). A tap on start before the room id has arrived is ignored, and so is one
        // after the lookup failed.
        if (!roomLoaded && !liveStarted) return;

        // Hiding the location zeroes the stored coordinates, so startPushLive later sends 0.0,
        // 0.0. If location is null it is already reported as 0.0.
        if (!showLocation && location != null) {
            location.setLatitude(0.0);
            location.setLongitude(0.0);
        }

        if (type == 0) {
            refreshMainFragment();
        } else {
            // Sharing leaves the app. pendingShare makes the next onResume continue into
            // refreshMainFragment.
            pendingShare = true;
            shareTo(type);
        }
    }

    private void shareTo(int type) {
        int[] arrText = new int[]{R.string.share_content1, R.string.share_content2, R.string.share_content3,
                R.string.share_content4, R.string.share_content5, R.string.share_content6,
                R.string.share_content7, R.string.share_content8, R.string.share_content9};

        // Builds a share link to the user's room page and picks one of nine share texts at random.
        // Each channel reports its index (type minus one) to the server and records a click event.
        int userIdx = AppHolder.getInstance().getUserIdx();

        String url = DomainConfig.roomUrl("/Share/fenxiang.aspx") + "?useridx=" + userIdx + "&vediotype=1";
        String headUrl = AppHolder.getInstance().userInfo.getHeadUrl();
        // Users without a head image share ShareBase.DEFAULT_IMAGE instead.
        String photoUrl = TextUtils.isEmpty(headUrl) ? ShareBase.DEFAULT_IMAGE : headUrl;

        // nextInt(9) gives 0 to 8. Texts 1 and 4 are used as they are; the other seven are
        // formatted with the user's nickname and user id. For example, 0 yields share_content1
        // filled with nick and idx.
        int textPoint = new Random().nextInt(9);
        String text;
        if (textPoint != 1 && textPoint != 4) {
            text = getString(arrText[textPoint], AppHolder.getInstance().userInfo.getNick(), Integer.valueOf(userIdx));
        } else {
            text = getString(arrText[textPoint]);
        }

        // Types 1 and 2 need an installed app found through the "weixin" API and show a toast
        // otherwise. Type 2 uses the text as title as well. Types 3 and 4 go through the "qq" API.
        // Type 5 opens WeiBoShareActivity.
        if (type == 1) {
            IWXAPI wxApi = (IWXAPI) ShareBase.getApi("weixin", this);
            if (wxApi != null && wxApi.isWXAppInstalled()) {//检测是否安装微信
                WeixinShare share = new WeixinShare(false);
                share.share(RoomActivity.this, "星光秀场",
                        text + "下载最新app，美女陪聊、视频互动、礼物助阵，大家一起嗨起来吧！http://mobile.example/mindex.html",
                        url, photoUrl);
                ConnectionManager.reportShare(0);
            } else {
                ToastUtils.show(R.string.register_weixin_fail);
            }
            Analytics.getInstance().track(new ClickParamType("room_sharePanel_click", "weixin"));
        } else if (type == 2) {
            IWXAPI wxApi = (IWXAPI) ShareBase.getApi("weixin", this);
            if (wxApi != null && wxApi.isWXAppInstalled()) {
                WeixinShare share = new WeixinShare(true);
                share.share(RoomActivity.this,
                        text + "下载最新app，美女陪聊、视频互动、礼物助阵，大家一起嗨起来吧！http://mobile.example/mindex.html",
                        text + "下载最新app，美女陪聊、视频互动、礼物助阵，大家一起嗨起来吧！http://mobile.example/mindex.html",
                        url, photoUrl);
                ConnectionManager.reportShare(1);
            } else {
                ToastUtils.show(R.string.register_weixin_fail);
            }
            Analytics.getInstance().track(new ClickParamType("room_sharePanel_click", "timeline"));
        } else if (type == 3) {
            ShareBase.getApi("qq", this);
            QqShare qqShare = new QqShare();
            qqShare.share(RoomActivity.this, "星光秀场",
                    text + "下载最新app，美女陪聊、视频互动、礼物助阵，大家一起嗨起来吧！http://mobile.example/mindex.html",
                    url, photoUrl);
            ConnectionManager.reportShare(2);
            Analytics.getInstance().track(new ClickParamType("room_sharePanel_click", "qq"));
        } else if (type == 4) {
            ShareBase.getApi("qq", this);
            QzoneShare share = new QzoneShare();
            share.share(RoomActivity.this, "星光秀场",
                    text + "下载最新app，美女陪聊、视频互动、礼物助阵，大家一起嗨起来吧！http://mobile.example/mindex.html",
                    url, photoUrl);
            ConnectionManager.reportShare(3);
            Analytics.getInstance().track(new ClickParamType("room_sharePanel_click", "qzone"));
        } else if (type == 5) {
            Intent i = new Intent(this, WeiBoShareActivity.class);
            i.putExtra("share_type", "wb_normal");
            i.putExtra("share_room_title", AppHolder.getInstance().userInfo.getUserName());
            i.putExtra("share_content", text);
            i.putExtra("share_url", url);
            i.putExtra("share_Image_url", photoUrl);
            this.startActivity(i);
            ConnectionManager.reportShare(4);
            Analytics.getInstance().track(new ClickParamType("room_sharePanel_click", "weibo"));
        }
    }

    @Override
    public void onFinishRoom() {
        exitRoom();
    }

    @Override
    public void onEnterRoom(String name, int userIdx, int redPackeIdx, String photo, int fromRoomId) {
        BaseSocket.getInstance().redPacketEnd(redPackeIdx);
        if (redPacketRainFragment != null) {
            redPacketRainFragment.stopRain();
            redPacketRainFragment.dismiss();
            redPacketRainFragment = null;
        }
        if (fromRoomId != mobileRoom.getRoom().getRoomId()) {
            return;
        }

        Chat chat = new Chat();
        chat.setRedPacket(true);
        chat.setRedPacketIndex(redPackeIdx);
        chat.setFromUserIdx(userIdx);
        mobileRoom.setRedPacketName(name);
        mobileRoom.setRedPacketPhoto(photo);
        chat.setFromHead(photo);
        chat.setContent(getString(R.string.packet_message, name));
        addChat(chat);
        showNextRedPacket();
    }

    @Override
    public void onRoomStatus(int status) {
        // Passes the status from the rain dialog to the server's open-red-packet request.
        BaseSocket.getInstance().openRedPacket(status);
    }

    private void handleDelayedExit(Message msg) {
        // Runs the delayed close-exit only while exitAllowed is still true. Other message codes
        // are ignored.
        if (msg.what == 1237 && exitAllowed) {
            exitRoom();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomEnterSuccess roomEnterSuccess) {
        // Any non-zero blockSysInfo turns off public chat for this room.
        boolean forbidden = roomEnterSuccess.getBlockSysInfo() != 0;
        mobileRoom.setForbidPublicChat(forbidden);

        // A broadcaster starts pushing only after the room enter succeeded. The stream name is
        // made here if needed, so a reconnect that enters again keeps the same name.
        if (mobileRoom.isLive()) {
            // 重新连接不重新生成streamName
            if (TextUtils.isEmpty(streamName)) {
                streamName = HashUtil.hash("" + (mobileRoom.getRoom().getRoomId() + AppHolder.getInstance().getUserIdx())
                        + System.currentTimeMillis());
            }
            startPushLive();
        }

        // Asks for the anchor rank only when the user is watching someone else, not their own
        // broadcast.
        if (mobileRoom.getWatchAnchorId() != AppHolder.getInstance().getUserIdx()) {
            BaseSocket.getInstance().requestAnchorRankInfo(mobileRoom.getRoom().getRoomId(), mobileRoom.getWatchAnchorId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomEnterFail roomEnterFail) {
        int retCode = roomEnterFail.getCode();
        // Code 2 means a password is needed: the socket leaves the half-entered room and a
        // password dialog is added. Its result comes back as EventPassword.
        if (retCode == 2) {
            BaseSocket.getInstance().exitRoom();

            PasswordDialogFragment passwordDialogFragment = new PasswordDialogFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(passwordDialogFragment, "PassWordDialogFragment");
            fragmentTransaction.commitAllowingStateLoss();
            return;
        }

        String str = null;
        // Known codes pick a toast text; after the switch the activity finishes, except for code
        // 38. For example, 6 toasts the blacklist text and finishes, while 38 toasts and stays.
        switch (retCode) {
            case 6:
                str = getString(R.string.room_you_are_in_black_list);
                break;
            case 8:
                str = getString(R.string.room_full_vip);
                break;
            case 10:
                str = getString(R.string.remote_login);
                break;
            case 20:
                str = getString(R.string.room_num_reach_limit);
                break;
            case 35: {
                // For code 35, a guest who has not touched the screen in the last 5000 ms gets the
                // guest login and a network-lost toast. Anyone else finishes without a toast,
                // because str stays null.
                boolean touchedRecently = TouchRecorder.touchedWithin(findViewById(R.id.room_root), 5000L);
                if (LoginManager.INSTANCE.isGuest() && !touchedRecently) {
                    new GuestLoginManager().showLogin(this, guestManager, null);
                    str = "网络走丢了";
                }
                break;
            }
            case 37:
                str = getString(R.string.login_room_error_37);
                break;
            case 38:
                str = getString(R.string.enter_room_error_38);
                break;
            case 100:
                str = getString(R.string.login_room_error);
                break;
            // Codes 9, 11 and 12 return from inside the switch. 9 shows the end page without
            // finishing, 11 leaves through exitRoom with a long toast, and 12 finishes at once.
            // Unknown codes do nothing.
            case 9:
                ToastUtils.show(getString(R.string.admin_close_room));
                showEndLive(null);
                return;
            case 11: {
                if (mainFragment != null) {
                    KeyboardUtil.hide(this);
                }

                String text = getString(R.string.room_kicked_by_admin_0);
                if (redPacketRainFragment != null) {
                    redPacketRainFragment.stopRain();
                    redPacketRainFragment.dismiss();
                    redPacketRainFragment = null;
                }
                ToastUtils.show(text, 1);
                exitRoom();
                return;
            }
            case 12:
                ToastUtils.show(getString(R.string.is_kicked_out));
                finish();
                return;
            default:
                return;
        }

        if (str != null) {
            ToastUtils.show(str);
        }
        if (retCode != 38) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomMessageDeliver deliver) {
        int code = deliver.getCode();
        switch (code) {
            case 1137:
                updateRtmpAddress(((Integer) deliver.getArg1()).intValue(), (String) deliver.getArg2());
                return;
            case 1138:
                onPcAnchorRemoved(((Integer) deliver.getArg1()).intValue());
                return;
            // An ad barrage is first sent again as code 2975, which turns it into a system chat.
            // It then falls through to the barrage branch unless sendMessage is 2. With
            // sendMessage 0 the 2975 branch adds no chat, so the ad shows only as a barrage; with
            // 2 it shows only as chat; any other value shows both.
            case 1251:
                // 先作为系统消息重新分发，再按弹幕显示
                deliver.setCode(2975);
                EventBus.getDefault().post(deliver);
                if (((AdBarrage) deliver.getArg1()).getSendMessage() == 2) {
                    return;
                }
            case 1250:
            case 1233:
            case 268539472:
                showBarrage(deliver);
                onRoomEvent(43, null);
                return;
            case 1124: {
                // Result 1, -2 and -3 each add a local chat line with a tip; any other result adds
                // nothing.
                int result = (Integer) deliver.getArg1();
                String tip = "";
                if (result == 1) {
                    tip = getString(R.string.room_talk_be_blocked);
                } else if (result == -2) {
                    tip = getString(R.string.room_talk_length_limit_5);
                } else if (result == -3) {
                    tip = getString(R.string.room_talk_length_limit_20);
                }
                if (tip.length() > 0) {
                    Chat chat = new Chat();
                    chat.setContent(tip);
                    addChat(chat);
                }
                return;
            }
            case 1125:
            case 1126: {
                // Only code 1125 with arg1 equal to 0 counts as a phone chat. Code 1126 is always
                // treated as not a phone chat.
                boolean isPhone = deliver.getCode() == 1125 && ((Integer) deliver.getArg1()).intValue() == 0;
                addBarrageChat((ChatPacket) deliver.getArg2(), isPhone);
                return;
            }
            case 1127: {
                if (mobileRoom == null) {
                    return;
                }
                // Runs only while the local user list is empty, so the full list from UserManager
                // is copied into the model once per room entry.
                if (mobileRoom.getRoomUserList().size() == 0) {
                    mobileRoom.copyUserList(UserManager.getRoomInfo());
                    if (!mobileRoom.getRoom().isMobileRoom() && mobileRoom.getRoom().getAnchorIdx() == 0) {
                        // A PC room without an anchor id watches the first of the three compere
                        // slots that holds a positive id. For example, slots [0, 57, 12] make 57
                        // the watched anchor.
                        for (int index = 0; index < 3; index++) {
                            if (UserManager.getRoomInfo().compereID[index] > 0) {
                                mobileRoom.setWatchAnchorId(UserManager.getRoomInfo().compereID[index]);
                                break;
                            }
                        }
                    }
                    // The current user's head image is taken from the room's user list, so later
                    // chat lines use the room's copy.
                    RoomUser me = mobileRoom.getUserIndexMap()
                            .get(String.valueOf(AppHolder.getInstance().getUserIdx()));
                    if (me != null && AppHolder.getInstance().userInfo != null) {
                        AppHolder.getInstance().userInfo.setHeadUrl(me.getPhoto());
                    }
                    onRoomEvent(2, null);
                    onRoomEvent(3, null);
                    onRoomEvent(9, String.valueOf(mobileRoom.getRoomUserList().size()));
                    onRoomEvent(40, null);
                }
                return;
            }
            case 1128: {
                // The gift display runs first. A gift item with a level above the current user's
                // level then raises the recipient's level, and also the current user's level if
                // the current user is the recipient. For example, with the user at level 3 and the
                // item at level 5, a known recipient becomes level 5.
                onGiftSent(deliver);
                GiftItem giftItem = (GiftItem) deliver.getArg2();
                if (giftItem.level == 0) {
                    return;
                }
                UserInfo myInfo = AppHolder.getInstance().userInfo;
                RoomUser toUser = mobileRoom.getRoomUserWithId(giftItem.toUserID);
                if (myInfo.getLevel() < giftItem.level && toUser != null) {
                    if (giftItem.toUserID == myInfo.getIdx()) {
                        myInfo.setLevel(giftItem.level);
                    }
                    toUser.setLevel(giftItem.level);
                    onRoomEvent(2, null);
                }
                return;
            }
            case 1130: {
                UserInfo enterUser = (UserInfo) deliver.getArg1();
                // PC rooms show every entry. Mobile rooms show only client types 3 and 4.
                if (enterUser.getClientType() == 3 || enterUser.getClientType() == 4
                        || !mobileRoom.getRoom().isMobileRoom()) {
                    Chat chat = new Chat();
                    chat.setContent(getString(R.string.user_enter));
                    chat.setUserEnterMsg(true);
                    chat.setFromUserIdx(enterUser.getIdx());
                    chat.setFromUserName(enterUser.getNick());
                    chat.setFromLevel(enterUser.getLevel());
                    chat.setFromGrandLevel(enterUser.getIsVip());
                    chat.setnShortLevel(enterUser.getShortLevel());
                    // The flag was just set, so this always runs. If the newest chat is also an
                    // entry line, it is removed, so a run of entries shows as one line.
                    if (chat.isUserEnterMsg()) {
                        Chat lastChat = mobileRoom.findLastChat();
                        if (lastChat != null && lastChat.isUserEnterMsg()) {
                            mobileRoom.removeChat(lastChat);
                        }
                    }
                    // Users with an entry effect go to the VIP queue (overlay event 12) instead of
                    // the chat. The effect check is told whether the user belongs to the watched
                    // anchor.
                    if (enterUser.hasVideoEnterEffect(enterUser.getnAnchorIdx() == mobileRoom.getWatchAnchorId())) {
                        RoomUser vipUser = new RoomUser();
                        vipUser.setNickname(enterUser.getNick());
                        vipUser.setIdx(enterUser.getIdx());
                        vipUser.setLevel(enterUser.getLevel());
                        vipUser.setGrandLevel(enterUser.getIsVip());
                        vipUser.setSex(enterUser.getSex());
                        vipUser.setGoodId(enterUser.getGoodId());
                        vipUser.setnShortLevel(enterUser.getShortLevel());
                        vipUser.setFansLevel(enterUser.getFansLevel());
                        vipUser.nEnterID = enterUser.nEnterID;
                        vipUser.setEnterInfo(new UserEnterInfo());
                        mobileRoom.addVipUser(vipUser);
                        onRoomEvent(12, null);
                    } else {
                        addChat(chat);
                    }
                }
                RoomUser roomUser = new RoomUser(enterUser);
                // Users already in the map are not added twice. New users are added to the list
                // and the map, the list is sorted, and the overlay gets the user and the new
                // count.
                if (!mobileRoom.getUserIndexMap().containsKey("" + enterUser.getIdx())) {
                    mobileRoom.getRoomUserList().add(roomUser);
                    mobileRoom.getUserIndexMap().put("" + enterUser.getIdx(), roomUser);
                    mobileRoom.sortUserList();
                    onRoomEvent(2, enterUser);
                    onRoomEvent(9, String.valueOf(mobileRoom.getRoomUserList().size()));
                }
                return;
            }
            case 1131: {
                String leaveUserKey = (String) deliver.getArg1();
                if (leaveUserKey != null && mobileRoom.getUserIndexMap().containsKey(leaveUserKey)) {
                    // UserManager's room info is changed under its lock object, so other code
                    // holding the same lock does not see a half-deleted user.
                    synchronized (UserManager.getInstance().lock) {
                        int userId = Integer.valueOf(leaveUserKey);
                        UserManager.getRoomInfo().deleteUser(userId);
                        UserManager.getRoomInfo().deleteAdmin(userId);
                        UserManager.getRoomInfo().deleteSinger(userId);
                    }

                    RoomUser userRemove = mobileRoom.getUserIndexMap().get(leaveUserKey);
                    mobileRoom.getRoomUserList().remove(userRemove);
                    mobileRoom.getUserIndexMap().remove(leaveUserKey);

                    // In PC rooms the player is told the user left, so it can change the main
                    // anchor if needed.
                    if (!mobileRoom.getRoom().isMobileRoom()) {
                        if (videoFragment != null) {
                            videoFragment.handleMainAnchorUpdate(Integer.valueOf(leaveUserKey));
                        }
                    }

                    onRoomEvent(2, null);
                    onRoomEvent(9, String.valueOf(mobileRoom.getRoomUserList().size()));
                }
                return;
            }
            case 1132:
                handleTradeResult(deliver);
                return;
            case 1162: {
                int anchorIdx = (Integer) deliver.getArg1();
                int audioState = (Integer) deliver.getArg2();
                // State 1 makes this anchor the voice anchor. State 0 clears the voice anchor only
                // if it was this one. In the loop, audio is on only for this anchor when the state
                // is 1; every other anchor is set off. For example, anchors A and B with (B, 1)
                // leave only B on, and (B, 0) turns both off.
                if (audioState == 1) {
                    mobileRoom.setVoiceAnchorId(anchorIdx);
                } else if (mobileRoom.getVoiceAnchorId() == anchorIdx) {
                    mobileRoom.setVoiceAnchorId(0);
                }
                for (RoomUser anchor : mobileRoom.getAnchorList()) {
                    if (anchor.getIdx() == anchorIdx && audioState == 1) {
                        anchor.setAudioOn(true);
                        continue;
                    }
                    anchor.setAudioOn(false);
                }
                onRoomEvent(3, null);
                return;
            }
            case 1167:
                showBarrage(deliver);
                return;
            case 1174: {
                int retCode = (Integer) deliver.getArg1();
                // Result 2 finishes the activity at once. Results 0 and 1 are kicks by an admin;
                // any other result uses the IP-block text. All three leave the room through
                // exitRoom.
                if (retCode == 2) {
                    ToastUtils.show(getString(R.string.is_kicked_out));
                    finish();
                    return;
                }

                if (mainFragment != null) {
                    KeyboardUtil.hide(this);
                }

                String text;
                if (retCode == 0) {
                    text = getString(R.string.room_kicked_by_admin_0);
                } else if (retCode == 1) {
                    // arg2 is in seconds and is shown as whole minutes, or as the raw number when
                    // under a minute. For example, 300 shows 5 and 45 shows 45.
                    int minutes = ((Integer) deliver.getArg2()).intValue() / 60;
                    text = getString(R.string.room_kicked_by_admin,
                            Integer.valueOf(minutes == 0 ? ((Integer) deliver.getArg2()).intValue() : minutes));
                } else {
                    text = getString(R.string.room_kicked_block_ip_by_admin,
                            Integer.valueOf(((Integer) deliver.getArg2()).intValue()));
                }
                if (redPacketRainFragment != null) {
                    redPacketRainFragment.stopRain();
                    redPacketRainFragment.dismiss();
                    redPacketRainFragment = null;
                }
                ToastUtils.show(text, 1);
                exitRoom();
                return;
            }
            case 1180:
                onForbiddenTalk((ForbiddenTalk) deliver.getArg1());
                return;
            case 1215: {
                PhoneLuckyWin phoneLuckyWin = (PhoneLuckyWin) deliver.getArg1();
                LuckyWin luckyWin = new LuckyWin(phoneLuckyWin);
                try {
                    // A clone goes to LuckyWinManager, because the original object is also passed
                    // to the overlay and addLuckyWin fills in names.
                    addLuckyWin(luckyWin.clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                onRoomEvent(1215, luckyWin);
                // The session id is refreshed only when the current user sent or received the
                // lucky gift.
                if (phoneLuckyWin.fromUserIdx != AppHolder.getInstance().getUserIdx()
                        && phoneLuckyWin.getToUserIdx() != AppHolder.getInstance().getUserIdx()) {
                    return;
                }
                onRoomEvent(8, String.valueOf(AppHolder.getInstance().getSessionId()));
                return;
            }
            case 1216: {
                int anchorIdx = (Integer) deliver.getArg1();
                RoomUser anchor = mobileRoom.getAnchorWithId(anchorIdx);
                if (anchor != null) {
                    anchor.setCashCount((Long) deliver.getArg2());
                    // The anchor's cash count is always updated. The overlay hears about it only
                    // for the watched anchor.
                    if (anchorIdx == mobileRoom.getWatchAnchorId()) {
                        onRoomEvent(7, anchor);
                    }
                }
                return;
            }
            case 1217: {
                UserEnterRoom enterRoom = (UserEnterRoom) deliver.getArg1();
                // The entering user is looked up now, and the entry is shown 500 ms later through
                // a Handler on the main thread. A user who leaves in between is still shown.
                RoomUser enterUser = mobileRoom.getUserIndexMap()
                        .get(String.valueOf(enterRoom.getFromUserIdx()));
                new Handler().postDelayed(() -> onUserEnter(enterRoom, enterUser), 500L);
                return;
            }
            case 1218:
                // Applies only while no end page is shown and only for the watched anchor. arg2 of
                // 0 stops the player with a tip; any other value plays the watched anchor again if
                // it is in the anchor list.
                if (endLiveFragment == null && videoFragment != null
                        && ((Integer) deliver.getArg1()).intValue() == mobileRoom.getWatchAnchorId()) {
                    if (((Integer) deliver.getArg2()).intValue() == 0) {
                        videoFragment.stopPlay();
                        videoFragment.showTip(getString(R.string.anchor_leaving));
                        return;
                    }
                    RoomUser anchor = mobileRoom.getAnchorWithId(mobileRoom.getWatchAnchorId());
                    if (anchor == null) {
                        return;
                    }
                    videoFragment.playWatchAnchor(anchor.getIdx());
                }
                return;
            case 1219: {
                int msgType = (Integer) deliver.getArg1();
                String content = (String) deliver.getArg2();
                // Message types are routed by value: 5 goes to overlay event 10, 200 becomes a
                // system chat, 300 goes to overlay event 33, 301 to event 30, and 302 reloads the
                // main mic list. 0 is ignored, and everything else goes to handleErrorCode.
                if (msgType == 5) {
                    Chat chat = new Chat();
                    chat.setContent(content);
                    onRoomEvent(10, chat);
                    return;
                }
                if (msgType == 200) {
                    Chat chat = new Chat();
                    chat.setFromUserIdx(-1);
                    chat.setType(1);
                    chat.setContent(content);
                    chat.setSystemMsg(true);
                    chat.setRewardMsg(false);
                    addChatMessage(chat);
                    return;
                }
                if (msgType == 300) {
                    Chat chat = new Chat();
                    chat.setFromUserIdx(0);
                    chat.setToUserIdx(0);
                    chat.setType(1);
                    chat.setContent(content);
                    chat.setSystemMsg(true);
                    chat.setRewardMsg(false);
                    onRoomEvent(33, chat);
                    return;
                }
                if (msgType == 301) {
                    onRoomEvent(30, null);
                    return;
                }
                if (msgType == 302) {
                    if (mainFragment != null) {
                        mainFragment.loadMainMicList();
                    }
                    return;
                }
                if (msgType != 0) {
                    handleErrorCode(msgType, content);
                }
                return;
            }
            case 1220: {
                LuckyAllWinInfo winInfo = (LuckyAllWinInfo) deliver.getArg1();
                Chat chat = new Chat();
                chat.setFromUserName(getString(R.string.system_name));
                chat.setToUserIdx(AppHolder.getInstance().getUserIdx());
                String summary = "";
                // Builds a summary from the win counts. The top tier counts as 500 times for type
                // 0 and 1000 times for any other type. For example, allNum1 2, allNum2 0, type 1,
                // allNum3 1 and cash 5000 give "中10倍2次，中1000倍1次，一共5000币".
                if (winInfo.allNum1 > 0) {
                    summary = "中10倍" + winInfo.allNum1 + "次，";
                }
                if (winInfo.allNum2 > 0) {
                    summary = summary + "中50倍" + winInfo.allNum2 + "次，";
                }
                if (winInfo.type == 0) {
                    if (winInfo.allNum3 > 0) {
                        summary = summary + "中500倍" + winInfo.allNum3 + "次，";
                    }
                } else if (winInfo.allNum3 > 0) {
                    summary = summary + "中1000倍" + winInfo.allNum3 + "次，";
                }
                chat.setContent(summary + "一共" + winInfo.cash + "币");
                chat.setGiftId(winInfo.index);
                chat.setSysLucky(true);
                chat.setSystemMsg(true);
                addChatMessage(chat);
                return;
            }
            case 1221:
                // Gifts that arrive in the background are dropped, not queued.
                if (!inBackground) {
                    showGift((Gift) deliver.getArg1());
                }
                return;
            case 1222: {
                String urlArg = String.valueOf(deliver.getArg2());
                // arg2 holds the trans IP and the user IP separated by ";". Both are looked up and
                // their places arrive later as overlay events 28 and 29.
                String[] urlArr = urlArg.split(";");
                SuperManageBox superManageBox = new SuperManageBox();
                superManageBox.setIdx(String.valueOf(deliver.getArg1()));
                superManageBox.setClientType("3");
                superManageBox.setTransIP(urlArr[0]);
                superManageBox.setUserIP(urlArr[1]);

                // 请求IP地址
                fetchTransIpLocation(urlArr[0]);
                fetchUserIpLocation(urlArr[1]);
                onRoomEvent(27, superManageBox);
                return;
            }
            case 1223:
                if (UserManager.getMyInfo() == null) {
                    return;
                }
                // The current user's own entry is shown only in PC rooms: as a VIP effect when the
                // user has one, otherwise as an entry chat that replaces a preceding entry line.
                if (!mobileRoom.getRoom().isMobileRoom()) {
                    if (UserManager.getMyInfo()
                            .hasVideoEnterEffect(UserManager.getMyInfo().getnAnchorIdx() == mobileRoom.getWatchAnchorId())) {
                        UserEnterInfo enterInfo = new UserEnterInfo();
                        RoomUser vipUser = new RoomUser(UserManager.getMyInfo());
                        vipUser.nEnterID = UserManager.getMyInfo().nEnterID;
                        vipUser.setEnterInfo(enterInfo);
                        mobileRoom.addVipUser(vipUser);
                        onRoomEvent(12, null);
                        return;
                    }
                    Chat chat = new Chat();
                    chat.setContent(getString(R.string.user_enter));
                    chat.setUserEnterMsg(true);
                    chat.setFromUserIdx(UserManager.getMyInfo().getIdx());
                    chat.setFromUserName(UserManager.getMyInfo().getNick());
                    chat.setFromLevel(UserManager.getMyInfo().getLevel());
                    chat.setFansLevel(UserManager.getMyInfo().getFansLevel());
                    chat.setFromGrandLevel(UserManager.getMyInfo().getIsVip());
                    chat.setnShortLevel(UserManager.getMyInfo().getShortLevel());
                    if (chat.isUserEnterMsg()) {
                        Chat lastChat = mobileRoom.findLastChat();
                        if (lastChat != null && lastChat.isUserEnterMsg()) {
                            mobileRoom.removeChat(lastChat);
                        }
                    }
                    addChat(chat);
                }
                return;
            case 1244:
                // The first address becomes the active trans IP and is copied to currentRoom, then
                // a tester runs over the list. While leavingRoom is set, a tester from an earlier
                // message is restarted instead of a new one being built.
                if (UserManager.getRoomInfo().transIpListWithPort != null
                        && UserManager.getRoomInfo().transIpListWithPort.size() != 0) {
                    mobileRoom.setTransIpList(UserManager.getRoomInfo().transIpListWithPort);
                    if (mobileRoom.getTransIpList().size() > 0) {
                        mobileRoom.setTransIP(mobileRoom.getTransIpList().get(0));
                        if (AppHolder.currentRoom != null) {
                            AppHolder.currentRoom.setTransIpWithPort(mobileRoom.getTransIP());
                        }
                    }
                    if (!leavingRoom) {
                        transIpFetcher = new TransIpTester(UserManager.getRoomInfo().transIpListWithPort);
                    }
                    if (transIpFetcher != null) {
                        transIpFetcher.start();
                    }
                }
                return;
            case 1253: {
                Gift gift = (Gift) deliver.getArg1();
                RoomUser fromUser = mobileRoom.getRoomUserWithId(gift.getFromUserIdx());
                RoomUser toUser = mobileRoom.getRoomUserWithId(gift.getToUserIdx());
                // The gift is shown only when both sender and receiver are in the room map. Their
                // names and images are filled in from it, and nothing is shown in the background.
                if (fromUser != null && toUser != null) {
                    gift.setFromName(fromUser.getNickname());
                    gift.setHeadUrl(fromUser.getPhoto());
                    gift.setShortLevel(fromUser.getnShortLevel());
                    gift.setFromLevel(fromUser.getLevel());
                    gift.setFromGrandLevel(fromUser.getGrandLevel());
                    gift.setToName(toUser.getNickname());
                    gift.setToHeadUrl(toUser.getPhoto());
                    if (!inBackground) {
                        showGift(gift);
                    }
                }
                return;
            }
            case 2975: {
                // Handles plain system messages and ads sent again by the 1251 branch. Ads with
                // sendMessage 0 are skipped. Only messages whose package limit passes
                // PackageFilter are paced through sendChatWithDelay.
                NewSystemMsg systemMsg = (NewSystemMsg) deliver.getData();
                Chat chat = new Chat();
                String packagelimit;
                if (deliver.getArg1() instanceof AdBarrage) {
                    AdBarrage adBarrage = (AdBarrage) deliver.getArg1();
                    if (adBarrage.getSendMessage() == 0) {
                        return;
                    }
                    chat.setContent(adBarrage.getContent());
                    chat.setUrl(adBarrage.getLinkAddress());
                    packagelimit = adBarrage.getPackagelimit();
                    chat.setAdBarrage(true);
                } else {
                    chat.setContent(systemMsg.getContent());
                    chat.setUrl(systemMsg.getUrl());
                    packagelimit = systemMsg.getPackagelimit();
                    chat.setFromUserName(getString(R.string.system_name));
                }
                chat.setSystemMsg(true);
                chat.setToUserIdx(AppHolder.getInstance().getUserIdx());
                if (PackageFilter.isAllowed(packagelimit)) {
                    sendChatWithDelay(chat);
                }
                return;
            }
            case 310003: {
                ChatDetailInfo detailInfo = (ChatDetailInfo) deliver.getData();
                onRoomEvent(6, new Chat(detailInfo));
                return;
            }
            case 268539416:
                onRoomEvent(35, (ThreeHourRank) deliver.getArg1());
                return;
            case 268539424: {
                ChangeUserCDNResult msg = (ChangeUserCDNResult) deliver.getData();
                // Applies only when the result is for the current user. LiveParameter is updated
                // in any case; while broadcasting, the push switches to the new address and the
                // result is confirmed back to the server.
                if (msg.getUseridx() == AppHolder.getInstance().getUserIdx()) {
                    rtmpId = msg.getRTMPID();
                    LiveParameter.getInstance().setnID(msg.getRTMPID());
                    LiveParameter.getInstance().setSzRtmp(msg.getSzPush());
                    if (mobileRoom.isLive()) {
                        if (liveFragment != null) {
                            liveFragment.changePushUrl(msg.getSzPush());
                            BaseSocket.getInstance().changeUserCDNResult(msg.getRet(), msg.getUseridx(), msg.getRTMPID(),
                                    msg.getPos(), msg.getSzFLV().getBytes(), msg.getSzRTMP().getBytes(),
                                    msg.getSzPush().getBytes());
                        }
                    }
                }
                return;
            }
            case 268539425: {
                int anchorIdx = (Integer) deliver.getArg1();
                // Another anchor's new RTMP address is stored, and the player refreshes if that
                // anchor is being watched. Messages about the current user are ignored.
                if (anchorIdx != AppHolder.getInstance().getUserIdx()) {
                    RoomUser anchor = mobileRoom.getAnchorWithId(anchorIdx);
                    if (anchor == null) {
                        return;
                    }
                    anchor.setRtmpAddress((String) deliver.getData());
                    if (videoFragment != null && anchorIdx == mobileRoom.getWatchAnchorId()) {
                        videoFragment.refreshAnchor(anchorIdx);
                    }
                }
                return;
            }
            case 268539426:
                if (((Integer) deliver.getArg1()).intValue() == 1) {
                    onRoomEvent(36, deliver.getData());
                    return;
                }
                onRoomEvent(37, deliver.getData());
                return;
            case 268539429: {
                WelcomeMsg welcomeMsg = (WelcomeMsg) deliver.getData();
                RoomUser anchor = mobileRoom.getAnchorWithId(welcomeMsg.getAnchoridx());
                // Only welcome messages to the current user from a listed anchor become chat,
                // styled with the anchor's level and recharge data.
                if (anchor != null && welcomeMsg.getUseridx() == AppHolder.getInstance().getUserIdx()) {
                    welcomeMsg.setFromName(anchor.getNickname());
                    Chat chat = new Chat(welcomeMsg);
                    chat.setFromLevel(anchor.getLevel());
                    chat.setFromGrandLevel(anchor.getGrandLevel());
                    chat.setnShortIdx(anchor.getGoodId());
                    chat.setPaymedel(anchor.getfRecharge());
                    chat.setnShortLevel(anchor.getnShortLevel());
                    addChat(chat);
                }
                return;
            }
            case 268539446: {
                Reward reward = (Reward) deliver.getData();
                RoomUser roomUser = mobileRoom.getRoomUserWithId((Integer) deliver.getArg1());
                if (roomUser != null && reward != null) {
                    Chat chat = new Chat();
                    chat.setToUserName(roomUser.getNickname());
                    chat.setToUserIdx(roomUser.getIdx());
                    chat.setToLevel(roomUser.getLevel());
                    chat.setGiftId(reward.getPropId());
                    chat.setGiftCount(reward.getPropNum());
                    chat.setGiftType(1);
                    chat.setSystemMsg(true);
                    chat.setSystemProperty(true);
                    addChat(chat);
                }
                return;
            }
            case 268539447: {
                Chat chat = new Chat();
                chat.setContent((String) deliver.getArg1());
                chat.setSystemMsg(true);
                chat.setActivityMsg(true);
                addChat(chat);
                return;
            }
            case 268539449:
                // The mount animation is shown only while the watched anchor is in the anchor list
                // and the keyboard is closed.
                if (mobileRoom.getAnchorWithId(mobileRoom.getWatchAnchorId()) != null
                        && !mobileRoom.isOpenKeyBoard()) {
                    showMountDialog((RidePetInfo) deliver.getArg1());
                }
                return;
            case 268539462: {
                Gift gift = (Gift) deliver.getArg1();
                onGiftReceived(gift);
                onRoomEvent(39, gift);
                return;
            }
            case 268539463:
                onRoomEvent(268539463, null);
                return;
            case 268539464: {
                GuardEnter guardEnter = (GuardEnter) deliver.getArg1();
                RoomUser roomUser = mobileRoom.getRoomUserWithId(guardEnter.getUseridx());
                if (roomUser != null) {
                    // The guard id is stored both as guard idx and as guard type, and the fans
                    // name passes through TextDecoder.
                    roomUser.setGuardIdx(guardEnter.getGuardid());
                    roomUser.setGuardType(guardEnter.getGuardid());
                    roomUser.setAnchorIdx(guardEnter.getAnchoridx());
                    roomUser.setFansLevel(guardEnter.getLevel());
                    roomUser.setFansName(TextDecoder.decode(guardEnter.getFansName()));
                }
                return;
            }
            case 268539465:
                onRoomEvent(41, deliver.getArg1());
                return;
            case 268539474:
                onRoomEvent(44, deliver.getArg1());
                return;
            case 268539476: {
                FansEnter fansEnter = (FansEnter) deliver.getArg1();
                RoomUser roomUser = mobileRoom.getRoomUserWithId(fansEnter.getUseridx());
                // Fan data changes only when the message is about the watched anchor.
                if (roomUser != null && mobileRoom.getWatchAnchorId() == fansEnter.getAnchoridx()) {
                    roomUser.setGuardIdx(fansEnter.getGuardid());
                    roomUser.setGuardType(fansEnter.getGuardid());
                    roomUser.setFansLevel(fansEnter.getLevel());
                    roomUser.setAnchorIdx(fansEnter.getAnchoridx());
                    roomUser.setFansName(TextDecoder.decode(fansEnter.getFansName()));
                }
                return;
            }
            case 268539477: {
                OpenFansClub openFansClub = (OpenFansClub) deliver.getArg1();
                RoomUser roomUser = mobileRoom.getRoomUserWithId(openFansClub.getUseridx());
                if (roomUser == null) {
                    return;
                }
                roomUser.setGuardType(openFansClub.getGuardid());
                // This branch stores the fans name as it arrives, while the guard and fans entry
                // branches pass theirs through TextDecoder.
                roomUser.setFansName(openFansClub.getFansName());
                roomUser.setFansLevel(openFansClub.getLevel());
                Chat chat = new Chat();
                chat.setSystemMsg(true);
                chat.setFromLevel(roomUser.getLevel());
                chat.setFromGrandLevel(roomUser.getGrandLevel());
                chat.setnShortIdx(roomUser.getGoodId());
                chat.setPaymedel(roomUser.getfRecharge());
                chat.setnShortLevel(roomUser.getnShortLevel());
                chat.setContent(openFansClub.getContent());
                addChat(chat);
                return;
            }
            case 268539478: {
                CompanyLevelUpdate levelUpdate = (CompanyLevelUpdate) deliver.getArg1();
                RoomUser anchor = mobileRoom.getAnchorWithId(levelUpdate.getUseridx());
                // The level changes only for a listed anchor and only when the message is about
                // the watched anchor.
                if (anchor != null && mobileRoom.getWatchAnchorId() == levelUpdate.getAnchoridx()) {
                    anchor.setFansLevel(levelUpdate.getLevel());
                }
                return;
            }
            case 1203:
            case 1204:
                onRoomEvent(8, String.valueOf(AppHolder.getInstance().getSessionId()));
                return;
            case 1205:
                // Syncs the mic list. Nothing happens until the room name is known. Each mic user
                // found in the room map is marked online with audio on, gets its level, main-mic
                // flag, intimacy and address, and is added to the anchors if missing. Users not in
                // the map are skipped.
                if (UserManager.getRoomInfo().roomName == null) {
                    return;
                }
                for (int index = 0; index < UserManager.getRoomInfo().listMicList.size(); index++) {
                    UserInfo micInfo = UserManager.getRoomInfo().listMicList.get(index);
                    RoomUser micUser = mobileRoom.getUserIndexMap().get(String.valueOf(micInfo.getIdx()));
                    if (micUser != null) {
                        micUser.setOnline(1);
                        micUser.setUserType(1);
                        micUser.setAudioOn(true);
                        micUser.setAnchorLevel(micInfo.getnAnchorLevel());
                        micUser.setMainMic(micInfo.isMainMic());
                        micUser.setCashCount(micInfo.getIntimacy());
                        micUser.setRtmpAddress(micInfo.getRtmpAddress());
                        if (!mobileRoom.getAnchorList().contains(micUser)) {
                            mobileRoom.getAnchorList().add(micUser);
                        }
                    }
                }
                // A viewer in a mobile room with no anchors gets the end page, since
                // handleAnchorLeave treats a non-1207 call as the watched anchor leaving.
                // Otherwise the watched anchor is checked and switched if it went offline.
                if (mobileRoom.getRoom().isMobileRoom() && !mobileRoom.isLive()) {
                    if (mobileRoom.getAnchorList().size() == 0) {
                        handleAnchorLeave(deliver);
                        return;
                    }
                    dismissEndLive();
                    switchToOnlineAnchor();
                } else {
                    // In PC rooms, or while broadcasting, the list goes to the player. Without a
                    // player this returns before the overlay is told.
                    if (videoFragment == null) {
                        return;
                    }
                    videoFragment.refreshAnchors();
                }
                onRoomEvent(3, null);
                // Enter type 1 rooms then make sure the room's own anchor is played.
                if (mobileRoom.getRoom().getEnterType() == 1) {
                    ensureVideoForAnchor();
                }
                if (mobileRoom.getRoom().isMobileRoom() && !mobileRoom.isLive()) {
                    if (videoFragment != null) {
                        videoFragment.selectAnchor(mobileRoom.getWatchAnchorId());
                    }
                }
                return;
            case 1206:
                onBeginShow((BeginShow) deliver.getArg1());
                return;
            case 1207:
                handleAnchorLeave(deliver);
                return;
            case 1208: {
                PhoneChatInfo chatInfo = (PhoneChatInfo) deliver.getArg2();
                // The sender's own failed message only shows the server text.
                if (chatInfo.result != 0 && chatInfo.fromUserIdx == AppHolder.getInstance().getUserIdx()) {
                    ToastUtils.show(chatInfo.text);
                    return;
                }
                // Type 2 becomes a barrage. Type 1 from user -1 becomes a reward message.
                // Everything else becomes a chat line with guard data from the sender.
                if (chatInfo.type == 2) {
                    showBarrage(deliver);
                    return;
                }
                if (chatInfo.type == 1 && chatInfo.fromUserIdx == -1) {
                    Chat chat = new Chat();
                    chat.setType(chatInfo.type);
                    chat.setFromUserIdx(chatInfo.fromUserIdx);
                    chat.setContent(chatInfo.message);
                    chat.setRewardMsg(true);
                    addChatMessage(chat);
                    return;
                }
                Chat chat = new Chat();
                chat.setFromUserIdx(chatInfo.fromUserIdx);
                chat.setToUserIdx(chatInfo.toUserIdx);
                chat.setType(chatInfo.type);
                RoomUser toUser = mobileRoom.getUserIndexMap().get("" + chat.getToUserIdx());
                RoomUser fromUser = mobileRoom.getUserIndexMap().get("" + chat.getFromUserIdx());
                chat.setGuardType(fromUser != null ? fromUser.getGuardIdx() : 0);
                chat.setAnchorIdx(fromUser != null ? fromUser.getAnchorIdx() : 0);
                chat.setContent(chatInfo.message);
                // Public messages with a known target get an @ prefix. For example, a message to
                // the current user from someone else uses at_for_you; a message to anyone else
                // shows the target's nickname.
                if (toUser != null && chatInfo.type == 0) {
                    if (toUser.getIdx() == AppHolder.getInstance().getUserIdx()
                            && chat.getFromUserIdx() != AppHolder.getInstance().getUserIdx()) {
                        chat.setContent(getString(R.string.at_for_you, chat.getContent()));
                    } else {
                        chat.setContent(getString(R.string.at_user_content, toUser.getNickname(), chat.getContent()));
                    }
                }
                if (chat.getType() == 0) {
                    chat.setPublicChat(true);
                }
                addChatMessage(chat);
                return;
            }
            case 1209:
                onFollowed(((Integer) deliver.getArg1()).intValue(), ((Integer) deliver.getArg2()).intValue());
                return;
            case 1211: {
                // For the current user, results 3 and 5 toast a request failure and 1 toasts an
                // add failure. Result 0 about another user asks the current user to accept or
                // reject that user as admin, unless such a dialog is already showing.
                int nResult = (Integer) deliver.getArg1();
                int nUserIdx = (Integer) deliver.getArg2();
                RoomUser user = mobileRoom.getUserIndexMap().get(String.valueOf(nUserIdx));
                if (user == null) {
                    return;
                }
                if (AppHolder.getInstance().getUserIdx() == user.getIdx()) {
                    if (nResult == 3 || nResult == 5) {
                        ToastUtils.show(getString(R.string.request_admin_fail));
                        return;
                    }
                    if (nResult == 1) {
                        ToastUtils.show(getString(R.string.add_admin_fail));
                        return;
                    }
                }
                if (nResult == 0 && AppHolder.getInstance().getUserIdx() != user.getIdx()) {
                    if (kickDialog != null && kickDialog.isShowing()) {
                        return;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(getString(R.string.request_admin, user.getNickname()));
                    builder.setNegativeButton(R.string.cancel, (dialog, which) -> rejectAdminRequest(nUserIdx, dialog, which));
                    builder.setPositiveButton(R.string.ok, (dialog, which) -> acceptAdminRequest(nUserIdx, dialog, which));
                    kickDialog = builder.show();
                }
                return;
            }
            case 1212: {
                int result = (Integer) deliver.getArg1();
                // Only the user named in arg2 gets a toast: result 0 means success, anything else
                // failure.
                if (((Integer) deliver.getArg2()).intValue() == UserManager.getMyInfo().getIdx()) {
                    if (result == 0) {
                        ToastUtils.show(getString(R.string.add_admin_success));
                        return;
                    }
                    ToastUtils.show(getString(R.string.add_admin_fail));
                }
                return;
            }
            case 1213: {
                String key = String.valueOf(deliver.getArg1());
                // A like from a known user becomes a like chat line with that user's level.
                RoomUser user = mobileRoom.getUserIndexMap().get(key);
                if (user != null) {
                    Chat sysMsg = new Chat();
                    sysMsg.setLikeMsg(true);
                    sysMsg.setFromLevel(user.getLevel());
                    sysMsg.setFromUserIdx(user.getIdx());
                    sysMsg.setFromUserName(user.getNickname());
                    sysMsg.setContent(getString(R.string.love_press));
                    sysMsg.setFromGrandLevel(user.getGrandLevel());
                    addChat(sysMsg);
                }
                return;
            }
            case 1229:
                onRoomEvent(20, deliver.getArg1());
                return;
            case 1230: {
                int result = (Integer) deliver.getArg1();
                // Result 0 toasts success and 1 toasts failure; other results are silent.
                if (result == 0) {
                    ToastUtils.show(getString(R.string.live_invite_success));
                    return;
                }
                if (result == 1) {
                    ToastUtils.show(getString(R.string.live_invite_fail));
                }
                return;
            }
            case 1231: {
                OffLiveResponse offLiveResponse = (OffLiveResponse) deliver.getArg1();
                int fromIdx = offLiveResponse.fromIdx;
                int toIdx = offLiveResponse.toIdx;
                int operation = offLiveResponse.operation;
                RoomUser toUser = mobileRoom.getUserIndexMap().get(String.valueOf(toIdx));
                RoomUser fromUser = mobileRoom.getUserIndexMap().get(String.valueOf(fromIdx));

                // Both users must be in the room map. The requester sees success or the server's
                // failure reason. The target sees a toast only on success. Operation 0 and
                // anything else pick different texts.
                if (toUser != null && fromUser != null) {
                    // 请求方
                    if (fromIdx == AppHolder.getInstance().getUserIdx()) {
                        if (offLiveResponse.result == 0) {
                            ToastUtils.show(operation == 0
                                    ? getString(R.string.off_live_success, toUser.getNickname())
                                    : getString(R.string.close_live_success, toUser.getNickname()));
                        } else {
                            ToastUtils.show(offLiveResponse.failReason);
                        }
                    }

                    // 被请求方
                    if (toIdx == AppHolder.getInstance().getUserIdx() && offLiveResponse.result == 0) {
                        ToastUtils.show(operation == 0
                                ? getString(R.string.be_off_live_success, fromUser.getNickname())
                                : getString(R.string.be_close_live_success, fromUser.getNickname()));
                    }
                }
                return;
            }
            case 1232: {
                ChangeMainMic msg = (ChangeMainMic) deliver.getArg1();
                // A public-mic change is handled as a made-up 20037 room message, then passed to
                // the overlay as event 22. Without an overlay it is ignored.
                if (mainFragment != null) {
                    handleRoomMessage(new EventRoomMessage(20037, String.valueOf(msg.getToIdx())));
                    onRoomEvent(22, msg);
                }
                return;
            }
            case 1234: {
                ShareTask shareTask = (ShareTask) deliver.getArg1();
                // Each share reward becomes a chat line. Only the current user's own reward also
                // sends overlay event 11.
                RoomUser user = mobileRoom.getUserIndexMap().get("" + shareTask.getUserIdx());
                String text = getString(R.string.share_cash, Integer.valueOf(shareTask.getAddCash()));
                Chat chat = new Chat();
                chat.setShareCash(true);
                chat.setFromUserIdx(shareTask.getUserIdx());
                if (user != null) {
                    chat.setFromUserName(user.getNickname());
                }
                chat.setContent(text);
                addChat(chat);
                if (shareTask.getUserIdx() == AppHolder.getInstance().getUserIdx()) {
                    onRoomEvent(11, null);
                }
                return;
            }
            case 1235: {
                int inviterIdx = (Integer) deliver.getArg1();
                int inviteeIdx = (Integer) deliver.getArg2();
                // A viewer with no end page visible gets an accept-or-ignore dialog, but only when
                // the current user is the invitee and the inviter is known. Sliding stops in every
                // such case, even for other invitees.
                if (!mobileRoom.isLive()) {
                    if (endLiveFragment == null || !endLiveFragment.isVisible()) {
                        RoomUser inviter = mobileRoom.getUserIndexMap().get(String.valueOf(inviterIdx));
                        if (inviter == null) {
                            return;
                        }
                        if (AppHolder.getInstance().getUserIdx() == inviteeIdx) {
                            if (inviteDialog != null && inviteDialog.isShowing()) {
                                return;
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage(getString(R.string.request_invite_live, inviter.getNickname()));
                            builder.setNegativeButton(R.string.live_invite_ignore, (dialog, which) -> {
                                rejectInvite(inviterIdx, inviteeIdx, dialog, which);
                            });
                            builder.setPositiveButton(R.string.live_invite_accept, (dialog, which) -> {
                                acceptInvite(inviterIdx, inviteeIdx, dialog, which);
                            });
                            inviteDialog = builder.show();
                        }
                        slideLayout.stopSlide();
                        return;
                    }
                }
                // Broadcasters, and viewers on the end page, decline the invite automatically.
                BaseSocket.getInstance().responseInviteLiveRequest(false, inviterIdx, inviteeIdx);
                return;
            }
            case 1236:
                onRoomEvent(23, (AdminToUserMsg) deliver.getArg1());
                return;
            case 1238: {
                // The entity comes from the string in arg1. Both of its IPs are looked up, as in
                // 1222, and the result goes to overlay event 24.
                SuperManageBox entity = SuperManageBox.getEntity((String) deliver.getArg1());
                fetchTransIpLocation(entity.getTransIP());
                fetchUserIpLocation(entity.getUserIP());
                onRoomEvent(24, entity);
                return;
            }
            case 1239: {
                EventRedPacket redPacket = (EventRedPacket) deliver.getArg1();
                // Each red packet is tagged with the current room id, queued in the model and
                // shown if no rain is on screen.
                redPacket.setCurRoomId(mobileRoom.getRoom().getRoomId());
                mobileRoom.addRedPacket(redPacket);
                showNextRedPacket();
                return;
            }
            case 1240:
                showRedPacketRank((RedPacketRanks) deliver.getArg1());
                return;
            case 1241: {
                int count = (Integer) deliver.getArg1();
                if (redPacketRainFragment != null) {
                    redPacketRainFragment.updateCount(count);
                }
                return;
            }
            case 60209:
                // Codes 60209 and 60210 carry an emoji and a ready-made chat.
                onEmojiReceived((Emoji) deliver.getArg1());
                return;
            case 60210:
                addChat((Chat) deliver.getArg1());
                return;
            default:
                return;
        }
    }

    /**
     * The admin-request answers do not use the activity, so they are static and only pass the user
     * id and the choice to the socket.
     */
    private static void rejectAdminRequest(int userIdx, DialogInterface dialog, int which) {
        BaseSocket.getInstance().responseAdminRequest(false, userIdx);
    }

    private static void acceptAdminRequest(int userIdx, DialogInterface dialog, int which) {
        BaseSocket.getInstance().responseAdminRequest(true, userIdx);
    }

    private void onUserEnter(UserEnterRoom enterRoom, RoomUser enterUser) {
        showUserEnter(enterRoom, enterUser);
    }

    private static void rejectInvite(int roomIdx, int userIdx1, DialogInterface dialog, int which) {
        BaseSocket.getInstance().responseInviteLiveRequest(false, roomIdx, userIdx1);
    }

    /**
     * checkDeviceSupport returns two flags: index 0 is device support and index 1 is enough
     * memory. Failing either declines the invite with a toast. Success accepts, closes other
     * windows and starts the broadcast.
     */
    private void acceptInvite(int roomIdx, int userIdx1, DialogInterface dialog, int which) {
        boolean[] result = DensityUtil.checkDeviceSupport(this);
        if (!result[0]) {
            BaseSocket.getInstance().responseInviteLiveRequest(false, roomIdx, userIdx1);
            ToastUtils.show(getString(R.string.live_not_support));
            return;
        }
        if (!result[1]) {
            BaseSocket.getInstance().responseInviteLiveRequest(false, roomIdx, userIdx1);
            ToastUtils.show(getString(R.string.live_memory_not_enough));
            return;
        }
        BaseSocket.getInstance().responseInviteLiveRequest(true, roomIdx, userIdx1);
        EventBus.getDefault().post(new EventDismissWindow());
        startLiveRoom();
    }

    /**
     * Needs both the ride's car data and the rider in the room. It is skipped while the end page
     * is shown. A mount fragment that already exists gets the new mount; otherwise one is added
     * with commitNow, so the next call finds it by tag right away.
     */
    private void showMountDialog(RidePetInfo petInfo) {
        VipCarInfo carInfo = ConfigManager.getInstance().getVipCarInfo(petInfo.getRideId());
        RoomUser fromUser = mobileRoom.getRoomUserWithId(petInfo.getUserId());
        if (carInfo == null || fromUser == null) return;

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag(EndLiveFragment.class.getSimpleName()) != null) return;

        Fragment tag = fragmentManager.findFragmentByTag(MountsDF.class.getSimpleName());
        if (tag instanceof MountsDF) {
            ((MountsDF) tag).showMount(fromUser, carInfo);
            return;
        }
        MountsDF mountsDF = MountsDF.newInstance(carInfo, fromUser, 1);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.main_container, mountsDF, MountsDF.class.getSimpleName());
        transaction.commitNowAllowingStateLoss();
    }

    private void addLuckyWin(LuckyWin luckyWin) {
        // Only wins of 500 or more go to LuckyWinManager, and only when both users are in the
        // room. Names and the sender's head are filled in first.
        if (luckyWin.getWinCount() < 500) return;

        RoomUser fromUser = mobileRoom.getRoomUserWithId(luckyWin.getFromUserIdx());
        RoomUser toUser = mobileRoom.getRoomUserWithId(luckyWin.getToUserIdx());
        if (fromUser == null || toUser == null) return;

        luckyWin.setFromUserName(fromUser.getNickname());
        luckyWin.setFromUserHead(fromUser.getPhoto());

        luckyWin.setToUserName(toUser.getNickname());
        LuckyWinManager.getInstance().addWin(luckyWin);
    }

    private void onRoomEvent(int type, Object data) {
        // Every overlay notification goes through here and is dropped while no overlay exists, for
        // example after showEndLive removed it.
        if (mainFragment == null) return;
        mainFragment.onRoomEvent(type, data);
    }

    private void onEmojiReceived(Emoji emoji) {
        Chat chatMessage = new Chat();
        RoomUser fromUser = mobileRoom.getUserIndexMap().get(String.valueOf(emoji.getFromidx()));
        if (fromUser == null) {
            return;
        }

        // The emoji's SVGA list comes from EmojiManager. Types 1 and 3 use the first file. Other
        // types use the file at position nNums[0], and keep none if that position is past the end.
        // For example, three files and nNums[0] of 2 use the third.
        List<String> srcList = EmojiManager.getInstance().getEmojiById(emoji.getEmojidx()).getSvgalist();
        if (null == srcList || srcList.size() < 1) {
            return;
        }

        if (emoji.getType() == 3 || emoji.getType() == 1) {
            emoji.setEmojiSvga(srcList.get(0));
        } else {
            int[] nNums = emoji.getNums();
            if (srcList.size() > nNums[0])
                emoji.setEmojiSvga(srcList.get(nNums[0]));
        }

        emoji.setnShortIdx(fromUser.getGoodId());

        chatMessage.setnShortIdx(fromUser.getGoodId());
        chatMessage.setEmoji(emoji);
        chatMessage.setEmoji(true);
        chatMessage.setFromUserIdx(fromUser.getIdx());
        chatMessage.setFromUserName(fromUser.getNickname());
        chatMessage.setFromHead(fromUser.getPhoto());
        chatMessage.setFromSex(fromUser.getSex());
        chatMessage.setFromLevel(fromUser.getLevel());
        chatMessage.setAnchorIdx(fromUser.getAnchorIdx());
        chatMessage.setnShortLevel(fromUser.getnShortLevel());
        chatMessage.setFromGrandLevel(fromUser.getGrandLevel());
        chatMessage.setGuardType(fromUser.getGuardType());
        chatMessage.setGuardmedalname(fromUser.getFansName());
        chatMessage.setFansLevel(fromUser.getFansLevel());
        // The emoji chat is added straight to the model, and the overlay gets event 4 with no
        // data.
        mobileRoom.addChat(chatMessage);
        onRoomEvent(4, null);
    }

    private void showRedPacketRank(RedPacketRanks redPacketRanks) {
        int own = redPacketRanks.getIndex();
        int owmCash = redPacketRanks.getOwnCash();
        List remindList = redPacketRanks.getRanks();
        // Ranks are sorted in place. A rank dialog that is already showing blocks a new one.
        Collections.sort(remindList);
        String nickname = mobileRoom.getRedPacketName();
        String photo = mobileRoom.getRedPacketPhoto();

        if (redPacketRankFragment != null && redPacketRankFragment.getDialog() != null && redPacketRankFragment.getDialog().isShowing())
            return;

        redPacketRankFragment = new RedPacketRankDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("nickname", nickname);
        bundle.putString("photo", photo);
        bundle.putInt("red_packet_own_cash", owmCash);
        bundle.putInt("red_packet_index", own);

        // Each rank gets its photo from the room map, or an empty string for users no longer in
        // the room.
        for (RedPacketRank redPacketRank : (List<RedPacketRank>) remindList) {
            RoomUser roomUser = mobileRoom.getUserIndexMap().get(String.valueOf(redPacketRank.getUserIdx()));
            if (roomUser != null)
                redPacketRank.setPhoto(roomUser.getPhoto());
            else
                redPacketRank.setPhoto("");
        }

        ArrayList list = new ArrayList();
        list.add(remindList);
        bundle.putParcelableArrayList("red_packet_rank_list", list);
        redPacketRankFragment.setArguments(bundle);
        redPacketRankFragment.show(getSupportFragmentManager(), "RedPacketRankDialogFragment");
    }

    public void addChat(Chat chat) {
        // The overlay hears about the chat only when MobileRoom.addChat accepts it.
        if (mobileRoom.addChat(chat)) {
            onRoomEvent(4, chat);
        }
    }

    public void showGift(Gift gift1) {
        // The per-user gift_type setting turns off gift display entirely, so no chat line is added
        // either.
        if (KeyValueStore.getBoolean("gift_type" + AppHolder.getInstance().getUserIdx(), false)) return;

        // Normal gifts need an animated gift with a cartoon in LiveGiftManager. Backpack gifts
        // (from 1) need a property with an SVGA file. Gifts without one are neither logged nor
        // animated.
        if (gift1.getFrom() != 1) {
            Gift gift = LiveGiftManager.getInstance().getGiftById(gift1.getGiftId());
            if (gift == null || !gift.isCocosGift() || StringUtils.isEmpty(gift.getGiftCartoon()))
                return;
            gift1.setUnit(gift.getUnit());
            gift1.setName(gift.getName());
            gift1.setGiftCartoon(gift.getGiftCartoon());
        } else {
            PropertyInfo info = BackpackManager.getInstance().getPropertyByGiftId(gift1.getGiftId());
            if (info == null || StringUtils.isEmpty(info.getSvga())) return;
            gift1.setPropertyInfo(info);
        }

        addChat(new Chat(gift1));

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The chat line is added even while the end page is shown; only the animation is skipped.
        // An existing animation fragment queues the gift, so gifts play one after another.
        if (fragmentManager.findFragmentByTag(EndLiveFragment.class.getSimpleName()) != null) return;

        Fragment tag = fragmentManager.findFragmentByTag(SVGAAnimFragment.class.getSimpleName());
        if (tag instanceof SVGAAnimFragment) {
            ((SVGAAnimFragment) tag).enqueueGift(gift1);
            return;
        }
        SVGAAnimFragment animFragment = SVGAAnimFragment.newInstance(gift1);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.main_container, animFragment, SVGAAnimFragment.class.getSimpleName());
        // commitNow adds the fragment at once, so a gift arriving right after finds it by tag and
        // is queued instead of starting a second fragment.
        transaction.commitNowAllowingStateLoss();
    }

    public void showSvgaGift(SVGAGift data) {
        // Same flow as showGift for a bare SVGA file, without the gift lookup or chat line.
        if (KeyValueStore.getBoolean("gift_type" + AppHolder.getInstance().getUserIdx(), false)) return;

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag(EndLiveFragment.class.getSimpleName()) != null) return;

        Fragment tag = fragmentManager.findFragmentByTag(SVGAAnimFragment.class.getSimpleName());
        if (tag instanceof SVGAAnimFragment) {
            ((SVGAAnimFragment) tag).addToQueue(data);
            return;
        }
        SVGAAnimFragment animFragment = SVGAAnimFragment.newInstance(data);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.main_container, animFragment, SVGAAnimFragment.class.getSimpleName());
        transaction.commitNowAllowingStateLoss();
    }

    private void showNextRedPacket() {
        // Only one rain runs at a time. The next packet is taken only while no end page is shown,
        // no rain is open and the screen is in the foreground. The onEnterRoom callback brings the
        // next one.
        if (endLiveFragment != null) return;
        if (redPacketRainFragment == null && !inBackground) {
            EventRedPacket redPacket = mobileRoom.getNextRedPacket();
            if (redPacket == null) return;

            if (mainFragment != null) {
                mainFragment.onTopLayerRefresh();
            }

            RoomUser user = mobileRoom.getUserIndexMap().get(String.valueOf(redPacket.getFromIdx()));
            if (user != null) {
                String nickname = user.getNickname();
                String photo = user.getPhoto();
                redPacketRainFragment = new RedPacketRainDialogFragment();
                redPacketRainFragment.setListener(this);

                Bundle args = new Bundle();
                args.putInt("idx", redPacket.getFromIdx());
                args.putString("nickname", nickname);
                args.putString("photo", photo);
                args.putInt("red_packet_index", redPacket.getIndex());
                args.putInt("red_packet_room_id", redPacket.getCurRoomId());

                redPacketRainFragment.setArguments(args);
                redPacketRainFragment.show(getSupportFragmentManager(), "RedPacketRainDialogFragment");
            } else {
                // 发红包的人已不在房间，取下一个
                showNextRedPacket();
            }
        }
    }

    private void fetchTransIpLocation(String url) {
        // Any port is cut off before the lookup; for example, "host:port" becomes "host". The
        // result is bound to this activity's lifecycle through RxLife.
        String host = url.contains(":") ? url.substring(0, url.indexOf(":")) : url;
        FollowApi.queryIpLocation(host).as(com.rxjava.rxlife.RxLife.as(this))
                .subscribe(ipLocation -> {
                    onTransIpLocation(ipLocation);
                });
    }

    private void onTransIpLocation(IPLocation ipLocation) throws Exception {
        // Region, city and ISP are joined with no separator and sent as overlay event 28; the user
        // IP result uses event 29.
        onRoomEvent(28, ipLocation.getRegion() + ipLocation.getCity() + ipLocation.getIsp());
    }

    private void fetchUserIpLocation(String url) {
        // Unlike the trans-IP lookup, the user IP is passed on unchanged.
        FollowApi.queryIpLocation(url).as(com.rxjava.rxlife.RxLife.as(this))
                .subscribe(ipLocation -> {
                    onUserIpLocation(ipLocation);
                });
    }

    private void onUserIpLocation(IPLocation ipLocation) throws Exception {
        onRoomEvent(29, ipLocation.getRegion() + ipLocation.getCity() + ipLocation.getIsp());
    }

    private void updateRtmpAddress(int idx, String rtmp) {
        // A known user gets the new address. In PC rooms the player updates that anchor, and the
        // overlay gets event 3 in either room type.
        RoomUser roomUser = mobileRoom.getUserIndexMap().get(String.valueOf(idx));

        if (roomUser != null) {
            roomUser.setRtmpAddress(rtmp);

            if (!mobileRoom.getRoom().isMobileRoom()) {
                videoFragment.updateAnchor(roomUser);
            }

            onRoomEvent(3, null);
        }
    }

    public void onPcAnchorRemoved(int anchorIdx) {
        // Id 0 is ignored. In PC rooms the player drops the anchor; the overlay is told in either
        // room type.
        if (anchorIdx == 0) return;

        if (!mobileRoom.getRoom().isMobileRoom()) {
            videoFragment.removeAnchor(anchorIdx);
        }

        onRoomEvent(3, null);
    }

    // 如果观看的主播已不在线，则切换到其他在线主播
    private void switchToOnlineAnchor() {
        RoomUser anchor = null;
        // The loop keeps the last online anchor that matches the watched id. The list is sorted
        // before the fallback, so onNextAnchor picks the first online anchor in sorted order. The
        // left-anchor toast is shown only when a positive id was being watched.
        for (RoomUser user : mobileRoom.getAnchorList()) {
            if (user.getIdx() == mobileRoom.getWatchAnchorId() && user.getOnline() != 0) {
                anchor = user;
            }
        }
        mobileRoom.sortAnchorList();
        if (anchor == null) {
            int anchorId = mobileRoom.getWatchAnchorId();
            onNextAnchor(mobileRoom);
            if (anchorId > 0) {
                ToastUtils.show(getString(R.string.anchor_left));
            }
        } else {
            mobileRoom.setWatchAnchorId(anchor.getIdx());
            mobileRoom.setWatchGoodId(anchor.getGoodId());
            if (mainFragment != null) {
                mainFragment.updateRoomIdxText();
            }
            BaseSocket.getInstance().enterLiveRoom(anchor.getIdx(), -1);
        }
    }

    private void onBeginShow(BeginShow beginShow) {
        int useridx = beginShow.nUserIdx;
        // A failed show start (-1) for the current user shows the server text and leaves the room.
        if (beginShow.nResult == -1 && useridx == AppHolder.getInstance().userInfo.getIdx()) {
            ToastUtils.show(beginShow.szText);
            exitRoom();
            return;
        }

        RoomUser curAnchor = mobileRoom.getAnchorWithId(useridx);
        RoomUser anchor = mobileRoom.getUserIndexMap().get("" + useridx);
        // A user in the room map who is not yet an anchor is marked online and added to the
        // anchors: at the front in mobile rooms, at the end in PC rooms.
        if (anchor != null) {
            anchor.setRtmpAddress(beginShow.szAddress);

            if (curAnchor != null) {
                curAnchor.setLed(anchor.getLed());
            } else {
                anchor.setOnline(1);
                anchor.setUserType(1);
                if (mobileRoom.getRoom().isMobileRoom()) {
                    mobileRoom.getAnchorList().add(0, anchor);
                } else {
                    mobileRoom.getAnchorList().add(anchor);
                }

                curAnchor = anchor;
            }
        }

        if (curAnchor != null) {
            curAnchor.setRtmpAddress(beginShow.szAddress);
            curAnchor.setOnline(1);
            curAnchor.setAudioOn(true);
            // An anchor whose LED value is 0 gets 50, unless the current user went live through an
            // invite. Otherwise it takes the room user's value when there is one. The anchor comes
            // back online with audio on and without the public mic.
            if (curAnchor.getLed() == 0 && !liveStarted) {
                curAnchor.setLed(50);
            } else if (anchor != null) {
                curAnchor.setLed(anchor.getLed());
            }
            curAnchor.setPublicMic(false);

            if (mobileRoom.getRoom().isMobileRoom()) {
                mobileRoom.sortAnchorList();
            } else {
                videoFragment.refreshAnchors();
            }

            onRoomEvent(3, null);
        }
    }

    /**
     * Code 1207 builds LeaveInfo from a plain anchor id or from a MobileMicDown. Any other code,
     * for example 1205 with no anchors left, leaves it null, which is handled like the watched
     * anchor leaving.
     */
    private void handleAnchorLeave(RoomMessageDeliver deliver) {
        int code = deliver.getCode();
        LeaveInfo leaveInfo = null;
        if (code == 1207) {
            if (deliver.getArg2() == null) {
                leaveInfo = new LeaveInfo(((Integer) deliver.getArg1()).intValue());
            } else {
                leaveInfo = new LeaveInfo((MobileMicDown) deliver.getArg2());
            }

            // The leaving anchor goes offline with audio off. It is removed from the list unless
            // it is the watched anchor, which stays so its slot can show the end state. Only the
            // first match is handled.
            for (RoomUser user : mobileRoom.getAnchorList()) {
                if (leaveInfo.getAnchorId() != user.getIdx()) {
                    continue;
                }
                user.setOnline(0);
                user.setAudioOn(false);

                if (leaveInfo.getAnchorId() != mobileRoom.getWatchAnchorId()) {
                    mobileRoom.getAnchorList().remove(user);
                }

                if (mobileRoom.getRoom().isMobileRoom()) {
                    mobileRoom.sortAnchorList();
                } else {
                    videoFragment.refreshAnchors();
                }

                onRoomEvent(3, null);
                break;
            }

            // If the leaving anchor held the public mic, the mic is cleared and the overlay resets
            // playback.
            if (mobileRoom.getPublicAnchor() != null && mobileRoom.getPublicAnchor().getIdx() == leaveInfo.getAnchorId()) {
                mobileRoom.getPublicAnchor().setPublicMic(false);
                mobileRoom.setPublicAnchor(null);
                mobileRoom.sortAnchorList();

                if (mainFragment != null) {
                    mainFragment.resetPlayback();
                }
            }
        }

        // When the watched anchor left, the delayed exit is cancelled and the end page shown.
        // Users with leader 50 or more see no end page if no anchors remain at all.
        if (leaveInfo == null || leaveInfo.getAnchorId() == mobileRoom.getWatchAnchorId()) {
            exitAllowed = false;
            if (mobileRoom.getAnchorList().size() == 0 && AppHolder.getInstance().userInfo.getLeader() >= 50) {
                return;
            }
            showEndLive(leaveInfo);
        }
    }

    private void addChatMessage(Chat chatMessage) {
        // Type 1 messages from blocked users are dropped. A sender of -1 is named as the system
        // and addressed to the current user. Messages from others need the sender in the room map.
        // The current user's own messages are filled in from the recipient instead.
        if (chatMessage.getType() == 1) {
            if (BlockList.getInstance().isBlocked(chatMessage.getFromUserIdx())) {
                return;
            }
            if (chatMessage.getFromUserIdx() == -1) {
                chatMessage.setFromUserName(getString(R.string.system_name));
                chatMessage.setToUserIdx(AppHolder.getInstance().getUserIdx());
            } else if (chatMessage.getFromUserIdx() != AppHolder.getInstance().getUserIdx()) {
                RoomUser fromUser = mobileRoom.getUserIndexMap().get("" + chatMessage.getFromUserIdx());
                if (fromUser == null) {
                    return;
                }

                chatMessage.setFromUserName(fromUser.getNickname());
                chatMessage.setFromHead(fromUser.getPhoto());
                chatMessage.setFromSex(fromUser.getSex());
                chatMessage.setFromLevel(fromUser.getLevel());
                chatMessage.setFromGrandLevel(fromUser.getGrandLevel());

                chatMessage.setToUserIdx(UserManager.getMyInfo().getIdx());
                chatMessage.setnShortLevel(fromUser.getnShortLevel());

                if (mainFragment != null) {
                    // PC chats are sent to the overlay before the @ prefix is added, then added to
                    // the chat list with the prefix, so the plain text reaches event 6 and the
                    // prefixed text reaches the list.
                    if (chatMessage.isPcChat()) {
                        chatMessage.setPublicChat(true);
                        chatMessage.setContent(chatMessage.getContent());
                        onRoomEvent(6, chatMessage);
                        if (chatMessage.getToUserIdx() == AppHolder.getInstance().getUserIdx()) {
                            chatMessage.setContent(getString(R.string.at_for_you, chatMessage.getContent()));
                        } else {
                            chatMessage.setContent(getString(R.string.at_user_content,
                                    UserManager.getMyInfo().getNick(), chatMessage.getContent()));
                        }
                        addChat(chatMessage);
                    } else {
                        chatMessage.setContent(chatMessage.getContent());
                    }
                }
            } else {
                RoomUser toUser = mobileRoom.getUserIndexMap().get("" + chatMessage.getToUserIdx());
                if (toUser == null) return;

                chatMessage.setToUserName(toUser.getNickname());
                chatMessage.setToHead(toUser.getPhoto());
                chatMessage.setToSex(toUser.getSex());
                chatMessage.setToLevel(toUser.getLevel());
                chatMessage.setFromGrandLevel(toUser.getGrandLevel());
            }

            // Non-PC type 1 messages go only to overlay event 6 and are not added to the chat
            // list.
            if (!chatMessage.isPcChat())
                onRoomEvent(6, chatMessage);
            return;
        }

        // Public chats need the sender in the room map; the sender's level and badge data are
        // copied in. Reward messages go to overlay event 10; the rest go to the chat list.
        if (chatMessage.isPublicChat()) {
            RoomUser fromUser = mobileRoom.getUserIndexMap().get("" + chatMessage.getFromUserIdx());
            if (fromUser == null) return;
            chatMessage.setnShortIdx(fromUser.getGoodId());
            chatMessage.setFromUserName(fromUser.getNickname());
            chatMessage.setFromLevel(fromUser.getLevel());
            chatMessage.setFansLevel(fromUser.getFansLevel());
            chatMessage.setFromGrandLevel(fromUser.getGrandLevel());
            chatMessage.setnShortLevel(fromUser.getnShortLevel());
        }

        if (chatMessage.isRewardMsg()) {
            onRoomEvent(10, chatMessage);
        } else {
            addChat(chatMessage);
        }
    }

    private void addBarrageChat(ChatPacket chat, boolean isPhone) {
        // The text is cleaned with TextFormatter.removeMatches, and a message left empty is
        // dropped. Phone chats are marked as PC chats. Other chats with a known target get an @
        // prefix before going through addChatMessage.
        Chat chatMessage = new Chat(chat, isPhone);
        String newContent = TextFormatter.removeMatches(chatMessage.getContent());
        chatMessage.setContent(newContent);
        if (TextUtils.isEmpty(newContent)) return;
        if (isPhone) {
            chatMessage.setPcChat(true);
        }

        if (!isPhone) {
            RoomUser user = mobileRoom.getUserIndexMap().get("" + chatMessage.getToUserIdx());
            if (user != null) {
                if (user.getIdx() == AppHolder.getInstance().getUserIdx()) {
                    chatMessage.setContent(getString(R.string.at_for_you, chatMessage.getContent()));
                } else {
                    chatMessage.setContent(getString(R.string.at_user_content, user.getNickname(), chatMessage.getContent()));
                }
            }
        }
        addChatMessage(chatMessage);
    }

    private void showNoCurrencyDialog() {
        // Only one charge dialog at a time. The negative button only closes it, and the positive
        // one goes to recharge.
        if (chargeDialog != null && chargeDialog.isShowing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.live_no_enough_currency));
        builder.setNegativeButton(R.string.live_no_money, RoomActivity::onNoMoneyClicked);
        builder.setPositiveButton(R.string.live_go_charge, (dialog, which) -> {
            onChargeConfirm(dialog, which);
        });

        chargeDialog = builder.show();
    }

    private void onChargeConfirm(DialogInterface dialog, int which) {
        if (mainFragment == null) return;
        // When the retry count is 1 and the phone is not verified, a bind dialog comes first and
        // opens recharge once binding is done. Nothing happens without an overlay.
        if (AppHolder.getInstance().getRetryCount() == 1 && !AppHolder.getInstance().userInfo.isPhoneVerification()) {
            RechargeBindDF df = RechargeBindDF.newInstance();
            df.show(getSupportFragmentManager());
            df.setOnBindListener(() -> onChargeDone());
        } else {
            mainFragment.openRecharge();
        }
    }

    private void onChargeDone() {
        mainFragment.openRecharge();
    }

    private void handleTradeResult(RoomMessageDeliver deliver) {
        // -1 means not enough currency: the charge dialog opens and the session is refreshed. Any
        // other result toasts the server text from arg2.
        if (((Integer) deliver.getArg1()).intValue() == -1) {
            showNoCurrencyDialog();
            onRoomEvent(8, String.valueOf(AppHolder.getInstance().getSessionId()));
        } else {
            ToastUtils.show((String) deliver.getArg2());
        }
    }

    private void handleErrorCode(int errorCode, String errorMessage) {
        // Codes 102 and 2 open the charge dialog. 129 goes to overlay event 14. 1000 leaves the
        // room and then toasts. Any other code only toasts the message.
        if (errorCode != 102 && errorCode != 2) {
            if (errorCode == 129) {
                onRoomEvent(14, errorMessage);
            } else {
                if (errorCode == 1000) {
                    exitRoom();
                }
                ToastUtils.show(errorMessage);
            }
        } else {
            showNoCurrencyDialog();
        }
    }

    private void onFollowed(int fromIdx, int toIdx) {
        // Ignores the current user's own follows, and follows aimed at anyone but the current user
        // or the watched anchor. The sender must be in the room map.
        if (fromIdx == UserManager.getMyInfo().getIdx()) {
            return;
        }
        if (toIdx != UserManager.getMyInfo().getIdx() && toIdx != mobileRoom.getWatchAnchorId()) {
            return;
        }
        RoomUser user = mobileRoom.getUserIndexMap().get("" + fromIdx);
        if (user == null) {
            return;
        }
        Chat chat = new Chat();
        chat.setFromUserIdx(fromIdx);
        chat.setFromUserName(user.getNickname());
        chat.setFromLevel(user.getLevel());
        chat.setFromGrandLevel(user.getGrandLevel());
        chat.setToUserIdx(toIdx);
        if (toIdx == UserManager.getMyInfo().getIdx()) {
            chat.setContent(getString(R.string.attention_you));
        } else if (toIdx == mobileRoom.getWatchAnchorId()) {
            chat.setContent("关注了主播,引起了主播注意");
            chat.setNewAttend(true);
        }
        addChat(chat);
    }

    private void onGiftSent(RoomMessageDeliver deliver) {
        // An empty gift catalog ends processing before the session refresh. Normal items come from
        // LiveGiftManager; backpack items are wrapped from their property info.
        if (LiveGiftManager.getInstance().getGiftList().size() == 0) {
            return;
        }
        GiftItem giftItem = (GiftItem) deliver.getArg2();
        Gift gift;
        if (giftItem.fromType == 0) {
            gift = LiveGiftManager.getInstance().getGiftById(giftItem.itemIndex);
        } else {
            PropertyInfo propertyInfo = BackpackManager.getInstance().getPropertyByGiftId(giftItem.itemIndex);
            gift = new Gift(propertyInfo);
        }

        // Sender or receiver being the current user refreshes the session even when the gift
        // itself cannot be found.
        if (giftItem.fromUserID == AppHolder.getInstance().getUserIdx()
                || giftItem.toUserID == AppHolder.getInstance().getUserIdx()) {
            onRoomEvent(8, String.valueOf(AppHolder.getInstance().getSessionId()));
        }

        if (gift == null) {
            return;
        }

        Gift right = new Gift();
        right.setFrom(giftItem.fromType == 0 ? 0 : 1);
        right.setGiftId(gift.getGiftId());
        right.setName(gift.getName());
        right.setCount(giftItem.sendNum);
        right.setEndNum(right.getCount());
        right.setUnit(gift.getUnit());

        RoomUser fromInfo = mobileRoom.getUserIndexMap().get(String.valueOf(giftItem.fromUserID));
        RoomUser toInfo = mobileRoom.getUserIndexMap().get(String.valueOf(giftItem.toUserID));
        // The display copy reaches the overlay as event 1128 and a clone goes to showGift, so the
        // animation queue and the overlay hold separate objects.
        if (fromInfo != null && toInfo != null) {
            right.setFromUserIdx(fromInfo.getIdx());
            right.setFromName(fromInfo.getNickname());
            right.setFromLevel(fromInfo.getLevel());
            right.setHeadUrl(fromInfo.getPhoto());
            right.setShortLevel(fromInfo.getnShortLevel());
            right.setFromGrandLevel(fromInfo.getGrandLevel());

            right.setToUserIdx(toInfo.getIdx());
            right.setToName(toInfo.getNickname());
            right.setToHeadUrl(toInfo.getPhoto());

            right.setFromheadid(fromInfo.headID);
            right.setGiftshowid(fromInfo.nGiftShowID);
            onRoomEvent(1128, right);
            showGift((Gift) right.clone());
        }
    }

    private void onGiftReceived(Gift gift) {
        // Only gifts in the catalog whose sender and receiver are both in the room are shown, as
        // overlay event 1128. The incoming gift gets the catalog icon first.
        Gift gift1 = LiveGiftManager.getInstance().getGiftById(gift.getGiftId());
        if (gift1 == null) {
            return;
        }
        gift.setIcon(gift1.getIcon());
        Gift right = new Gift();
        right.setFrom(0);
        right.setGiftId(gift1.getGiftId());
        right.setName(gift1.getName());
        right.setCount(gift.getCount());
        right.setEndNum(gift.getCount());
        right.setUnit(gift1.getUnit());

        RoomUser fromInfo = mobileRoom.getUserIndexMap().get(String.valueOf(gift.getFromUserIdx()));
        RoomUser toInfo = mobileRoom.getUserIndexMap().get(String.valueOf(gift.getToUserIdx()));

        if (fromInfo == null || toInfo == null) {
            return;
        }

        right.setFromUserIdx(fromInfo.getIdx());
        right.setFromName(fromInfo.getNickname());
        right.setFromLevel(fromInfo.getLevel());
        right.setHeadUrl(fromInfo.getPhoto());
        right.setFromGrandLevel(fromInfo.getGrandLevel());

        right.setToUserIdx(toInfo.getIdx());
        right.setToName(toInfo.getNickname());
        right.setToHeadUrl(toInfo.getPhoto());
        right.setShortLevel(fromInfo.getnShortLevel());
        onRoomEvent(1128, right);
    }

    private void showBarrage(RoomMessageDeliver roomMessageDeliver) {

        // AdBarrage and GuardBarrage objects in arg1 are handled first. Any other arg1 must be an
        // Integer type code.
        if (roomMessageDeliver.getArg1() instanceof AdBarrage) {
            onRoomEvent(34, roomMessageDeliver.getArg1());
            return;
        }
        if (roomMessageDeliver.getArg1() instanceof GuardBarrage) {
            // The guard id and anchor are stored on the user. The overlay's user list is
            // refreshed, twice when the guard is the current user, and then the barrage is shown.
            // A system chat line follows only if the user is still in the room map.
            GuardBarrage guardBarrage = (GuardBarrage) roomMessageDeliver.getArg1();
            RoomUser user1 = mobileRoom.getRoomUserWithId(guardBarrage.getUseridx());
            if (user1 != null) {
                user1.setGuardIdx(guardBarrage.getGuardid());
                user1.setAnchorIdx(guardBarrage.getAnchoridx());
            }
            if (guardBarrage.getUseridx() == AppHolder.getInstance().getUserIdx()) {
                onRoomEvent(2, null);
            }
            onRoomEvent(2, null);
            onRoomEvent(34, roomMessageDeliver.getArg1());
            RoomUser user = mobileRoom.getRoomUserWithId(guardBarrage.getUseridx());
            if (user == null) {
                return;
            }
            user.setGuardType(guardBarrage.getGuardid());
            Chat chat = new Chat();
            chat.setSystemMsg(true);
            chat.setContent(guardBarrage.getContent());
            addChat(chat);
            return;
        }

        int type = (Integer) roomMessageDeliver.getArg1();
        Barrage barrage = new Barrage();
        // Phone chats stay in this room (not full server). An @ prefix is added when the target is
        // someone else, and overlay event 42 is sent.
        if (roomMessageDeliver.getArg2() instanceof PhoneChatInfo) {
            PhoneChatInfo phoneChatInfo = (PhoneChatInfo) roomMessageDeliver.getArg2();
            RoomUser fromUser = mobileRoom.getUserIndexMap().get("" + phoneChatInfo.fromUserIdx);
            RoomUser toUser = mobileRoom.getUserIndexMap().get("" + phoneChatInfo.toUserIdx);

            barrage.setFromIdx(phoneChatInfo.fromUserIdx);
            barrage.setToIdx(phoneChatInfo.toUserIdx);

            if (fromUser != null) {
                barrage.setGuardAnchorIdx(fromUser.getAnchorIdx());
                barrage.setBulletid(fromUser.nBulletShowID);
                barrage.setHeadid(fromUser.headID);
                barrage.setGuardId(fromUser.getGuardIdx());
            }
            barrage.setWatchAnchorIdx(mobileRoom.getWatchAnchorId());
            barrage.setIsFullServer(false);
            if (toUser != null && phoneChatInfo.fromUserIdx != phoneChatInfo.toUserIdx) {
                barrage.setContent(getString(R.string.at_user_content, toUser.getNickname(), phoneChatInfo.message));
            } else {
                barrage.setContent(phoneChatInfo.message);
            }
            onRoomEvent(42, null);
        } else if (type == 6) {

            try {
                // Type 6 carries JSON with giftindex, viplevel and content. Unreadable JSON drops
                // the barrage. The gift id may also play a special SVGA.
                ChatLogger.debug("RoomActivity", "showBarrage: 中奖喇叭 " + (String) roomMessageDeliver.getArg2());
                JSONObject object = new JSONObject((String) roomMessageDeliver.getArg2());
                barrage.setIsFullServer(true);
                barrage.setType(2);
                barrage.setGiftId(object.optInt("giftindex"));
                barrage.setFromLevel(object.optInt("viplevel"));
                barrage.setContent(object.optString("content"));

                playSpecialSvga(barrage.getGiftId());

            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        } else if (type == 20) {
            String content = (String) roomMessageDeliver.getArg2();
            barrage.setIsFullServer(true);
            barrage.setType(11);
            barrage.setContent(content);

        } else if (type == 9) {
            GameLucky lucky = (GameLucky) roomMessageDeliver.getArg2();

            barrage.setIsFullServer(true);
            barrage.setType(4);
            barrage.setGameId(lucky.getType());
            barrage.setContent(lucky.getContent());
        } else if (type == 8) {
            barrage = (Barrage) roomMessageDeliver.getArg2();
        } else {
            ChatPacket chat = (ChatPacket) roomMessageDeliver.getArg2();
            // Other chat packets are shown only for types 1, 3 and 7. Type 3 becomes barrage type
            // 1. Types 1 and 7 become barrage type 3 with a room id, which is what
            // checkBarrageTransport accepts for a jump to another room. Levels of 0 or below show
            // as 1.
            if (type != 1 && type != 3 && type != 7) {
                return;
            }
            barrage.setFromIdx(chat.fromUserIdx);
            barrage.setFromName(chat.fromUserName);
            barrage.setFromHead(chat.fromHead);
            barrage.setHeadid(chat.headId);
            barrage.setBulletid(chat.bulletId);

            RoomUser user = mobileRoom.getUserIndexMap().get("" + chat.toUserIdx);
            if (user != null) {
                barrage.setContent(getString(R.string.at_user_content, user.getNickname(), chat.message));
            } else {
                barrage.setContent(chat.message);
            }

            if (chat.level > 0) {
                barrage.setFromLevel(chat.level);
            } else {
                barrage.setFromLevel(1);
            }

            barrage.setFromGrandLevel(chat.grandLevel);

            barrage.setToIdx(chat.toUserIdx);
            barrage.setIsFullServer(true);
            if (type != 1 && type != 7) {
                barrage.setType(1);
            } else {
                barrage.setRoomId(chat.roomId);
                barrage.setType(3);
            }
        }

        RoomUser fromUser = mobileRoom.getUserIndexMap().get("" + barrage.getFromIdx());
        RoomUser toUser = mobileRoom.getUserIndexMap().get("" + barrage.getToIdx());
        // A barrage is shown if the sender is known or it is full server; known senders override
        // name, level and head. Only room barrages, not full server ones, are also copied into the
        // chat list.
        if (fromUser != null || barrage.isFullServer()) {
            if (fromUser != null) {
                barrage.setFromLevel(fromUser.getLevel());
                barrage.setFromName(fromUser.getNickname());
                barrage.setFromGrandLevel(fromUser.getGrandLevel());
                barrage.setFromHead(fromUser.getPhoto());
                barrage.setSex(fromUser.getSex());
                if (toUser != null)
                    barrage.setToName(toUser.getNickname());
            }

            onRoomEvent(34, barrage);

            if (!barrage.isFullServer()) {
                Chat chat = new Chat();
                chat.setContent(barrage.getContent());
                chat.setFromUserIdx(barrage.getFromIdx());
                chat.setFromGrandLevel(barrage.getFromGrandLevel());

                if (toUser != null) {
                    chat.setToUserIdx(barrage.getToIdx());
                    chat.setPublicChat(true);
                }
                if (fromUser != null) {
                    chat.setFromUserName(fromUser.getNickname());
                    chat.setFromLevel(fromUser.getLevel());
                    chat.setAnchorIdx(fromUser.getAnchorIdx());
                    chat.setGuardType(fromUser.getGuardIdx());
                    chat.setGiftType(fromUser.getGuardType());
                    chat.setnShortLevel(fromUser.getnShortLevel());
                    chat.setFromGrandLevel(fromUser.getGrandLevel());
                }
                addChat(chat);
            }
        }
    }

    private void playSpecialSvga(int giftId) {
        // Gift id 308 is the only id that starts an animation here.
        if (giftId == 308) {
            showSvgaGift(new SVGAGift("lxl.svga"));
        }
    }

    private void onForbiddenTalk(ForbiddenTalk ft) {
        // Runs inside a catch-all, so a missing user in the room lists ends processing without
        // crashing.
        try {
            UserInfo myInfo = UserManager.getMyInfo();
            // The user who issued the ban or unban gets a success or failure toast; res above 0
            // means success.
            if (ft.fromUserIdx == myInfo.getIdx()) {
                if (ft.isForbidden) {
                    if (ft.res > 0) {
                        ToastUtils.show(getString(R.string.room_stop_talk_success));
                    } else {
                        ToastUtils.show(getString(R.string.room_stop_talk_fail));
                    }
                } else {
                    if (ft.res > 0) {
                        ToastUtils.show(getString(R.string.room_cancel_stop_talk_success));
                    } else {
                        ToastUtils.show(getString(R.string.room_cancel_stop_talk_fail));
                    }
                }
            }

            // A successful ban of the current user goes to overlay event 31 and blocks their text
            // talk; an unban toasts and allows it. Users with leader 50 or more see every other
            // user's change as a toast.
            if (ft.toUserIdx == myInfo.getIdx() && ft.res > 0) {
                UserInfo userInfo = UserManager.getRoomInfo().mapUserList.get(String.valueOf(ft.fromUserIdx));

                if (ft.isForbidden) {
                    onRoomEvent(31, userInfo);
                    myInfo.setStopTextTalk(true);
                } else {
                    ToastUtils.show(getString(R.string.room_be_allow_talk));
                    myInfo.setStopTextTalk(false);
                }
            } else if (ft.toUserIdx != myInfo.getIdx() && myInfo.getLeader() >= 50) {
                UserInfo userInfo = UserManager.getRoomInfo().mapUserList.get(String.valueOf(ft.toUserIdx));
                userInfo.setStopTextTalk(ft.isForbidden);
                ToastUtils.show(ft.isForbidden ? getString(R.string.room_user_be_stop_talk, userInfo.getNick())
                        : getString(R.string.room_user_be_allow_talk, userInfo.getNick()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void switchRoom(RoomHome roomHome) {
        // Broadcasters cannot switch. The order is: stop voice, leave the old room, set the new
        // currentRoom, stop the player, tell the overlay (event 38) and reset its playback, clear
        // the gift cart and lucky wins, then enter again.
        if (mobileRoom.isLive()) return;

        stopVoiceAnchor();
        clearRoomState();

        AppHolder.currentRoom = new Room(roomHome);

        if (videoFragment != null) {
            videoFragment.stopPlay();
        }
        if (mainFragment != null) {
            mainFragment.onRoomEvent(38, null);
            mainFragment.resetPlayback();
        }

        GiftCart.getInstance().clear();
        LuckyWinManager.getInstance().clearWins();
        enterRoom();
    }

    public void setSlideEnabled(boolean enabled) {
        // Sliding is turned on by giving the layout the shared room list and off by giving it
        // null.
        if (slideLayout != null) {
            slideLayout.setAnchors(enabled ? AppHolder.roomHomes : null);
        }
    }

    public void switchToRoom(MobileRoom room) {
        // Converts a MobileRoom into the minimal RoomHome that switchRoom needs. The video type is
        // 1 for mobile rooms and 0 otherwise.
        RoomHome roomHome = new RoomHome();
        roomHome.setRoomId(room.getRoom().getRoomId());
        roomHome.setNickname("");
        roomHome.setHeadImg("");
        roomHome.setRoomName(room.getRoom().getRoomName());
        roomHome.setVideoType(room.getRoom().isMobileRoom() ? 1 : 0);
        roomHome.setUserIdx(room.getRoom().getAnchorIdx());
        switchRoom(roomHome);
    }

    private void showUserEnter(UserEnterRoom enterRoom, RoomUser toEnterUser) {
        // Users with an entry effect go to the VIP queue when the server named no previous user
        // (lastUserIdx 0), or when the entry is aimed at the current user.
        if (toEnterUser == null) return;

        Chat userEnterMsg = new Chat();

        if (toEnterUser.hasVideoEnterEffect(toEnterUser.getAnchorIdx() == mobileRoom.getWatchAnchorId())) {
            UserEnterInfo userEnterInfo = new UserEnterInfo();
            userEnterInfo.setNextAnchorId(mobileRoom.getWatchAnchorId());
            userEnterInfo.setToAnchorId(enterRoom.getToUserIdx());
            userEnterInfo.setLastUserIdx(enterRoom.getLastUserIdx());
            userEnterInfo.setGuardId(toEnterUser.getGuardIdx());

            if (enterRoom.getToUserIdx() == AppHolder.getInstance().getUserIdx()) {
                userEnterInfo.setIsForYou(true);
            } else {
                userEnterInfo.setIsForYou(false);
            }
            toEnterUser.setEnterInfo(userEnterInfo);

            if (enterRoom.getLastUserIdx() == 0) {
                mobileRoom.addVipUser(toEnterUser);
                onRoomEvent(12, null);
                return;
            } else if (enterRoom.getToUserIdx() == AppHolder.getInstance().getUserIdx()) {
                userEnterInfo.setIsForYou(true);
                mobileRoom.addVipUser(toEnterUser);
                onRoomEvent(12, null);
                return;
            }
        }

        // A broadcaster sees a join line for entries aimed at them. Viewers see an entry line only
        // in mobile rooms and only when lastUserIdx is 0.
        if (mobileRoom.isLive() && enterRoom.getToUserIdx() == AppHolder.getInstance().getUserIdx()) {
            userEnterMsg.setContent(getString(R.string.user_join));
            userEnterMsg.setUserEnterMsg(true);
            userEnterMsg.setEnterForYou(true);
        } else {
            if (enterRoom.getLastUserIdx() != 0 || !mobileRoom.getRoom().isMobileRoom()) {
                return;
            }

            userEnterMsg.setContent(getString(R.string.user_enter));
            userEnterMsg.setUserEnterMsg(true);
            userEnterMsg.setEnterForYou(false);
            userEnterMsg.setType(45);
        }

        userEnterMsg.setnShortLevel(toEnterUser.getnShortLevel());
        userEnterMsg.setFromUserIdx(toEnterUser.getIdx());
        userEnterMsg.setFromUserName(toEnterUser.getNickname());
        userEnterMsg.setFromLevel(toEnterUser.getLevel());
        userEnterMsg.setFansLevel(toEnterUser.getFansLevel());
        userEnterMsg.setFromGrandLevel(toEnterUser.getGrandLevel());

        userEnterMsg.setGuardType(toEnterUser.getGuardIdx());
        userEnterMsg.setAnchorIdx(toEnterUser.getAnchorIdx());

        if (userEnterMsg.isUserEnterMsg()) {
            Chat lastMessage = mobileRoom.findLastChat();
            if (lastMessage != null && lastMessage.isUserEnterMsg()) {
                // An entry line that matches the previous one in text, sender and anchor is
                // dropped. Otherwise a previous entry line from a user with grand level 1 or lower
                // is replaced, while higher-level entries stay in the list.
                if (userEnterMsg.getContent().equals(lastMessage.getContent())
                        && userEnterMsg.getFromUserIdx() == lastMessage.getFromUserIdx()
                        && userEnterMsg.getAnchorIdx() == lastMessage.getAnchorIdx()) {
                    return;
                }

                if (lastMessage.getFromGrandLevel() <= 1) {
                    mobileRoom.removeChat(lastMessage);
                }
            }
            addChat(userEnterMsg);
        }
    }

    public void stopVoiceAnchor() {
        // The audio helpers below talk to the player, and startAnchorAudio also turns on the
        // broadcaster's microphone. Each does nothing when its fragment is missing.
        if (videoFragment != null) {
            videoFragment.stopVoice();
        }
    }

    public void stopAnchorAudio(int anchorIdx) {
        if (videoFragment != null) {
            videoFragment.muteAudio(anchorIdx);
        }
    }

    public void startAnchorAudio(int anchorIdx) {
        if (videoFragment != null) {
            videoFragment.unmuteAudio(anchorIdx);
        }
        if (liveFragment != null) {
            liveFragment.enableAudio();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioSwitch audioSwitch) {
        // Audio type 0 mutes the watched anchor and 1 unmutes it; other types are ignored.
        int audioType = audioSwitch.getAudioType();
        if (audioType == 0) {
            stopAnchorAudio(mobileRoom.getWatchAnchorId());
        } else if (audioType == 1) {
            startAnchorAudio(mobileRoom.getWatchAnchorId());
        }
    }

    private void requestLiveRoomId() {
        // Fetches the user's broadcast room id over HTTP. The reply string is parsed as an Integer
        // on the main thread; a non-numeric reply or a network error ends in onRoomIdFailed. The
        // subscription is tied to the activity through RxLife.
        http.client.request.HttpRequest.get("/live/get_userroom.aspx")
                .setLiveDomain()
                .add("user", Integer.valueOf(AppHolder.getInstance().getUserIdx()))
                .add("time", Long.valueOf(System.currentTimeMillis()))
                .asString()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(Integer::valueOf)
                .as(com.rxjava.rxlife.RxLife.as(this))
                .subscribe(value -> {
                    onRoomIdLoaded(value);
                }, e -> {
                    onRoomIdFailed(e);
                });
    }

    private void onRoomIdLoaded(Integer value) throws Exception {
        // Builds the user's own mobile room with that id and marks the user as the watched anchor.
        // Setting roomLoaded lets onStateChanged go live.
        Room room = new Room();
        room.setRoomId(roomId = value);
        room.setAnchorIdx(AppHolder.getInstance().getUserIdx());
        room.setMobileRoom(true);
        mobileRoom.setWatchAnchorId(AppHolder.getInstance().getUserIdx());
        mobileRoom.setWatchGoodId(AppHolder.getInstance().getUserInfo().getGoodId());

        mobileRoom.setRoomVideoTransIp(room);

        roomLoaded = true;
    }

    private void onRoomIdFailed(Throwable e) throws Exception {
        // Leaves roomLoaded false, so the start button keeps doing nothing, and shows a toast.
        roomLoaded = false;
        ToastUtils.show(R.string.live_room_id_fail);
    }

    private void ensureVideoForAnchor() {
        // With no anchors, the overlay shows the room id. Otherwise the anchor that matches the
        // room's own anchor id is watched with quick-show turned on, and the player is created or
        // reloaded. If no anchor matches, nothing changes.
        if (mobileRoom.getAnchorList().size() == 0) {
            if (mainFragment != null) {
                mainFragment.showRoomIdx();
            }
            return;
        }

        for (RoomUser anchor : mobileRoom.getAnchorList()) {
            if (mobileRoom.getRoom().getAnchorIdx() != anchor.getIdx()) continue;

            mobileRoom.getRoom().setQuickShowVideo(true);
            mobileRoom.setWatchAnchorId(anchor.getIdx());
            mobileRoom.setWatchGoodId(anchor.getGoodId());

            if (videoFragment == null) {
                videoFragment = new RtmpVideoFragment();
                videoFragment.setListener(this);

                Bundle bundle = new Bundle();
                bundle.putSerializable("anchor", mobileRoom);
                videoFragment.setArguments(bundle);

                getSupportFragmentManager().beginTransaction().add(R.id.video_container, videoFragment).commitAllowingStateLoss();

                if (mainFragment != null) {
                    mainFragment.showWatchIdx();
                }
            } else {
                videoFragment.reload();

                if (mainFragment != null) {
                    mainFragment.showWatchIdx();
                }
            }
            break;
        }
    }

    private void requestLivePermissions() {
        // Asks for camera and microphone under request code 103. Granted leads to
        // onPermissionsReady; denied shows a dialog that finishes the activity.
        PermissionHelper.with(this)
                .setForceCheck(true)
                .requestCode(103)
                .permission("android.permission.CAMERA")
                .permission("android.permission.RECORD_AUDIO")
                .rationale(getString(R.string.pexpliant_open, getString(io.agora.rtc.R.string.app_name)))
                .onGranted(list -> {
                    onPermissionGranted(list);
                })
                .onDenied(list -> {
                    onPermissionDenied(list);
                })
                .request();
    }

    private void onPermissionGranted(List list) {
        onPermissionsReady();
    }

    private void onPermissionDenied(List list) {
        showPermissionExplanation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go first to the guest login helper, then to the Tencent SDK with an empty
        // listener. Share codes 10103 and 10104 with data are passed again to ShareResultListener
        // for the toasts.
        if (guestManager != null) {
            guestManager.onActivityResult(requestCode, resultCode, data);
        }
        Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onComplete(Object o) {
            }

            @Override
            public void onError(UiError uiError) {
            }

            @Override
            public void onWarning(int i) {
            }
        });

        if (requestCode == 10104 && data != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, new RoomActivity.ShareResultListener());
        }

        if (requestCode == 10103 && data != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, new RoomActivity.ShareResultListener());
        }

        // Code 16062 rechecks camera, microphone and fine location. With all three the live set-up
        // goes on; otherwise a toast is shown and the activity finishes.
        if (requestCode == 16062) {
            if (PermissionHelper.hasPermission(this, "android.permission.CAMERA", "android.permission.RECORD_AUDIO",
                    "android.permission.ACCESS_FINE_LOCATION")) {
                onPermissionsReady();
            } else {
                // 设置失败
                ToastUtils.show(R.string.setting_permission_fail);
                finish();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showPermissionExplanation() {
        PermissionHelper.showSettingDialog(this, R.string.live_permission_explanation, R.string.setting, R.string.cancel,
                (dialog, which) -> onPermissionExplanationConfirm(dialog, which));
    }

    private void onPermissionExplanationConfirm(DialogInterface dialog, int which) {
        // The only button of this explanation dialog finishes the activity and shows a
        // no-permission toast.
        finish();
        ToastUtils.show(R.string.no_permission);
    }

    private void onPermissionsReady() {
        // Sets the permission gate, then reads the location right after starting LocationHelper.
        // The location may still be null then, which startPushLive reports as 0.0, 0.0.
        permissionGranted = true;

        LocationHelper helper = new LocationHelper(this);
        helper.start();
        location = helper.getLocation();

        if (mobileRoom.isLive()) {
            showLivePreview();
        }
    }

    @Override
    public void onStateChanged(boolean closed) {
        if (closed) {
            dismissEndLive();
        }
    }

    public void sendChatWithDelay(Chat chat) {
        // Chats that arrive within 2000 ms of the previous one are delayed 2000 ms more each time.
        // For example, arrivals at 0, 1000, 1500 and 5000 ms get delays of 0, 2000, 4000 and 0.
        long now = System.currentTimeMillis();
        // 两秒内连续到达的消息依次顺延两秒显示
        if (now - lastChatTime > 2000L) {
            chatDelayMs = 0L;
        } else {
            chatDelayMs += 2000L;
        }

        // The chat is stamped with the anchor being watched when it was scheduled. Delivery runs
        // on the main thread and is tied to the activity's lifecycle.
        chat.setSystemChatId(mobileRoom.getWatchAnchorId());
        lastChatTime = now;
        Observable.just(chat).delay(chatDelayMs, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(com.rxjava.rxlife.RxLife.asOnMain(this))
                .subscribe(delivered -> {
                    onChatDelivered(chat, delivered);
                });
    }

    private void onChatDelivered(Chat chat, Chat delivered) throws Exception {
        // In mobile rooms a delayed chat is dropped when isNewRoom reports it against the current
        // watched anchor, for example after a switch during the delay. PC rooms always add it and
        // also send its text to overlay event 15.
        if (mobileRoom.getRoom().isMobileRoom()) {
            if (!chat.isNewRoom(mobileRoom.getWatchAnchorId())) {
                addChatMessage(chat);
            }
        } else {
            addChatMessage(chat);
            onRoomEvent(15, chat.getContent());
        }
    }

    private static void onNoMoneyClicked(DialogInterface dialog, int which) {
    }

    @Override
    public void onPlayStart() {
    }

    // 不保存状态，避免重建时恢复旧的 Fragment
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Shows the share result. A completed share while a share task of type 1 is pending posts
     * EventShareSuccess with code 1. Error and cancel always reset the share type to 0; completion
     * resets it only inside that branch.
     */
    private class ShareResultListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            ToastUtils.show(R.string.share_success);
            if (ShareManager.getInstance().getShareTask() != null && ShareManager.getInstance().getShareType() == 1) {
                EventShareSuccess success = new EventShareSuccess();
                success.setCode(1);
                EventBus.getDefault().post(success);
                ShareManager.getInstance().setShareType(0);
            }
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils.show(R.string.share_fail);
            ShareManager.getInstance().setShareType(0);
        }

        @Override
        public void onCancel() {
            ToastUtils.show(R.string.share_cancel);
            ShareManager.getInstance().setShareType(0);
        }

        @Override
        public void onWarning(int code) {
        }
    }

    /**
     * Holds the activity weakly and passes messages to handleDelayedExit only while it is still
     * reachable.
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference<RoomActivity> activityRef;

        public ActivityHandler(RoomActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RoomActivity room = activityRef.get();
            if (room != null) {
                room.handleDelayedExit(msg);
            }
        }
    }
}
