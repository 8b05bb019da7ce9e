/*
 * Runs the app's room socket, the managers it feeds and the room screens against RoomServer on a
 * local port, with ApiServer serving HTTP. Every EventBus event lands in one queue that await
 * reads in order, consuming events that do not match. A Peer logs in as a second user on first
 * use, and its calls reach the app as another client's. The main looper is paused under
 * Robolectric, so tests run it with idle or idleUntil, or with until, which also moves its clock.
 */
package com.tg.live.net.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.databinding.LiveRoomBaseBinding;
import com.tg.live.entity.Barrage;
import com.tg.live.entity.Chat;
import com.tg.live.entity.Emoji;
import com.tg.live.entity.Gift;
import com.tg.live.entity.GiftItem;
import com.tg.live.entity.LoginResult;
import com.tg.live.entity.RedPacketRanks;
import com.tg.live.entity.Room;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.entity.WishData;
import com.tg.live.entity.event.EventChatNoCoin;
import com.tg.live.entity.event.EventLogin;
import com.tg.live.entity.event.EventRedPacket;
import com.tg.live.entity.event.EventRoomMessage;
import com.tg.live.entity.event.TaskChangeNotifyEvent;
import com.tg.live.entity.mytask.Reward;
import com.tg.live.entity.socket.PhoneChatInfo;
import com.tg.live.entity.socket.RoomMessageDeliver;
import com.tg.live.im.db.ChatMessageManager;
import com.tg.live.manager.EmojiManager;
import com.tg.live.manager.GiftManager;
import com.tg.live.manager.BackpackManager;
import com.tg.live.manager.LoginHelper;
import com.tg.live.manager.ShareManager;
import com.tg.live.manager.TaskManager;
import com.tg.live.manager.UserManager;
import com.tg.live.manager.WishManager;
import com.tg.live.third.login.LoginParams;
import com.tg.live.ui.activity.LiveRoomTest;
import com.tg.live.ui.activity.LookRecordActivity;
import com.tg.live.ui.activity.RoomActivity;
import com.tg.live.ui.fragment.RedPacketRainDialogFragment;
import com.tg.live.ui.fragment.TopLayerFragment;
import com.tg.live.ui.adapter.GiftListAdapter;
import com.tg.live.ui.df.TeamFightConfirmDF;
import com.tg.live.ui.df.TeamFightResultDialog;
import com.tg.live.ui.df.WishDF;
import com.tg.live.ui.fragment.roomGame.VoiceGameDF;
import com.tg.live.ui.fragment.roomGame.VoiceGameListDF;
import com.tg.live.ui.module.voice.activity.RoomSettingActivity;
import com.tg.live.ui.module.voice.activity.VoiceActivity;
import com.tg.live.ui.module.voice.df.EmojiDialogFragment;
import com.tg.live.ui.module.voice.df.VoiceGiftPanelDF;
import com.tg.live.ui.module.voice.df.VoiceMoreDF;
import com.tg.live.ui.module.voice.fragment.VoiceMainFragment;
import com.tg.live.ui.module.voice.fragment.VoiceTeamFightFragment;
import com.tg.live.ui.view.EmojiWebpView;
import com.tg.live.ui.view.SlideSwitch;
import com.tg.live.util.ClickGuard;
import com.zalveren.codec.BinaryCodec;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import standin.ApiServer;
import standin.Peer;
import standin.RoomServer;
import standin.Screen;

/** The app's room socket (BaseSocket and the managers it feeds) against the stand-in room server. */
@RunWith(RobolectricTestRunner.class)
public class RoomSocketTest {

    /**
     * Filled by onEvent and drained by await; events stay in order until an await polls past them.
     */
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
    /**
     * api and server are package-private so RoomGiftsTest can read them and replace server.
     */
    ApiServer api;
    RoomServer server;
    private Peer peer;
    /** Who the peer logs in as. */
    private String peerAccount = "lily";
    /** The same users and rooms on both servers: the viewer (the app's user, 100 coins) and the anchor Lily. */
    int me, lily, liveRoom, voiceRoom;

    @Before
    public void setUp() throws Exception {
        api = ApiServer.start();
        api.pointApp();
        me = api.state.findByName("viewer").idx;
        lily = api.state.findByName("lily").idx;
        liveRoom = api.state.roomOf(lily).roomId;
        // The voice room is opened on ApiServer for Lily and added again on RoomServer, marked
        // voice, under the same id.
        voiceRoom = api.state.openRoom(lily, "Lily电台", 2, true).roomId;
        server = new RoomServer().start();
        // The viewer starts with 100 coins and Lily with 0, and gift 2 costs 10; the coin checks
        // below count from these.
        server.addUser(me, "viewer", "123456", "小林", 100);
        server.addUser(lily, "lily", "123456", "Lily", 0);
        server.addRoom(liveRoom, "Lily的直播间", lily);
        server.addRoom(voiceRoom, "Lily电台", lily).voice = true;
        server.setGiftPrice(2, 10);
        // Registration comes after the servers are ready and before any login, so no event of the
        // test is missed.
        EventBus.getDefault().register(this);
        for (String last : new String[]{"lastClick", "lastDialog", "lastBack"}) { // the double-tap guard's times are of the last test's clock
            java.lang.reflect.Field field = ClickGuard.class.getDeclaredField(last);
            field.setAccessible(true);
            field.setLong(null, 0);
        }
    }

