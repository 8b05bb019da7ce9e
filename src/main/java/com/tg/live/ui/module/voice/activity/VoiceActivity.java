/*
 * Runs the voice chat room screen: it joins the room over the socket, then fills one container
 * with a seat (talk) fragment and a main overlay fragment, picking the seat layout from the
 * team-fight state LiveData. Room messages arrive through the event bus as RoomMessageDeliver and
 * are switched on their code. Most are forwarded as numeric codes to the main or talk fragment, or
 * turned into Chat entries added to the shared VoiceRoom singleton, after which the main fragment
 * is told to refresh. The server's enter state decides whether a password fragment, an empty
 * fragment or the room fragments are shown, or whether the activity exits. switchRoom tears
 * everything down and rejoins with a new room and server id, and onDestroy resets the shared
 * singletons and static selections.
 */
package com.tg.live.ui.module.voice.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.chatdb.ChatDbManager;
import com.tg.live.entity.Barrage;
import com.tg.live.entity.Chat;
import com.tg.live.entity.Emoji;
import com.tg.live.entity.Gift;
import com.tg.live.entity.RidePetInfo;
import com.tg.live.entity.RoomHome;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.SVGAGift;
import com.tg.live.entity.UserEnterInfo;
import com.tg.live.entity.VipCarInfo;
import com.tg.live.entity.VoiceGiftUser;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.entity.VoiceRoomTypeInfo;
import com.tg.live.entity.event.EventChatNoCoin;
import com.tg.live.entity.mytask.Reward;
import com.tg.live.entity.socket.RoomMessageDeliver;
import com.tg.live.entity.socket.VoiceRoomAdmin;
import com.tg.live.entity.socket.VoiceRoomInfo;
import com.tg.live.manager.ConfigManager;
import com.tg.live.manager.EmojiManager;
import com.tg.live.manager.WishManager;
import com.tg.live.im.entity.ChatDetailInfo;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.activity.MobileActivity;
import com.tg.live.ui.df.MountsDF;
import com.tg.live.ui.module.voice.df.VoiceGiftPanelDF;
import com.tg.live.ui.module.voice.df.VoiceManagerDF;
import com.tg.live.ui.module.voice.df.VoicePwdFragment;
import com.tg.live.ui.module.voice.fragment.BaseVoiceTalkFragment;
import com.tg.live.ui.module.voice.fragment.SVGAAnimVoiceFragment;
import com.tg.live.ui.module.voice.fragment.VoiceEmptyFragment;
import com.tg.live.ui.module.voice.fragment.VoiceMainFragment;
import com.tg.live.ui.module.voice.fragment.VoiceTalkFragment;
import com.tg.live.ui.module.voice.fragment.VoiceTeamFightFragment;
import com.tg.live.ui.view.GiftView;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.DialogHelper;
import com.tg.live.util.KeyValueStore;
import com.tg.live.util.LuckyWinManager;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 语音房
 */

public class VoiceActivity extends MobileActivity {

