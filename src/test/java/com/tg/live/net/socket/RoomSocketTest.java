package com.tg.live.net.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.tg.live.AppHolder;
import com.tg.live.entity.Chat;
import com.tg.live.entity.Gift;
import com.tg.live.entity.GiftItem;
import com.tg.live.entity.LoginResult;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.entity.event.EventChatNoCoin;
import com.tg.live.entity.event.EventLogin;
import com.tg.live.entity.socket.RoomMessageDeliver;
import com.tg.live.manager.GiftManager;
import com.tg.live.manager.LoginHelper;
import com.tg.live.manager.UserManager;
import com.tg.live.third.login.LoginParams;
import com.tg.live.ui.module.voice.activity.VoiceActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import standin.ApiServer;
import standin.RoomServer;

/** The app's room socket (BaseSocket and the managers it feeds) against the stand-in room server. */
@RunWith(RobolectricTestRunner.class)
public class RoomSocketTest {

    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
    private RoomServer server;
    private Socket peer;

    @Before
    public void setUp() throws IOException {
        server = new RoomServer().start();
        server.addUser(1001, "viewer", "123456", "小林", 100);
        server.addUser(2002, "lily", "123456", "Lily", 0);
        server.addRoom(88, "Lily的直播间", 2002);
        server.addRoom(99, "深夜电台", 2002).voice = true;
        server.setGiftPrice(2, 10);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws IOException {
        EventBus.getDefault().unregister(this);
        if (peer != null) {
            peer.close();
        }
        server.close();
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

    private RoomMessageDeliver await(int code) throws InterruptedException {
        return await(RoomMessageDeliver.class, d -> d.getCode() == code);
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private EventLogin login(String account, String password) throws InterruptedException {
        new LoginHelper(null).onLoginInfo(new LoginParams(0, account, password));
        return await(EventLogin.class, e -> true);
    }

    /** Another user's client: logs in and calls as the socket library does. */
    private void peer(Object... call) throws IOException {
        if (peer == null) {
            peer = new Socket(InetAddress.getLoopbackAddress(), server.port());
            Socket s = peer;
            Thread drain = new Thread(() -> {
                try {
                    DataInputStream in = new DataInputStream(s.getInputStream());
                    while (true) {
                        RoomServer.readFrame(in);
                    }
                } catch (IOException ignored) {
                }
            });
            drain.setDaemon(true);
            drain.start();
            RoomServer.writeFrame(peer.getOutputStream(), RoomServer.encode("login", "lily", "123456", 0));
        }
        RoomServer.writeFrame(peer.getOutputStream(), RoomServer.encode(call));
    }

    @Test
    public void loginFillsTheUserInfoOrPostsTheFailure() throws Exception {
        EventLogin failed = login("viewer", "wrong");
        assertEquals(LoginResult.FAIL, failed.getType());
        assertEquals("账号或密码错误", failed.getError());

        assertEquals(LoginResult.SUCCESS, login("viewer", "123456").getType());
        UserInfo me = AppHolder.getInstance().getUserInfo();
        assertEquals(1001, me.getIdx());
        assertEquals("viewer", me.getUserName());
        assertEquals("小林", me.getNick());
        assertEquals(100, AppHolder.getInstance().getSessionId());
    }

    @Test
    public void enteringALiveRoomListsItsUsersAndShowsEntersAndChat() throws Exception {
        login("viewer", "123456");
        BaseSocket.getInstance().enterRoom(88, "", true, false, 2002);
        await(1127);
        assertEquals("Lily的直播间", UserManager.getInstance().getRoomName());
        assertNotNull(UserManager.getMyInfo());

        peer("enterRoom", 88, "", false, false, 0);
        UserInfo entered = (UserInfo) await(1130).getArg1();
        assertEquals("Lily", entered.getNick());
        assertNotNull(UserManager.getRoomInfo().getUser(2002));

        BaseSocket.getInstance().sendPhoneChat(0, "主播好！", 2002);
        ChatPacket chat = (ChatPacket) await(1126).getArg2();
        assertEquals("主播好！", chat.message);
        assertEquals(1001, chat.fromUserIdx);
    }

    @Test
    public void aGiftCostsCoinsAndReachesTheRoomOrAsksForCoins() throws Exception {
        login("viewer", "123456");
        peer("enterRoom", 88, "", false, false, 0);
        BaseSocket.getInstance().enterRoom(88, "", true, false, 2002);
        await(1127);

        BaseSocket.getInstance().sendGift(2, 2002, 3);
        GiftItem gift = (GiftItem) await(1128).getArg2();
        assertEquals(2, gift.itemIndex);
        assertEquals(3, gift.sendNum);
        assertEquals(1001, gift.fromUserID);
        assertEquals(2002, gift.toUserID);
        assertEquals(70, server.user(1001).coins);

        BaseSocket.getInstance().sendGift(2, 2002, 8);
        await(EventChatNoCoin.class, e -> true);
        assertEquals(70, server.user(1001).coins);
    }

    @Test
    public void theVoiceRoomListsUsersAndShowsChatAndGifts() throws Exception {
        ApiServer api = ApiServer.start();
        try {
            api.pointApp();
            GiftManager.getInstance().loadGifts();
            login("viewer", "123456");
            peer("enterVoiceRoom", 99, 0);
            org.robolectric.shadows.ShadowLog.stream = System.err;
            VoiceRoom room = VoiceRoom.getInstance();
            room.setRoomId(99);
            Robolectric.buildActivity(VoiceActivity.class).setup();
            await(60007);
            idle();
            assertNotNull(room.getRoomUserWithId(2002));
            assertNotNull(room.getRoomUserWithId(1001));

            BaseSocket.getInstance().voiceChat(0, 0, "晚上好".getBytes(StandardCharsets.UTF_8));
            await(60046);
            idle();
            Chat chat = room.getPublicChatList().get(0);
            assertEquals("晚上好", chat.getContent());
            assertEquals("小林", chat.getFromUserName());

            for (long end = System.currentTimeMillis() + 10000; GiftManager.getInstance().findGiftById(2) == null; ) {
                assertTrue(System.currentTimeMillis() < end);
                Thread.sleep(50);
            }
            BaseSocket.getInstance().voiceRoomGift(2, 2, 1, "2002");
            Gift gift = (Gift) await(60048).getArg1();
            idle();
            assertEquals(2, gift.getGiftId());
            assertEquals(2002, gift.getToUseList().get(0).getToIdx());
            assertEquals(2, gift.getToUseList().get(0).getToNumber());
            assertEquals(80, server.user(1001).coins);
        } finally {
            api.stop();
        }
    }
}