    @After
    public void tearDown() throws IOException {
        EventBus.getDefault().unregister(this);
        // AppHolder.currentRoom is static and set by openLiveRoom, so it is cleared for the next
        // test in the JVM.
        AppHolder.currentRoom = null;
        if (peer != null) {
            peer.close();
        }
        server.close();
        api.stop();
    }

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @SuppressWarnings("unchecked")
    private <T> T await(Class<T> type, Predicate<T> match) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        for (Object e; (e = events.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; ) {
            if (type.isInstance(e) && match.test((T) e)) {
                return (T) e;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    RoomMessageDeliver await(int code) throws InterruptedException {
        return await(RoomMessageDeliver.class, d -> d.getCode() == code);
    }

    static void idle() {
        // idle runs only the tasks due by the looper's current time and does not move its clock.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    EventLogin login(String account, String password) throws InterruptedException {
        // LoginHelper is built with null and fed the account and password directly. The first
        // EventLogin posted, success or failure, is returned.
        new LoginHelper(null).onLoginInfo(new LoginParams(0, account, password));
        return await(EventLogin.class, e -> true);
    }

    /** Another user's client: logs in, calls as the socket library does (no call: only waits) and gives the server's answer of that name. */
    RoomServer.Fields peer(String answer, Object... call) throws IOException {
        // The Peer is made once, as peerAccount, and kept for the test, so peerAccount must be set
        // before the first peer call. tearDown closes it.
        if (peer == null) {
            peer = new Peer(server.port(), peerAccount);
        }
        return peer.call(answer, call);
    }

    /** The live room opened as the hot list opens it (RoomNavigator: the room in AppHolder.currentRoom), with its user list loaded. */
    ActivityController<RoomActivity> openLiveRoom(int roomId, int anchor) throws InterruptedException {
        Room room = new Room();
        room.setRoomId(roomId);
        room.setAnchorIdx(anchor);
        room.setMobileRoom(true);
        // The room has to be in AppHolder.currentRoom before the activity is built.
        AppHolder.currentRoom = room;
        ActivityController<RoomActivity> live = Robolectric.buildActivity(RoomActivity.class).setup();
        // Waits for the deliver of code 1127, then idles so the screen's posted work runs.
        await(1127);
        idle();
        return live;
    }

    private static TopLayerFragment topLayer(FragmentManager fragments) {
        for (Fragment f : fragments.getFragments()) {
            // Depth-first: a fragment that is not a TopLayerFragment has its children searched
            // before its next sibling.
            TopLayerFragment found = f instanceof TopLayerFragment ? (TopLayerFragment) f : topLayer(f.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void loginFillsTheUserInfoOrPostsTheFailure() throws Exception {
        EventLogin failed = login("viewer", "wrong");
        // A wrong password gives a FAIL event carrying the server's error text, and the next login
        // with the right password still succeeds.
        assertEquals(LoginResult.FAIL, failed.getType());
        assertEquals("账号或密码错误", failed.getError());

        assertEquals(LoginResult.SUCCESS, login("viewer", "123456").getType());
        UserInfo user = AppHolder.getInstance().getUserInfo();
        assertEquals(me, user.getIdx());
        assertEquals("viewer", user.getUserName());
        assertEquals("小林", user.getNick());
        assertEquals(100, AppHolder.getInstance().getSessionId());
    }

    @Test
    public void theLiveRoomListsItsUsersAndShowsEntersAndChat() throws Exception {
        login("viewer", "123456");
        ActivityController<RoomActivity> live = openLiveRoom(liveRoom, lily);
        assertEquals("Lily的直播间", UserManager.getInstance().getRoomName());
        assertNotNull(UserManager.getMyInfo());

        // Lily's client enters the live room after the viewer is in, so the viewer gets deliver
        // 1130 carrying her UserInfo.
        peer("onEnterRoomSuccess", "enterRoom", liveRoom, "", false, false, 0);
        UserInfo entered = (UserInfo) await(1130).getArg1();
        assertEquals("Lily", entered.getNick());
        assertNotNull(UserManager.getRoomInfo().getUser(lily));
        idle();

        // Sent to Lily with 0 as the first argument, the line comes back as deliver 1126 and shows
        // with "@Lily " before the text.
        BaseSocket.getInstance().sendPhoneChat(0, "主播好！", lily);
        await(1126);
        idle();
        ListView messages = live.get().findViewById(R.id.recycler_message);
        Chat chat = (Chat) messages.getAdapter().getItem(messages.getAdapter().getCount() - 1);
        assertEquals("@Lily 主播好！", chat.getContent());
        assertEquals("小林", chat.getFromUserName());

        // sendChat through UserManager gives the same "@Lily " form as the socket call.
        UserManager.getInstance().sendChat("小林", "Lily", me, "晚上好", liveRoom, 1);
        await(1126);
        idle();
        chat = (Chat) messages.getAdapter().getItem(messages.getAdapter().getCount() - 1);
        assertEquals("@Lily 晚上好", chat.getContent());
        live.destroy();
    }

    @Test
    public void aGiftCostsCoinsAndReachesTheRoomOrAsksForCoins() throws Exception {
        login("viewer", "123456");
        peer("onEnterRoomSuccess", "enterRoom", liveRoom, "", false, false, 0);
        // The room is entered straight through BaseSocket, without RoomActivity.
        BaseSocket.getInstance().enterRoom(liveRoom, "", true, false, lily);
        await(1127);

        // Three of gift 2 at 10 each cost 30, so the server takes the viewer from 100 to 70, and
        // deliver 1128 carries the GiftItem.
        BaseSocket.getInstance().sendGift(2, lily, 3);
        GiftItem gift = (GiftItem) await(1128).getArg2();
        assertEquals(2, gift.itemIndex);
        assertEquals(3, gift.sendNum);
        assertEquals(me, gift.fromUserID);
        assertEquals(lily, gift.toUserID);
        assertEquals(70, server.user(me).coins);

        // Eight more would cost 80, over the 70 left, so the server answers SYSTEM_NO_COINS in
        // deliver 1219 and leaves the coins at 70.
        BaseSocket.getInstance().sendGift(2, lily, 8);
        assertEquals(RoomServer.SYSTEM_NO_COINS, await(1219).getArg1());
        assertEquals(70, server.user(me).coins);
    }

    @Test
    public void theVoiceRoomListsUsersAndShowsChatAndGifts() throws Exception {
        GiftManager.getInstance().loadGifts();
        login("viewer", "123456");
        peer("onDefaultMessage", "enterVoiceRoom", voiceRoom, 0);
        VoiceRoom room = VoiceRoom.getInstance();
        room.setRoomId(voiceRoom);
        // The room id is set on the VoiceRoom singleton before the activity is built.
        ActivityController<VoiceActivity> voice = Robolectric.buildActivity(VoiceActivity.class).setup();
        await(60007);
        idle();
        assertNotNull(room.getRoomUserWithId(lily));
        assertNotNull(room.getRoomUserWithId(me));

        BaseSocket.getInstance().voiceChat(0, 0, "晚上好".getBytes(StandardCharsets.UTF_8));
        await(60046);
        idle();
        Chat chat = room.getPublicChatList().get(0);
        assertEquals("晚上好", chat.getContent());
        assertEquals("小林", chat.getFromUserName());

        // The gift lookup is polled on wall time with sleeps, and fails after 10 s without gift 2.
        for (long end = System.currentTimeMillis() + 10000; GiftManager.getInstance().findGiftById(2) == null; ) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
        // Two of gift 2 at 10 cost 20 and leave 80. Deliver 60048 carries the Gift, with Lily as
        // its one receiver and 2 as her number.
        BaseSocket.getInstance().voiceRoomGift(2, 2, 1, String.valueOf(lily));
        Gift gift = (Gift) await(60048).getArg1();
        idle();
        assertEquals(2, gift.getGiftId());
        assertEquals(lily, gift.getToUseList().get(0).getToIdx());
        assertEquals(2, gift.getToUseList().get(0).getToNumber());
        assertEquals(80, server.user(me).coins);
        voice.destroy();
    }

    @Test
    public void aTaskDoneInARoomPaysItsRewardOnceFromTheList() throws Exception {
        // Task 7 is marked done by RoomServer on the viewer's next sendPhoneChat, and claiming it
        // pays 20 coins.
        server.addTask(7, "发言一次", 3, 20).doneBy = "sendPhoneChat";
        login("viewer", "123456");
        TaskManager tasks = TaskManager.getInstance();
        // The list is cleared first, so the poll below waits for the list this request brings.
        tasks.setTasks(null);
        BaseSocket.getInstance().requestTaskList("com.drip.live".getBytes(), "6.3.5".getBytes());
        for (long end = System.currentTimeMillis() + 10000; tasks.getTasks() == null; ) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
        assertEquals(0, tasks.getTaskById(7).getState());
        // The room is set up here as openLiveRoom does it.
        Room room = new Room();
        room.setRoomId(liveRoom);
        room.setAnchorIdx(lily);
        room.setMobileRoom(true);
        AppHolder.currentRoom = room;
        ActivityController<RoomActivity> live = Robolectric.buildActivity(RoomActivity.class).setup();
        await(1127);
        idle();

        // chatting in the room does the task: the server marks it done
        BaseSocket.getInstance().sendPhoneChat(0, "主播好！", lily);
        await(TaskChangeNotifyEvent.class, e -> true);
        // The task's state is 0 before the chat, 1 once the change event arrives, and 2 after the
        // claim below.
        assertEquals(1, tasks.getTaskById(7).getState());

        // the room's task icon opens the list, whose row claims the reward once
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // a dialog every 2 s at most
        live.get().findViewById(R.id.icon_task).performClick();
        idle();
        Fragment dialog = find(live.get().getSupportFragmentManager(), "TaskListDialogFragment");
        // The task list is the first page of the dialog's ViewPager. It is measured and laid out
        // at 480 by 800 so its rows exist.
        RecyclerView list = (RecyclerView) ((ViewPager) dialog.getView().findViewById(R.id.view_pager)).getChildAt(0);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("发言一次", ((TextView) list.getChildAt(0).findViewById(R.id.tv_task_name)).getText().toString());
        list.getChildAt(0).findViewById(R.id.tv_state).performClick();
        // The claim posts a Reward of 20 coins, and the server takes the viewer from 100 to 120.
        assertEquals(20, await(Reward.class, r -> true).getCoin());
        idle();
        assertEquals(2, tasks.getTaskById(7).getState());
        assertEquals(120, server.user(me).coins);
        // A second tap on the same row must pay nothing: after half a second the coins are still
        // 120.
        list.getChildAt(0).findViewById(R.id.tv_state).performClick();
        Thread.sleep(500);
        assertEquals(120, server.user(me).coins);

        // the reward notice is kept for the messages' reward page
        for (long end = System.currentTimeMillis() + 10000; ChatMessageManager.getInstance().loadRewardNotices(me, 0, 20).blockingFirst().isEmpty(); ) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(ChatMessageManager.getInstance().loadRewardNotices(me, 0, 20).blockingFirst().get(0).getContent().contains("发言一次"));
        live.destroy();
    }

    private static Fragment find(FragmentManager fragments, String tag) {
        // The tag is looked up in this manager first, then depth-first in each fragment's
        // children, stopping at the first hit.
        Fragment found = fragments.findFragmentByTag(tag);
        for (int i = 0; found == null && i < fragments.getFragments().size(); i++) {
            found = find(fragments.getFragments().get(i).getChildFragmentManager(), tag);
        }
        return found;
    }

    @Test
    public void aVoiceSeatIsTakenAndLeftButNotWhenTakenOrLocked() throws Exception {
        login("viewer", "123456");
        peer("onDefaultMessage", "enterVoiceRoom", voiceRoom, 0);
        VoiceRoom room = VoiceRoom.getInstance();
        room.setRoomId(voiceRoom);
        ActivityController<VoiceActivity> voice = Robolectric.buildActivity(VoiceActivity.class).setup();
        await(60049);
        idle();
        // All RoomServer.VOICE_SEATS seats are listed, even while empty.
        assertEquals(RoomServer.VOICE_SEATS, room.getAnchorList().size());

        // The viewer takes seat 2; the wait is for the seat update that names him.
        BaseSocket.getInstance().voiceRequestPhone(me, 2, true);
        await(RoomMessageDeliver.class, d -> d.getCode() == 60018 && ((RoomUser) d.getArg1()).getIdx() == me);
        idle();
        assertEquals(me, room.getAnchorWithPhoneNo(2).getIdx());
        assertTrue(room.isUp());

        // Lily then asks for seat 2, already the viewer's, and locks seat 3; the wait is for the
        // update that shows a lock.
        peer("onDefaultMessage", "voiceRequestPhone", lily, 2, true);
        peer("onDefaultMessage", "voiceMicLock", 3, true);
        await(RoomMessageDeliver.class, d -> d.getCode() == 60018 && ((RoomUser) d.getArg1()).isLock());
        // After the viewer leaves, seat 2 holds index 0, so Lily's earlier request did not take
        // it, and isUp turns false.
        BaseSocket.getInstance().voiceRequestPhone(me, 2, false);
        await(RoomMessageDeliver.class, d -> d.getCode() == 60018 && ((RoomUser) d.getArg1()).getPhoneNo() == 2);
        idle();
        assertEquals(0, room.getAnchorWithPhoneNo(2).getIdx());
        assertFalse(room.isUp());

        // The first update naming the viewer places him on seat 1, not on the locked seat 3.
        BaseSocket.getInstance().voiceRequestPhone(me, 3, true);
        BaseSocket.getInstance().voiceRequestPhone(me, 0, true);
        RoomUser seat = (RoomUser) await(RoomMessageDeliver.class, d -> d.getCode() == 60018 && ((RoomUser) d.getArg1()).getIdx() == me).getArg1();
        assertEquals(1, seat.getPhoneNo());
        idle();
        // Seat 3 stays locked and empty.
        assertTrue(room.getAnchorWithPhoneNo(3).isLock());
        assertEquals(0, room.getAnchorWithPhoneNo(3).getIdx());
        voice.destroy();
    }

    @Test
    public void aRoomBarrageIsPaidOrFreeAndReachesTheRoom() throws Exception {
        // Setting 6 holds "10", what the second barrage costs; the one prop 209 given to the
        // viewer covers the first.
        server.state.settings.put(6, "10");
        server.state.giveProp(me, 209, 1);
        login("viewer", "123456");
        // The room opens only once the backpack holds prop 209.
        for (long end = System.currentTimeMillis() + 10000; BackpackManager.getInstance().findProperty(209) == null; ) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
        peer("onEnterRoomSuccess", "enterRoom", liveRoom, "", false, false, 0);
        ActivityController<RoomActivity> live = openLiveRoom(liveRoom, lily);
        ((SlideSwitch) live.get().findViewById(R.id.ss_switch)).toggle();
        // With ss_switch toggled, the text bt_send sends reaches Lily's client through
        // onShowBroadcastContent.
        EditText input = live.get().findViewById(R.id.edit_input);

        input.setText("主播好棒");
        live.get().findViewById(R.id.bt_send).performClick();
        // The answer's string is the sender's nick, and its bytes are a PhoneChatInfo with the
        // sender's index and the message.
        RoomServer.Fields barrage = peer("onShowBroadcastContent");
        assertEquals("小林", barrage.string());
        PhoneChatInfo info = new PhoneChatInfo(barrage.bytes());
        assertEquals(me, info.fromUserIdx);
        assertEquals("主播好棒", info.message);
        // The first barrage leaves 100 coins; the second, with prop 209 gone, takes 10 and leaves
        // 90.
        assertEquals(100, server.user(me).coins);

        input.setText("再来一条");
        live.get().findViewById(R.id.bt_send).performClick();
        barrage = peer("onShowBroadcastContent");
        // The nick is read and dropped so that bytes() is read in the same order as for the first
        // barrage.
        barrage.string();
        assertEquals("再来一条", new PhoneChatInfo(barrage.bytes()).message);
        assertEquals(90, server.user(me).coins);
        live.destroy();
    }

    @Test
    public void anAdminKicksAUserOutFromHisCard() throws Exception {
        // Mia's room is added on RoomServer with the viewer as its admin, and Lily's client is in
        // it before the viewer opens it.
        int mia = api.state.findByName("mia").idx;
        int miaRoom = api.state.roomOf(mia).roomId;
        server.addRoom(miaRoom, "米娅唱歌", mia);
        server.state.setAdmin(miaRoom, me, true);
        login("viewer", "123456");
        peer("onEnterRoomSuccess", "enterRoom", miaRoom, "", false, false, 0);
        ActivityController<RoomActivity> live = openLiveRoom(miaRoom, mia);

        // Chooses kick_out on Lily's card, then taps the confirm dialog's positive button.
        chooseOnCard(live.get(), lily, R.id.kick_out);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // Lily's client is told its entry failed with 11. The viewer's app gets deliver 1131 with
        // her index as text and drops her from the room's users.
        assertEquals(11, peer("onEnterRoomFailed").integer());
        assertEquals(String.valueOf(lily), await(1131).getArg1());
        idle();
        assertNull(UserManager.getRoomInfo().getUser(lily));
        live.destroy();
    }

    /** Opens the user's card in the room, taps its more button and the menu's entry. */
    public static void chooseOnCard(RoomActivity live, int idx, int entry) throws InterruptedException {
        // The card is opened through the TopLayerFragment found depth-first, and read from the
        // fragment tagged "dialog_user_fragment".
        topLayer(live.getSupportFragmentManager()).showUserCardById(idx);
        idle();
        View card = live.getSupportFragmentManager().findFragmentByTag("dialog_user_fragment").getView();
        idleUntil(() -> card.findViewById(R.id.iv_more).getVisibility() == View.VISIBLE); // once the card's user is loaded
        card.findViewById(R.id.iv_more).performClick();
        idle();
        // The latest alert dialog is the menu iv_more opened. Each row whose MenuItem id equals
        // entry is clicked at its position.
        ListView menu = ShadowAlertDialog.getLatestAlertDialog().getListView();
        for (int i = 0; i < menu.getCount(); i++) {
            if (((MenuItem) menu.getItemAtPosition(i)).getItemId() == entry) {
                menu.performItemClick(menu.getChildAt(i), i, i);
            }
        }
        idle();
    }

    @Test
    public void theLookRecordListsTheRoomsWatched() throws Exception {
        // This RoomServer is built on ApiServer's state, so the room the viewer enters is one the
        // watch history can list.
        server.close();
        server = new RoomServer(api.state).start();
        login("viewer", "123456");
        // Entering and leaving the room is enough for it to be recorded.
        openLiveRoom(liveRoom, lily).destroy();

        LookRecordActivity records = Robolectric.setupActivity(LookRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.rv_list);
        // The list fills from a request, so its count is polled with sleeps and idles, for up to
        // 10 s.
        for (long end = System.currentTimeMillis() + 10000; list.getAdapter().getItemCount() == 0; ) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(50);
            idle();
        }
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("Lily的直播间", ((TextView) list.getChildAt(0).findViewById(R.id.room_name)).getText().toString());
    }

    @Test
    public void aRedPacketLaunchedByOneUserIsOpenedByAnother() throws Exception {
        // Lily is given 1000 coins on RoomServer, which fund the 1000 packet her client launches.
        server.state.credit(lily, 1000);
        login("viewer", "123456");
        peer("onEnterRoomSuccess", "enterRoom", liveRoom, "", false, false, 0);
        ActivityController<RoomActivity> live = openLiveRoom(liveRoom, lily);

        peer("onRedPacketResult", "launchRedPacket", 1000);
        // Deliver 1239 carries the packet's index, which is used below to ask for its ranks.
        int index = ((EventRedPacket) await(1239).getArg1()).getIndex();
        idle();
        RedPacketRainDialogFragment rain = (RedPacketRainDialogFragment) live.get().getSupportFragmentManager()
                .findFragmentByTag("RedPacketRainDialogFragment");
        rain.getView().findViewById(R.id.iv_red_envelopes).performClick();
        // Tapping the envelope grabs a share. Coins going from 100 to 600 make the viewer's share
        // 500, and Lily is left with 0.
        for (long end = System.currentTimeMillis() + 10000; server.user(me).coins == 100; ) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
        assertEquals(600, server.user(me).coins);
        assertEquals(0, server.user(lily).coins);

        BaseSocket.getInstance().openRedPacketInfo(index);
        // The ranks, deliver 1240, give the viewer's own 500 and list him first; the rank dialog
        // then opens.
        RedPacketRanks ranks = (RedPacketRanks) await(1240).getArg1();
        assertEquals(500, ranks.getOwnCash());
        assertEquals(me, ranks.getRanks().get(0).getUserIdx());
        idle();
        assertNotNull(live.get().getSupportFragmentManager().findFragmentByTag("RedPacketRankDialogFragment"));
        live.destroy();
    }

    /** The voice room's main fragment, once VoiceActivity has added it. */
    static VoiceMainFragment mainFragment(ActivityController<VoiceActivity> voice) throws InterruptedException {
        // The fragment is added after setup returns, so it is looked up by tag until present.
        idleUntil(() -> voice.get().getSupportFragmentManager().findFragmentByTag("VoiceMainFragment") != null);
        return (VoiceMainFragment) voice.get().getSupportFragmentManager().findFragmentByTag("VoiceMainFragment");
    }

    /** Lets the main looper run until the condition holds. */
    static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The condition is checked first. Each failing turn asserts the 10 s deadline, idles and
        // sleeps 50 ms. idle never moves the clock, so delayed posts do not run here; until runs
        // them.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(50)) {
            assertTrue(System.currentTimeMillis() < end);
            idle();
        }
    }

    /**
     * Each of the four fields takes one character, so password needs at least four. "确定" is then
     * tapped wherever it shows in the window.
     */
    private static void typePassword(VoiceActivity voice, String password) {
        int[] fields = {R.id.ed_pw1, R.id.ed_pw2, R.id.ed_pw3, R.id.ed_pw4};
        for (int i = 0; i < fields.length; i++) {
            ((android.widget.EditText) voice.findViewById(fields[i])).setText(password.substring(i, i + 1));
        }
        Screen.tap(voice.getWindow().getDecorView(), "确定");
    }

    @Test
    public void aPasswordRoomRefusesAWrongPasswordAndEntersWithTheRightOne() throws Exception {
        // The voice room's id is added again, now with password "1234", and this is the room the
        // viewer's entry meets.
        RoomServer.Room locked = server.addRoom(voiceRoom, "Lily电台", lily);
        locked.voice = true;
        locked.password = "1234";
        login("viewer", "123456");
        VoiceRoom.getInstance().setRoomId(voiceRoom);
        ActivityController<VoiceActivity> voice = Robolectric.buildActivity(VoiceActivity.class).setup();
        // Entry without a password gives deliver 60004 with 3, after which VoicePwdFragment is
        // shown.
        await(RoomMessageDeliver.class, d -> d.getCode() == 60004 && (int) d.getArg1() == 3);
        idle();
        assertNotNull(voice.get().getSupportFragmentManager().findFragmentByTag("VoicePwdFragment"));

        typePassword(voice.get(), "4321");
        // The wrong password shows the toast "密码错误" and leaves the viewer out of the room's users.
        idleUntil(() -> "密码错误".contentEquals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(VoiceRoom.getInstance().getRoomUserWithId(me));

        typePassword(voice.get(), "1234");
        // The right password gives deliver 60007; the viewer is then in the room and the password
        // fragment is gone.
        await(60007);
        idle();
        assertNotNull(VoiceRoom.getInstance().getRoomUserWithId(me));
        assertNull(voice.get().getSupportFragmentManager().findFragmentByTag("VoicePwdFragment"));
        voice.destroy();
    }

    @Test
    public void theOwnersNewNameAndAnnouncementReachTheRoom() throws Exception {
        login("viewer", "123456");
        peer("onDefaultMessage", "enterVoiceRoom", voiceRoom, 0);
        VoiceRoom.getInstance().setRoomId(voiceRoom);
        ActivityController<VoiceActivity> voice = Robolectric.buildActivity(VoiceActivity.class).setup();
        await(60007);
        idle();
        LiveRoomBaseBinding main = mainFragment(voice).binding;
        // tvTime is the view that shows the room's name here.
        android.widget.TextView name = main.tvTime;
        idleUntil(() -> "Lily电台".contentEquals(name.getText()));

        // Lily's client renames the room and sets a topic and an announcement. The topic shows in
        // tvTopic, the name in tvTime and the announcement's text in VoiceRoom.
        peer("onDefaultMessage", "changeMultiRoomName", "Lily夜话".getBytes(StandardCharsets.UTF_8));
        peer("onDefaultMessage", "voiceChangeRoomAnnouncement", "聊电影", "九点开始".getBytes(StandardCharsets.UTF_8));
        idleUntil(() -> "聊电影".contentEquals(main.tvTopic.getText()));
        assertEquals("Lily夜话", name.getText().toString());
        assertEquals("九点开始", VoiceRoom.getInstance().getAnnouncement().getRoomNotifyContent());
        voice.destroy();
    }

    @Test
    public void theOwnerClosesASeatsMicAndKicksItsUser() throws Exception {
        // The roles swap: the peer is the viewer and the app logs in as Lily, the room's owner.
        // This must be set before the peer's first call.
        peerAccount = "viewer";
        login("lily", "123456");
        peer("onDefaultMessage", "enterVoiceRoom", voiceRoom, 0);
        // The viewer's client takes seat 2, which Lily then mutes and empties.
        peer("onDefaultMessage", "voiceRequestPhone", me, 2, true);
        VoiceRoom room = VoiceRoom.getInstance();
        room.setRoomId(voiceRoom);
        ActivityController<VoiceActivity> voice = Robolectric.buildActivity(VoiceActivity.class).setup();
        await(60049);
        idle();
        // As owner, Lily is a voice manager and the viewer is not.
        assertTrue(room.getRoomUserWithId(lily).isVoiceManager());
        assertFalse(room.getRoomUserWithId(me).isVoiceManager());

        // Closing seat 2's mic gives a seat update with isCloseTalk.
        BaseSocket.getInstance().voiceMicClose(2, true);
        await(RoomMessageDeliver.class, d -> d.getCode() == 60018 && ((RoomUser) d.getArg1()).isCloseTalk());
        assertTrue(room.getAnchorWithPhoneNo(2).isCloseTalk());

        // Kicking the viewer gives deliver 60008; he then leaves the users and seat 2 is emptied.
        BaseSocket.getInstance().kickOutUser(me);
        await(60008);
        idle();
        assertNull(room.getRoomUserWithId(me));
        assertEquals(0, room.getAnchorWithPhoneNo(2).getIdx());
        voice.destroy();
    }

    /** Lays out the first list under root that holds a matching item and clicks it, as a tap does. */
    private static void clickItem(android.view.View root, java.util.function.BiPredicate<androidx.recyclerview.widget.RecyclerView.Adapter<?>, Integer> which) {
        // Walks the view tree depth-first; in each RecyclerView the first matching position wins.
        if (root instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) root;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                if (which.test(list.getAdapter(), i)) {
                    // Exact 1080 by 1920 specs give the list room to create rows. Without a
                    // layout, the holder for the position would be null.
                    list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                            android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
                    list.layout(0, 0, 1080, 1920);
                    list.findViewHolderForAdapterPosition(i).itemView.performClick();
                    // After the first click the exception unwinds every level of the recursion at
                    // once, so at most one item is clicked.
                    throw new ClickedException();
                }
            }
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            clickItem(((android.view.ViewGroup) root).getChildAt(i), which);
        }
    }

    /**
     * Serves only as the signal from clickItem to click.
     */
    private static final class ClickedException extends RuntimeException {
    }

    static void click(android.view.View root, java.util.function.BiPredicate<androidx.recyclerview.widget.RecyclerView.Adapter<?>, Integer> which) {
        try {
            // Returns after a click, and fails with "no such item" when the walk ends without one.
            clickItem(root, which);
        } catch (ClickedException clicked) {
            return;
        }
        throw new AssertionError("no such item");
    }

    /**
     * Searches only this manager's own fragments, not their children, and fails with an
     * AssertionError when none is of the type.
     */
    private static <T> T shown(androidx.fragment.app.FragmentManager fragments, Class<T> type) {
        for (androidx.fragment.app.Fragment f : fragments.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void anEmojiAndAGiftFromThePanelReachTheRoom() throws Exception {
        // Emoji 1, with one svga, is added on the server before the emoji list is refreshed.
        server.state.addEmoji(1, 1, "emoji/smile.svga");
        GiftManager.getInstance().loadGifts();
        EmojiManager.getInstance().refresh();
        login("viewer", "123456");
        peer("onDefaultMessage", "enterVoiceRoom", voiceRoom, 0);
        peer("onDefaultMessage", "voiceRequestPhone", lily, 1, true);
        VoiceRoom room = VoiceRoom.getInstance();
        room.setRoomId(voiceRoom);
        ActivityController<VoiceActivity> voice = Robolectric.buildActivity(VoiceActivity.class).setup();
        await(60049);
        // The viewer takes seat 2 while Lily holds seat 1.
        BaseSocket.getInstance().voiceRequestPhone(me, 2, true);
        await(RoomMessageDeliver.class, d -> d.getCode() == 60018 && ((RoomUser) d.getArg1()).getIdx() == me);
        idleUntil(() -> EmojiManager.getInstance().getEmojiList() != null && GiftManager.getInstance().findGiftById(2) != null);
        VoiceMainFragment main = mainFragment(voice);

        main.binding.ivEmoji.performClick();
        idle();
        // Position 0 in the emoji panel gives emoji 1, delivered as 60208 from the viewer.
        click(shown(main.getChildFragmentManager(), EmojiDialogFragment.class).getView(), (list, i) -> i == 0);
        Emoji emoji = (Emoji) await(60208).getArg1();
        idle();
        assertEquals(me, emoji.getFromidx());
        assertEquals(1, emoji.getEmojidx());
        assertTrue(room.getPublicChatList().get(0).isEmoji());
        idleUntil(() -> LiveRoomTest.texts(main.binding.recyclerView).contains("小林: |")); // its public chat row
        View row = main.binding.recyclerView.getLayoutManager().findViewByPosition(0);
        // The row's second child is the EmojiWebpView, which must be shown and, once loaded, hold
        // a drawable.
        assertTrue(((ViewGroup) row).getChildAt(1) instanceof EmojiWebpView && ((ViewGroup) row).getChildAt(1).isShown());
        idleUntil(() -> ((EmojiWebpView) ((ViewGroup) row).getChildAt(1)).getDrawable() != null); // its picture
        assertFalse(LiveRoomTest.texts(main.binding.recyclerView).contains("null"));

        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // a tap later
        // The panel is opened for seat 1's anchor, Lily.
        main.showGiftPanel(true, room.getAnchorWithPhoneNo(1));
        idle();
        VoiceGiftPanelDF panel = shown(main.getChildFragmentManager(), VoiceGiftPanelDF.class);
        click(panel.getView(), (list, i) -> list instanceof GiftListAdapter && ((GiftListAdapter) list).getGift(i) != null
                && ((GiftListAdapter) list).getGift(i).getGiftId() == 2);
        // One of gift 2 at 10 takes the viewer from 100 to 90.
        panel.getView().findViewById(R.id.gift_send).performClick();
        Gift gift = (Gift) await(60048).getArg1();
        assertEquals(2, gift.getGiftId());
        assertEquals(lily, gift.getToUseList().get(0).getToIdx());
        assertEquals(90, server.user(me).coins);
        idleUntil(() -> LiveRoomTest.texts(main.binding.giftControl).contains("小林|Lily|x1|")); // the gift strip
        voice.destroy();
    }

    @Test
    public void aRoomBarrageUsesTheUsersBarrageCardAndReachesTheRoom() throws Exception {
        server.state.giveProp(me, 209, 1);
        login("viewer", "123456");
        peer("onDefaultMessage", "enterVoiceRoom", voiceRoom, 0);
        VoiceRoom.getInstance().setRoomId(voiceRoom);
        ActivityController<VoiceActivity> voice = Robolectric.buildActivity(VoiceActivity.class).setup();
        await(60007);
        // Waits until the backpack holds prop 209.
        idleUntil(() -> BackpackManager.getInstance().getPropertyByGiftId(209) != null);
        VoiceMainFragment main = mainFragment(voice);

        // tvHint opens hornView. Its barrage_switch is toggled and its input set before bt_send is
        // tapped.
        main.binding.tvHint.performClick();
        ((SlideSwitch) main.binding.hornView.findViewById(R.id.barrage_switch)).toggle();
        ((android.widget.EditText) main.binding.hornView.findViewById(R.id.input_edit)).setText("晚上好");
        main.binding.hornView.findViewById(R.id.bt_send).performClick();
        // Deliver 60032 carries the Barrage. Prop 209 is used up and the coins stay at 100.
        Barrage barrage = (Barrage) await(60032).getArg1();
        assertEquals("晚上好", barrage.getContent());
        assertEquals(me, barrage.getFromIdx());
        assertTrue(server.state.backpack(me).isEmpty());
        assertEquals(100, server.user(me).coins);
        voice.destroy();
    }

    /** Runs the main looper, its clock keeping pace, until the condition holds, as the app's posted work lands. */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        // Unlike idleUntil, each turn moves the looper's clock 50 ms, so delayed posts run too.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(50)) {
            assertTrue(System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The room's "more" button, then a tap on the panel's entry; the panel closes (a tap outside) if the entry left it open. */
    private static void tapMore(FragmentActivity activity, int entry) {
        tapMore(activity, panel -> panel.findViewById(entry).performClick());
    }

    private static void tapMore(FragmentActivity activity, String word) {
        tapMore(activity, panel -> Screen.tap(panel, word));
    }

    /**
     * Each step runs 600 ms of looper time. If the tap left VoiceMoreDF added, it is dismissed and
     * idled so the next tapMore starts clean.
     */
    private static void tapMore(FragmentActivity activity, java.util.function.Consumer<android.view.View> tap) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // past the app's double-tap guard
        showing(activity.getSupportFragmentManager(), VoiceMainFragment.class).onMoreClicked();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        VoiceMoreDF more = showing(activity.getSupportFragmentManager(), VoiceMoreDF.class);
        tap.accept(more.requireView());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        if (more.isAdded()) {
            more.dismissAllowingStateLoss();
            idle();
        }
    }

    private static <T extends Fragment> T showing(FragmentManager fragments, Class<T> type) {
        // Goes depth-first, descending only into added fragments. It returns null rather than
        // failing, so callers can poll on it.
        for (Fragment f : fragments.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T child = f.isAdded() ? showing(f.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The viewer's own voice room (he is its owner and a voice anchor), entered as the voice list opens it, Lily in it. */
    private ActivityController<VoiceActivity> ownVoiceRoom() throws Exception {
        // The room is opened on ApiServer with the viewer as owner and added on RoomServer, as a
        // voice room, under the same id.
        int room = api.state.openRoom(me, "小林电台", 2, true).roomId;
        server.addRoom(room, "小林电台", me).voice = true;
        GiftManager.getInstance().loadGifts();
        login("viewer", "123456");
        // Lily's client enters before the viewer's activity opens.
        peer("onDefaultMessage", "enterVoiceRoom", room, 0);
        VoiceRoom.getInstance().setRoomId(room);
        ActivityController<VoiceActivity> voice = Robolectric.buildActivity(VoiceActivity.class).setup();
        await(60049);
        until(() -> showing(voice.get().getSupportFragmentManager(), VoiceMainFragment.class) != null);
        return voice;
    }

    @Test
    public void theOwnerStartsATeamFightAndAGiftMovesItsScore() throws Exception {
        // The server ends the fight after 6 seconds.
        server.fightSeconds = 6;
        ActivityController<VoiceActivity> voice = ownVoiceRoom();
        // The viewer takes seat 1 and Lily seat 2; the wait is for Lily's seat update.
        BaseSocket.getInstance().voiceRequestPhone(me, 1, true);
        peer("onDefaultMessage", "voiceRequestPhone", lily, 2, true);
        await(RoomMessageDeliver.class, d -> d.getCode() == 60018 && ((RoomUser) d.getArg1()).getIdx() == lily);

        tapMore(voice.get(), R.id.iv_room_set);
        // iv_room_set starts RoomSettingActivity. Its intent is taken from the shadow and built
        // here, since Robolectric does not start it.
        Intent intent = Shadows.shadowOf(voice.get()).getNextStartedActivity();
        ActivityController<RoomSettingActivity> settings = Robolectric.buildActivity(RoomSettingActivity.class, intent).setup();
        ViewGroup rows = (ViewGroup) ((ViewGroup) settings.get().findViewById(android.R.id.content)).getChildAt(0);
        rows.getChildAt(9).performClick(); // binding_10, the team fight row
        idle();
        // Confirming in TeamFightConfirmDF moves the fight state to 1.
        showing(settings.get().getSupportFragmentManager(), TeamFightConfirmDF.class).requireView().findViewById(R.id.tv_confirm).performClick();
        until(() -> Integer.valueOf(1).equals(VoiceRoom.getInstance().getTeamFightState().getValue()));
        settings.destroy();

        until(() -> showing(voice.get().getSupportFragmentManager(), VoiceTeamFightFragment.class) != null);
        VoiceTeamFightFragment fight = showing(voice.get().getSupportFragmentManager(), VoiceTeamFightFragment.class);
        until(() -> fight.requireView().findViewById(R.id.bt_start_fight).isEnabled());
        // Once bt_start_fight is enabled, tapping it moves the state to 2.
        fight.requireView().findViewById(R.id.bt_start_fight).performClick();
        until(() -> Integer.valueOf(2).equals(VoiceRoom.getInstance().getTeamFightState().getValue()));

        // Two of gift 2 to Lily cost 20: the left team's value reads 20 and the viewer keeps 80.
        BaseSocket.getInstance().voiceRoomGift(2, 2, 1, String.valueOf(lily));
        TextView leftTeam = fight.requireView().findViewById(R.id.tv_left_team_value);
        until(() -> "20".equals(leftTeam.getText().toString()));
        assertEquals(80, server.user(me).coins);

        // Once the result dialog shows, the state is 3 and the result's team is 0.
        until(() -> showing(fight.getChildFragmentManager(), TeamFightResultDialog.class) != null); // the fight's seconds are up
        assertEquals(Integer.valueOf(3), VoiceRoom.getInstance().getTeamFightState().getValue());
        assertEquals(0, VoiceRoom.getInstance().getFightResultDataMutableLiveData().getValue().getTeam());
        voice.destroy();
    }

    @Test
    public void aGameIsListedStartedByTheOwnerAndRunsToItsEnd() throws Exception {
        // Game 1 is added on the server with its page path.
        server.state.addGame(1, "你画我猜", "/voicegame/1.html", 5);
        ActivityController<VoiceActivity> voice = ownVoiceRoom();
        ShareManager.getInstance().loadShareInfo(me); // as a login's success does (LoginHelper.onLoginSuccess)
        until(() -> AppHolder.getInstance().getUserInfo().isIsornetvoiceanchor());

        tapMore(voice.get(), "游戏");
        VoiceGameListDF list = showing(voice.get().getSupportFragmentManager(), VoiceGameListDF.class);
        RecyclerView games = list.requireView().findViewById(R.id.rv_game);
        // The game list must hold exactly one row, which is then tapped.
        until(() -> games.getChildCount() == 1);
        games.getChildAt(0).performClick();
        until(() -> VoiceRoom.getInstance().getRoomRunningGame() != null);
        assertEquals("你画我猜", VoiceRoom.getInstance().getRoomRunningGame().getName());
        assertEquals(me, VoiceRoom.getInstance().getRoomRunningGame().getAnchorIdx());

        // With the game running, the same entry opens VoiceGameDF and the viewer is marked as in
        // the game.
        tapMore(voice.get(), "游戏");
        assertTrue(showing(voice.get().getSupportFragmentManager(), VoiceGameDF.class).getDialog().isShowing());
        assertTrue(VoiceRoom.getInstance().getUserIsInGame());
        // The room message of type 60101 arrives first. After it, no game runs and the viewer is
        // no longer in one.
        await(EventRoomMessage.class, e -> e.getMsgType() == 60101);
        until(() -> VoiceRoom.getInstance().getRoomRunningGame() == null && !VoiceRoom.getInstance().getUserIsInGame());
        voice.destroy();
    }

    @Test
    public void twoWishesOfTheOwnerShowInTheRoomAndAGiftFillsOne() throws Exception {
        // Gift 1 is priced at 1.
        server.setGiftPrice(1, 1);
        GiftManager.getInstance().loadGifts();
        login("viewer", "123456");
        peer("onDefaultMessage", "enterVoiceRoom", voiceRoom, 0);
        VoiceRoom.getInstance().setRoomId(voiceRoom);
        ActivityController<VoiceActivity> voice = Robolectric.buildActivity(VoiceActivity.class).setup();
        await(60049);
        until(() -> showing(voice.get().getSupportFragmentManager(), VoiceMainFragment.class) != null);

        // Sends two wishes from Lily, three of gift 2 and 99 of gift 1. Each is encoded into 20
        // bytes and sent through the peer.
        for (int[] gift : new int[][]{{2, 3}, {1, 99}}) {
            WishData wish = new WishData();
            wish.anchoridx = lily;
            wish.giftindex = gift[0];
            wish.giftnum = gift[1];
            peer("onDefaultMessage", "sendMsg", 60092, 12, BinaryCodec.encode(wish, new byte[20]));
        }
        // Both wishes must reach WishManager before the panel opens.
        until(() -> WishManager.getInstance().getWishListLive().getValue() != null
                && WishManager.getInstance().getWishListLive().getValue().size() == 2);
        tapMore(voice.get(), "心愿");
        ListView wishes = showing(voice.get().getSupportFragmentManager(), WishDF.class).requireView().findViewById(R.id.content_list);
        assertEquals(2, wishes.getAdapter().getCount());
        // Each row's text ends with its progress, given over the number wished: 0/3 for the first.
        assertTrue(wishes.getAdapter().getItem(0).toString().endsWith("0/3"));

        // Three of gift 2 fill the first wish to 3/3; the second stays at 0/99.
        BaseSocket.getInstance().voiceRoomGift(2, 3, 1, String.valueOf(lily));
        until(() -> wishes.getAdapter().getItem(0).toString().endsWith("3/3"));
        assertTrue(wishes.getAdapter().getItem(1).toString().endsWith("0/99"));
        voice.destroy();
    }
}