    /**
     * Main overlay fragment. It is null before the first showRoomFragments and after switchRoom,
     * which is why every forward goes through the null-checked sendToMainFragment.
     */
    private VoiceMainFragment mainFragment;
    /**
     * Seat fragment. needsModelSwitch compares its concrete class (VoiceTalkFragment or
     * VoiceTeamFightFragment) against the team-fight state, and null means no room layout has been
     * built yet.
     */
    private BaseVoiceTalkFragment talkFragment;
    /**
     * Set only while the password fragment is shown for enter state 3. It is cleared when state 1
     * arrives, and also in switchRoom and onDestroy.
     */
    private VoicePwdFragment pwdFragment;
    /**
     * Cached reference to the VoiceRoom singleton. switchRoom re-reads it after clear().
     */
    private VoiceRoom voiceRoom;
    /**
     * Reassigned from getSupportFragmentManager() by showFragment and the remove methods, and
     * addFragment reads it. A caller of addFragment must therefore have set it first.
     */
    private FragmentManager fragmentManager;
    /**
     * Only written, by event code 60068.
     */
    private VoiceRoomTypeInfo roomTypeInfo;
    /**
     * The last manager-invite dialog, kept so a second invite is ignored while one is still
     * showing.
     */
    private Dialog adminDialog;
    /**
     * 进房状态
     */
    int enterState = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Records an analytics event each time the room screen is created.
        MobclickAgent.onEvent(this, "voice_room_get_into");
        // Needed for onEvent to receive room messages; it is paired with the unregister call in
        // onDestroy.
        EventBus.getDefault().register(this);
        DensityUtil.setupWindow(getWindow());
        EventChatNoCoin.getInstance().setType(3);
        // Marks the app as inside a room; onDestroy sets this back to false.
        AppHolder.getInstance().setInRoom(true);
        DataBindingUtil.setContentView(this, R.layout.activity_voice);
        voiceRoom = VoiceRoom.getInstance();
        // Empties the singleton's public chat list so lines from an earlier room do not appear
        // here.
        voiceRoom.getPublicChatList().clear();
        // Sends the enter request and starts watching the team-fight state. The server's reply
        // (code 60004) and that LiveData decide which fragments appear.
        initRoom();
        WishManager.getInstance().setRoomType(2);
        // Each personal-room-info update passes the room's master idx to WishManager.
        voiceRoom.getPersonalRoomInfoMutableLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // The observer is raw, so the value is cast back to VoiceRoomTypeInfo.
                VoiceRoomTypeInfo info = (VoiceRoomTypeInfo) o;
                onRoomTypeChanged(info);
            }

            private void onRoomTypeChanged(VoiceRoomTypeInfo info) {
                WishManager.getInstance().setAnchorIdx(info.getMasterIdx());
            }
        });
    }

    private void initRoom() {
        // Uses the room and server ids already stored on the singleton. switchRoom writes the new
        // ids before calling this method.
        BaseSocket.getInstance().enterVoiceRoom(voiceRoom.getRoomId(), voiceRoom.getServerId());
        // Each team-fight state value may rebuild the seat and main fragments through
        // onTeamFightStateChanged.
        voiceRoom.getTeamFightState().observe(this, integer -> onTeamFightStateChanged(integer));
    }

    private void onTeamFightStateChanged(Integer integer) {
        // Fragments are rebuilt only when the layout must change. For example, state 2 while a
        // VoiceTeamFightFragment is shown returns false, and nothing happens.
        if (needsModelSwitch(integer)) {
            showRoomFragments(integer);
        }
    }

    /**
     * Runs at the end of every showRoomFragments call, because each call creates a new talk
     * fragment that needs the seat listener again. User-count changes reach the main fragment as
     * code 7.
     */
    private void observeRoomUsers() {
        talkFragment.setTalkListener((user, index) -> onSeatClick(user, index));
        voiceRoom.getRoomUserNumberData().observe(this, integer -> onRoomUserNumberChanged(integer));
    }

    /**
     * On a locked seat, a manager sends an unlock and anyone else sees a toast. On an empty seat
     * (idx 0), a manager opens VoiceManagerDF and anyone else requests seat index + 1, so tapping
     * index 0 asks for seat 1. On an occupied seat, a manager tapping someone else sees that
     * user's card, and everyone else, including a manager tapping their own seat, gets the gift
     * panel for that user.
     */
    private void onSeatClick(RoomUser user, int index) {
        // This is the local user's entry in the room. If it is null, the user is treated as a
        // non-manager in every branch below.
        RoomUser roomUser = voiceRoom.getRoomUserWithId(AppHolder.getInstance().getUserIdx());
        //锁位
        if (user.isLock()) {
            //管理
            if (roomUser != null && roomUser.isVoiceManager()) {
                // Sends the lock request with false for this seat's phone number.
                BaseSocket.getInstance().voiceMicLock(user.getPhoneNo(), false);
            } else
                ToastUtils.show(R.string.voice_is_lock);
            return;
        }
        //示空麦位
        if (user.getIdx() == 0) {
            //管理
            if (roomUser != null && roomUser.isVoiceManager()) {
                VoiceManagerDF.newInstance(user, true).showDialog(getSupportFragmentManager());
            } else
                BaseSocket.getInstance().voiceRequestPhone(AppHolder.getInstance().getUserIdx(), index + 1, true);
        } else {
            //房管，查看其它人用户卡，同时操作
            if (roomUser != null && roomUser.isVoiceManager() && roomUser.getIdx() != user.getIdx()) {
                // The idx comparison keeps a manager who taps their own seat on the gift-panel
                // path.
                mainFragment.showUserCard(user);
            } else
                //普通用户，赠送礼物
                mainFragment.showGiftPanel(true, user);
        }
    }

    private void onRoomUserNumberChanged(Integer integer) {
        // LiveData can deliver null, and null is not forwarded.
        if (integer != null) sendToMainFragment(7, integer);
    }

    /**
     * Removes every fragment in the manager, including password, empty, mount and SVGA fragments,
     * then creates fresh ones. State 0 gives VoiceTalkFragment and any other value gives
     * VoiceTeamFightFragment.
     */
    private void showRoomFragments(Integer integer) {
        removeAllFragments();
        mainFragment = new VoiceMainFragment();
        if (integer == 0) {
            talkFragment = new VoiceTalkFragment();
        } else {
            talkFragment = new VoiceTeamFightFragment();
        }
        // The talk fragment is added before the main fragment, so the main overlay sits above the
        // seats in the shared container.
        showFragment(talkFragment);
        showFragment(mainFragment);
        // This one-shot observer acts on the first onStart only. If a layout switch was flagged,
        // it tells the new talk fragment code 11.
        talkFragment.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            boolean first = true;

            @Override
            public void onStart(LifecycleOwner owner) {
                if (!first) return;
                first = false;
                if (VoiceRoom.getInstance().isSwitchModel()) {
                    sendToTalkFragment(11, null);
                }
            }
        });
        // This one-shot observer runs on the main fragment's first onStart. It applies the
        // first-entry hint and the input state based on enterState at that moment.
        mainFragment.getLifecycle().addObserver(new DefaultLifecycleObserver() {

            boolean first = true;

            @Override
            public void onStart(LifecycleOwner owner) {
                if (!first) return;
                first = false;
                // The first-entry mark needs a successful enter (state 1) and the stored
                // "first_into_voice" flag to be unset.
                if (enterState == 1 && !KeyValueStore.getBoolean("first_into_voice", false)) {
                    mainFragment.markFirstIntoVoice();
                }
                // Input is enabled only for enter states 0 and 1. For example, -1 (no reply yet)
                // or 3 leaves input disabled.
                mainFragment.setInputEnabled(enterState == 0 || (enterState == 1));
                if (VoiceRoom.getInstance().isSwitchModel())
                    sendToMainFragment(25, null);
            }
        });
        observeRoomUsers();

    }

    /**
     * Returns true with no flag when nothing is shown yet, so the first build does not send codes
     * 11 or 25. It also returns true and sets the switch-model flag when state 0 meets a
     * team-fight layout, or a positive state meets the plain layout. Example: VoiceTalkFragment is
     * shown and state 1 arrives, so the flag is set and true is returned.
     */
    private boolean needsModelSwitch(Integer integer) {
        if (talkFragment == null) {
            return true;
        } else if (integer == 0 && talkFragment instanceof VoiceTeamFightFragment) {
            VoiceRoom.getInstance().setSwitchModel(true);
            return true;
        } else if (integer > 0 && talkFragment instanceof VoiceTalkFragment) {
            VoiceRoom.getInstance().setSwitchModel(true);
            return true;
        }
        return false;
    }

    /**
     * Also refreshes the fragmentManager field that addFragment relies on.
     */
    private void showFragment(Fragment fragment) {
        fragmentManager = getSupportFragmentManager();
        // An existing fragment with the same class-name tag makes this call a no-op.
        if (fragmentManager.findFragmentByTag(fragment.getClass().getSimpleName()) != null) return;
        addFragment(fragmentManager.beginTransaction(), fragment);
    }

    /**
     * 新增Fragment
     */
    public void addFragment(FragmentTransaction transaction, Fragment fragment) {
        // A null transaction or fragment is ignored.
        if ((transaction == null) || (fragment == null)) {
            return;
        }
        // The tag is the class simple name, so the container holds at most one fragment per class.
        // For example, a second VoiceEmptyFragment is dropped.
        String tag = fragment.getClass().getSimpleName();
        if (fragmentManager.findFragmentByTag(tag) != null) return;
        transaction.add(R.id.container, fragment, tag);
        // Commits synchronously and allows state loss, so the fragment exists at once for the next
        // findFragmentByTag and the commit also works after state has been saved.
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * 移除所有Fragment
     */
    public void removeAllFragments() {
        fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getFragments().size() > 0) {
            List<Fragment> fmts = fragmentManager.getFragments();
            // Walks from the last fragment to the first, committing each removal immediately.
            for (int i = fmts.size() - 1; i >= 0; i--) {
                fragmentManager.beginTransaction().remove(fmts.get(i)).commitNowAllowingStateLoss();
            }
        }
    }

    /**
     * 移除Fragment
     */
    public void removeFragment(Fragment fragment) {
        // Commits the removal synchronously, so a follow-up showFragment for the same class sees
        // the tag gone.
        fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
    }

    public void showTransportDialog(Barrage data) {
        // Only full-server barrages of type 3 with a positive room id can offer a transfer;
        // anything else returns silently.
        if (!(data.isFullServer() && data.getType() == 3 && data.getRoomId() > 0)) {
            return;
        }
        // A barrage pointing at the current room only shows a toast.
        if (data.getRoomId() == voiceRoom.getRoomId()) {
            ToastUtils.show(getString(R.string.live_already_in));
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.transport));
        builder.setMessage(getString(R.string.transport_msg, data.getFromName()));
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> onDialogCancel(dialog, which));
        // The confirm button runs transportToRoom with the same barrage.
        builder.setPositiveButton(R.string.transport_go, (dialog, which) -> transportToRoom(data, dialog, which));
        builder.show();
    }

    private static void onDialogCancel(DialogInterface dialog, int which) {

    }

    /**
     * The transfer is refused while isUp is true. Message type 10 leaves this activity and opens
     * the target through RoomNavigator as a RoomHome. Any other type rejoins inside this activity
     * through switchRoom.
     */
    private void transportToRoom(Barrage data, DialogInterface dialog, int which) {
        if (voiceRoom.isUp()) {
            ToastUtils.show(R.string.voice_trans_msg);
            return;
        }
        if (data.getMsgType() != 10) {
            VoiceOnline online = new VoiceOnline(data.getRoomId(), data.getServerId());
            online.setServerid(data.getServerId());
            // Fills the room photo with a single space and the server id explicitly, as the new
            // VoiceOnline requires.
            online.setRoomphoto(" ");
            switchRoom(online);
        } else {
            // Finishes this activity before the other room screen opens.
            exitRoom();
            RoomHome home = new RoomHome();
            home.setRoomId(data.getRoomId());
            home.setNickname("");
            home.setHeadImg("");
            home.setVideoType(data.getVideoType());
            home.setUserIdx(data.getToIdx());
            RoomNavigator.openRoomHome(this, home);
        }
    }

    /**
     * The main fragment leaves first, then every fragment and reference is dropped and the
     * singleton is cleared. Only after that are the new ids written and the room re-entered.
     */
    private void switchRoom(VoiceOnline online) {
        if (mainFragment != null) {
            mainFragment.leaveRoom();
        }
        removeAllFragments();
        if (pwdFragment != null) {
            pwdFragment = null;
        }
        mainFragment = null;
        // With talkFragment null, needsModelSwitch returns true on the next state, so the new room
        // rebuilds its layout from scratch.
        talkFragment = null;
        voiceRoom.clear();
        // Re-reads the singleton after clear(); the new ids below are set on it.
        voiceRoom = VoiceRoom.getInstance();
        VoiceRoom.getInstance().setRoomId(online.getRoomid());
        VoiceRoom.getInstance().setServerId(online.getServerid());
        initRoom();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        VoiceOnline o = new VoiceOnline();
        o.setRoomid(VoiceRoom.getInstance().getRoomId());
        o.setServerid(VoiceRoom.getInstance().getServerId());
        switchRoom(o);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets static gift selections so the next room starts with nothing selected.
        GiftView.resetSelection();
        VoiceGiftPanelDF.resetSelectedUser();
        AppHolder.getInstance().setInRoom(false);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mainFragment != null) {
            mainFragment = null;
        }
        if (talkFragment != null) {
            // The talk fragment is refreshed before its reference is dropped.
            talkFragment.refresh();
            talkFragment = null;
        }
        if (pwdFragment != null) {
            pwdFragment = null;
        }
        if (voiceRoom != null) {
            voiceRoom.clear();
        }
        // Matches the register call in onCreate, so this destroyed activity gets no further room
        // messages.
        EventBus.getDefault().unregister(this);
        LuckyWinManager.getInstance().clearWins();
        WishManager.getInstance().release();
    }

    /**
     * Delivered on the main thread, so fragments and LiveData setValue can be used directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomMessageDeliver event) {
        // Guards against events arriving with no room reference.
        if (voiceRoom == null) return;
        switch (event.getCode()) {
            case 17:
                exitRoom();
                break;
            case 1128:
                // Arg1 carries a Gift whose recipients get its level type.
                updateGiftUserLevels((Gift) event.getArg1());
                break;
            case 1167:
                // Wraps the string in arg2 as a full-server barrage of type 11 and forwards it as
                // code 9.
                Barrage barrage = new Barrage();
                String msg = (String) event.getArg2();
                barrage.setIsFullServer(true);
                barrage.setType(11);
                barrage.setContent(msg);
                sendToMainFragment(9, barrage);
                break;
            case 20014:
                sendToMainFragment(21, event.getArg1());
                break;
            // Stores the enter state for the main fragment's first onStart. Any non-zero state
            // loads the chat-user list from the chat database. State 3 shows the password fragment
            // once and marks the room as password-protected, and state 4 shows the empty fragment.
            // State 1 removes the password fragment and builds the plain layout if needed, while
            // states 2 and 5 show a toast and exit. State 0 only stores the value.
            case 60004:
                int state = (int) event.getArg1();
                enterState = state;
                if (state != 0) {
                    voiceRoom.setChatUserList(ChatDbManager.getInstance(this).getChatList());
                }
                if (state == 3) {
                    if (pwdFragment == null) {
                        pwdFragment = VoicePwdFragment.newInstance();
                        showFragment(pwdFragment);
                    }
                    voiceRoom.getIsPwsRoom().setValue(true);
                } else if (state == 4) {
                    showFragment(VoiceEmptyFragment.newInstance());
                } else if (state == 1) {
                    voiceRoom.setEnterVoiceRoom(true);
                    if (pwdFragment != null) {
                        pwdFragment.releaseHelper();
                        removeFragment(pwdFragment);
                        pwdFragment = null;
                    }
                    // With no talk fragment, needsModelSwitch(0) is true and the plain talk layout
                    // is built. A team-fight layout also switches to plain, with the flag set.
                    if (needsModelSwitch(0)) showRoomFragments(0);
                } else if (state == 2 || state == 5) {
                    // State 5 shows the room-lock text and state 2 the room-deleted text.
                    ToastUtils.show((state == 5) ? R.string.room_lock : R.string.room_delete);
                    exitRoom();
                }
                break;
            case 60007:
            case 60008:
                sendToMainFragment(2, null);
                break;
            case 60032:
                sendToMainFragment(9, event.getArg1());
                break;
            case 60011:
                sendToMainFragment(2, null);
                // Refreshes first (code 2), then builds the entry chat line or VIP effect.
                onUserEnter((RoomUser) event.getArg1());
                break;
            case 60018:
                // The same arg1 is forwarded to both fragments, and the main fragment also gets
                // code 10.
                sendToTalkFragment(12, event.getArg1());
                sendToMainFragment(12, event.getArg1());
                sendToMainFragment(10, null);
                break;
            case 60068:
                roomTypeInfo = (VoiceRoomTypeInfo) event.getArg1();
                break;
            case 60037:
                sendToMainFragment(2, null);
                sendToMainFragment(10, null);
                break;
            case 60020:
                sendToMainFragment(10, null);
                break;
            case 60049:
                sendToTalkFragment(11, null);
                sendToMainFragment(25, null);
                break;
            case 60042:
                sendToTalkFragment(20, null);
                break;
            case 60045:
                sendToTalkFragment(19, event.getArg1());
                break;
            case 60067:
                sendToMainFragment(3, event.getArg1());
                break;
            case 310003:
                // This code reads its payload from getData, not arg1.
                ChatDetailInfo chatDetailInfo = (ChatDetailInfo) event.getData();
                Chat chat = new Chat(chatDetailInfo);
                sendToMainFragment(4, chat);
                break;
            case 60206:
                VoiceRoom.getInstance().getMuteRoomVoiceLiveData().setValue(true);
                break;
            case 60207:
                VoiceRoom.getInstance().getMuteRoomVoiceLiveData().setValue(false);
                break;
            case 60204:
                // Arg1 is the VoiceOnline describing the room to move to.
                switchRoom((VoiceOnline) event.getArg1());
                break;
            case 60205:
                // Exits only when isUp is false.
                if (!voiceRoom.isUp()) {
                    exitRoom();
                }
                break;
            case 268539426:
                // Type 1 maps to code 27 and any other type to code 28, both with getData.
                int type = (int) event.getArg1();
                if (type == 1)
                    sendToMainFragment(27, event.getData());
                else
                    sendToMainFragment(28, event.getData());
                break;
            case 60055:
                String systemMsg = (String) event.getArg1();
                addSystemChat(systemMsg);
                break;
            case 60054:
                // The reward comes from getData and the target user idx from arg1.
                addRewardChat((Reward) event.getData(), (int) event.getArg1());
                break;
            case 60208:
                Emoji emoji = (Emoji) event.getArg1();
                onEmojiReceived(emoji);
                break;
            case 60210:
                // The chat is appended as received, with no lookup of the sender in the room.
                voiceRoom.addChat((Chat) event.getArg1());
                sendToMainFragment(3, null);
                break;
            case 60046:
                // Gift messages go to onGiftChat. Guard-open messages are added as public without
                // a sender lookup, and the rest go through onChatReceived.
                Chat data = (Chat) event.getArg1();
                if (!data.isGiftMsg()) {
                    if (data.isOpenGuard()) {
                        addPublicChat((Chat) event.getArg1());
                    } else {
                        onChatReceived(data);
                    }
                } else {
                    onGiftChat(data);
                }
                break;
            case 60022:
                showManagerInvite((VoiceRoomAdmin) event.getArg1());
                break;
            case 60009:
                sendToMainFragment(3, null);
                break;
            case 60048:
                sendToTalkFragment(13, event.getArg1());
                sendToMainFragment(13, event.getArg1());
                break;
            case 268539449:
                showMountsDialog((RidePetInfo) event.getArg1());
                break;
            case 268539475:
                // Only the effect code is passed on; onEffectCode decides whether anything plays.
                int effectCode = (int) event.getArg1();
                onEffectCode(effectCode);
                break;
        }
    }

    /**
     * Sets each recipient found in the room to the gift's level type and skips unknown idx values.
     * A null or empty list returns without the refresh.
     */
    private void updateGiftUserLevels(Gift gift) {
        List<VoiceGiftUser> useList = gift.getToUseList();
        if (useList == null || useList.size() <= 0) return;
        for (VoiceGiftUser user : useList) {
            RoomUser roomUser = voiceRoom.getRoomUserWithId(user.getToIdx());
            if (roomUser == null) continue;
            roomUser.setLevel(gift.getLevelType());
        }
        sendToMainFragment(2, null);
    }

    /**
     * 推送坐骑
     */
    private void showMountsDialog(RidePetInfo ridePetInfo) {
        // Needs both the car config and the rider in the room. An existing MountsDF found by tag
        // is reused through showMount, otherwise a new one is added to the container.
        VipCarInfo carInfo = ConfigManager.getInstance().getVipCarInfo(ridePetInfo.getRideId());
        RoomUser user = voiceRoom.getRoomUserWithId(ridePetInfo.getUserId());
        if (carInfo == null || user == null) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        Fragment f = manager.findFragmentByTag(MountsDF.class.getSimpleName());
        if (f instanceof MountsDF) {
            ((MountsDF) f).showMount(user, carInfo);
        } else {
            MountsDF df = MountsDF.newInstance(carInfo, user, 1);
            FragmentTransaction t = manager.beginTransaction();
            t.add(R.id.container, df, MountsDF.class.getSimpleName());
            t.commitNowAllowingStateLoss();

        }
    }

    /**
     * Drops the message when the main fragment does not exist, for example before the enter reply
     * or during switchRoom.
     */
    private void sendToMainFragment(int code, Object arg) {
        if (mainFragment != null) mainFragment.onRoomMessage(code, arg);
    }

    /**
     * Drops the message when no talk fragment exists yet.
     */
    private void sendToTalkFragment(int code, Object arg) {
        if (talkFragment != null) talkFragment.dispatchEvent(code, arg);
    }

    /**
     * Builds a system gift line toward toUser, using the reward's prop id and count as gift id and
     * count. A missing user or reward adds nothing.
     */
    private void addRewardChat(Reward data, int toIdx) {
        RoomUser toUser = voiceRoom.getRoomUserWithId(toIdx);
        if (toUser == null || data == null) return;
        Chat chat = new Chat();
        chat.setToUserName(toUser.getNickname());
        chat.setToUserIdx(toUser.getIdx());
        chat.setToLevel(toUser.getLevel());
        chat.setGiftId(data.getPropId());
        chat.setGiftType(1);
        chat.setSystemMsg(true);
        chat.setGiftCount(data.getPropNum());
        chat.setSystemProperty(true);
        voiceRoom.addChat(chat);
        sendToMainFragment(3, null);
    }

    /**
     * Adds an activity-type system line with the given text and asks the main fragment to refresh.
     */
    private void addSystemChat(String msg) {
        Chat chat = new Chat();
        chat.setContent(msg);
        chat.setSystemMsg(true);
        chat.setActivityMsg(true);
        voiceRoom.addChat(chat);
        sendToMainFragment(3, null);
    }

    /**
     * Accepts only type-0 chats from a sender found in the room. It fills in the sender's name and
     * levels and marks the chat public; anything else is dropped.
     */
    private void onChatReceived(Chat data) {
        RoomUser roomUser = voiceRoom.getRoomUserWithId(data.getFromUserIdx());
        if (roomUser == null) return;
        if (data.getType() == 0) {
            data.setFromUserName(roomUser.getNickname());
            data.setFromLevel(roomUser.getLevel());
            data.setFromGrandLevel(roomUser.getGrandLevel());
            data.setPublicChat(true);
            voiceRoom.addChat(data);
            sendToMainFragment(3, null);
        }
    }

    /**
     * Marks the chat public and adds it unchanged, with no user lookup.
     */
    private void addPublicChat(Chat data) {
        data.setPublicChat(true);
        voiceRoom.addChat(data);
        sendToMainFragment(3, null);
    }

    /**
     * Both sender and receiver must be in the room. Unlike the other chat paths, the chat itself
     * is passed with code 3.
     */
    private void onGiftChat(Chat data) {
        RoomUser fromUser = voiceRoom.getRoomUserWithId(data.getFromUserIdx());
        RoomUser toUser = voiceRoom.getRoomUserWithId(data.getToUserIdx());
        if (fromUser == null || toUser == null) return;
        fillChatUsers(data, fromUser, toUser);
        voiceRoom.addChat(data);
        sendToMainFragment(3, data);
    }

    /**
     * Copies the name, photo, sex and levels for both sides. The short level is taken from the
     * sender.
     */
    private void fillChatUsers(Chat data, RoomUser fromUser, RoomUser toUser) {
        // 赠送者信息
        data.setFromUserName(fromUser.getNickname());
        data.setFromHead(fromUser.getPhoto());
        data.setFromSex(fromUser.getSex());
        data.setFromLevel(fromUser.getLevel());
        data.setFromGrandLevel(fromUser.getGrandLevel());
        // 接收者信息
        data.setToUserName(toUser.getNickname());
        data.setToHead(toUser.getPhoto());
        data.setToSex(toUser.getSex());
        data.setToLevel(toUser.getLevel());
        data.setnShortLevel(fromUser.getnShortLevel());
    }

    /**
     * The sender must be in the room and the emoji must have at least one animation. Types 1 and 3
     * use the first entry. Other types use index nums[0] when it is in range: with 6 entries and
     * nums[0] = 2, the third entry is used, while nums[0] = 6 leaves the animation unset but still
     * dispatches the emoji.
     */
    private void onEmojiReceived(Emoji emoji) {
        Chat chat = new Chat();
        RoomUser child = voiceRoom.getRoomUserWithId(emoji.getFromidx());
        if (child == null) return;
        List<String> list = EmojiManager.getInstance().getEmojiById(emoji.getEmojidx()).getSvgalist();
        if (list == null || list.size() < 1) return;
        if (emoji.getType() == 3 || emoji.getType() == 1) {
            emoji.setEmojiSvga(list.get(0));
        } else {
            int[] nums = emoji.getNums();
            if (list.size() > nums[0]) {
                emoji.setEmojiSvga(list.get(nums[0]));
            }
        }
        // The talk fragment gets the emoji as code 18 before the chat line is added.
        sendToTalkFragment(18, emoji);
        chat.setEmoji(emoji);
        chat.setEmoji(true);
        chat.setFromUserIdx(child.getIdx());
        chat.setFromUserName(child.getNickname());
        chat.setFromHead(child.getPhoto());
        chat.setFromSex(child.getSex());
        chat.setFansLevel(emoji.getFansLevel());
        chat.setGuardType(emoji.getGuardType());
        chat.setGuardmedalname(emoji.getGuardmedalname());
        chat.setFromLevel(child.getLevel());
        chat.setFromGrandLevel(child.getGrandLevel());
        chat.setnShortLevel(emoji.getnShortLevel());
        voiceRoom.addChat(chat);
        sendToMainFragment(3, null);
    }

    /**
     * When the entering user is the local user in a web room, a socket message is sent first.
     * Level-130 users then stop with no chat line. Users with a voice enter effect go into the VIP
     * queue (code 8) instead of the chat.
     */
    private void onUserEnter(RoomUser data) {

        if (data.getIdx() == AppHolder.getInstance().getUserIdx() && voiceRoom.isWeb()) {
            BaseSocket.getInstance().sendMsg(60065, 12, voiceRoom.getRoomId(), 0, 4, 1);
        }
        if (data.getLevel() == 130) {
            return;
        }
        Chat chat = new Chat();
        if (data.hasVoiceEnterEffect()) {
            UserEnterInfo info = new UserEnterInfo();
            info.setIsForYou(false);
            data.setEnterInfo(info);
            voiceRoom.addVipUser(data);
            sendToMainFragment(8, null);
            return;
        }
        chat.setContent(getString(R.string.user_enter));
        chat.setUserEnterMsg(true);
        chat.setEnterForYou(false);
        chat.setType(45);
        Chat lastChat = voiceRoom.findLastChat();
        // Consecutive plain entry lines collapse into one. If A (grand level 0) entered last and B
        // now enters, A's line is removed before B's is added; a last entry from grand level 2 or
        // more stays.
        if (lastChat != null && lastChat.getType() == chat.getType()
                && lastChat.isUserEnterMsg() && lastChat.getFromGrandLevel() <= 1) {
            voiceRoom.removeChat(lastChat);
        }
        chat.setFromUserIdx(data.getIdx());
        chat.setFromUserName(data.getNickname());
        chat.setFromLevel(data.getLevel());
        chat.setFansLevel(data.getFansLevel());
        chat.setFromGrandLevel(data.getGrandLevel());
        chat.setnShortLevel(data.getnShortLevel());
        chat.setGuardType(data.getGuardType());
        chat.setGuardmedalname(data.getFansName());
        voiceRoom.addChat(chat);
        sendToMainFragment(3, null);
    }

    private void showManagerInvite(VoiceRoomAdmin data) {
        // A second invite is ignored while an earlier invite dialog is still showing.
        if (adminDialog != null && adminDialog.isShowing()) return;
        VoiceRoomInfo roomInfo = voiceRoom.getAnnouncement();
        RoomUser fromUser = voiceRoom.getRoomUserWithId(data.getFromIdx());
        String managerName = null;
        // Lead 50 and 60 pick the two manager titles; any other value leaves the name null in the
        // formatted text.
        if (data.getLead() == 50) {
            managerName = getString(R.string.voice_room_manager);
        } else if (data.getLead() == 60) {
            managerName = getString(R.string.voice_froom_manager);
        }
        // An inviter not found in the room appears as an empty name.
        String content = getString(R.string.voice_invite_content, fromUser != null ? fromUser.getNickname() : "", roomInfo.getRoomName(), managerName);
        // OK accepts the invite and cancel rejects it, both answering the inviter with the same
        // lead.
        adminDialog = DialogHelper.getInstance().showOkCancelDialog(this,
                getString(R.string.voice_invite_manager), content, () -> acceptManagerInvite(data), () -> rejectManagerInvite(data));
    }

    private static void rejectManagerInvite(VoiceRoomAdmin data) {
        BaseSocket.getInstance().voiceAddRoomAdminResponse(data.getFromIdx(), data.getLead(), false);
    }

    private static void acceptManagerInvite(VoiceRoomAdmin data) {
        BaseSocket.getInstance().voiceAddRoomAdminResponse(data.getFromIdx(), data.getLead(), true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to both fragments, each only if it exists.
        if (mainFragment != null) mainFragment.onActivityResult(requestCode, resultCode, data);
        if (talkFragment != null) talkFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back first closes the soft-key input (code 14) when it is open. Otherwise it asks for
     * confirmation while isUp is true, and exits directly when it is false.
     */
    @Override
    public void onBackPressed() {
        if (voiceRoom != null && voiceRoom.isIfSoftKey()) {
            sendToMainFragment(14, null);
            return;
        }
        boolean isUp = voiceRoom != null && voiceRoom.isUp();
        if (isUp) {
            DialogHelper.getInstance().showOkCancelDialog(this, "是否退出", this::exitRoom);
        } else {
            exitRoom();
        }

    }

    /**
     * Resets the two stored voice flags, lets the fragments leave and refresh, then finishes;
     * onDestroy performs the rest of the teardown.
     */
    public void exitRoom() {
        KeyValueStore.putBoolean("voice_gift_count", false);
        KeyValueStore.putBoolean("voice_boss", false);
        if (mainFragment != null) {
            mainFragment.leaveRoom();
        }
        if (talkFragment != null) {
            talkFragment.refresh();
        }
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a down touch while the soft-key flag is set is checked; every other touch is
        // dispatched normally.
        if (voiceRoom.isIfSoftKey() && ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getWindow().getDecorView().findViewById(R.id.vinput_view);
            // A touch outside the input view closes the input and is consumed, so views underneath
            // do not receive it.
            if (v != null && !isTouchInsideView(v, ev)) {
                sendToMainFragment(14, null);
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the raw touch position against the view's window location, with inclusive edges. A
     * view at (0, 1600) sized 1080 by 200 counts y = 1700 as inside and y = 1801 as outside.
     */
    private boolean isTouchInsideView(View v, MotionEvent ev) {
        int[] location = new int[2];
        v.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int right = left + v.getWidth();
        int bottom = top + v.getHeight();
        float x = ev.getRawX();
        float y = ev.getRawY();
        return x >= left && x <= right && y >= top && y <= bottom;
    }

    private void onEffectCode(int code) {
        // Only code 308 plays an animation; other codes are ignored.
        if (code == 308) {
            showSvgaGift(new SVGAGift("lxl.svga"));
        }
    }

    /**
     * An SVGA fragment that already exists gets the gift queued. Otherwise a new fragment is added
     * to the container, tagged by class name so later gifts find it.
     */
    private void showSvgaGift(SVGAGift gift) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (supportFragmentManager == null) return;
        Fragment fragment = supportFragmentManager.findFragmentByTag(SVGAAnimVoiceFragment.class.getSimpleName());
        if (fragment instanceof SVGAAnimVoiceFragment) {
            SVGAAnimVoiceFragment df = (SVGAAnimVoiceFragment) fragment;
            df.enqueueGift(gift);
        } else {
            SVGAAnimVoiceFragment df = SVGAAnimVoiceFragment.newInstance(gift);
            FragmentTransaction t = supportFragmentManager.beginTransaction();
            t.add(R.id.container, df, SVGAAnimVoiceFragment.class.getSimpleName());
            t.commitNowAllowingStateLoss();
       }
    }
}
