/*
 * Drives the live room's emoji panel, the props tabs of both gift panels and a cocos gift through
 * the screens a user taps. It then checks what Lily's client receives, the server's coins and
 * backpack, and what the app shows. A RoomSocketTest instance does the setup and teardown, with a
 * RoomServer built on ApiServer's state swapped in so both servers share users, rooms, props and
 * gifts. Frames for Lily are read through the peer, skipping frames of other codes.
 */
package com.tg.live.net.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static standin.MainLooper.await;

import android.view.View;
import android.widget.ListView;

import com.drip.live.R;
import com.tg.live.entity.Chat;
import com.tg.live.entity.Emoji;
import com.tg.live.entity.Gift;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.manager.ConfigManager;
import com.tg.live.manager.EmojiManager;
import com.tg.live.manager.GiftManager;
import com.tg.live.manager.LiveGiftManager;
import com.tg.live.manager.BackpackManager;
import com.tg.live.ui.activity.LiveRoomTest;
import com.tg.live.ui.activity.RoomActivity;
import com.tg.live.ui.adapter.GiftListAdapter;
import com.tg.live.ui.module.voice.activity.VoiceActivity;
import com.tg.live.ui.module.voice.df.EmojiDialogFragment;
import com.tg.live.ui.module.voice.df.VoiceGiftPanelDF;
import com.tg.live.ui.module.voice.fragment.VoiceMainFragment;
import com.tg.live.ui.view.GiftPanelDF;
import com.tg.live.util.ByteReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.ApiState;
import standin.RoomServer;
import standin.Screen;

/** The live room's emoji, backpack gifts in live and voice rooms and cocos gifts, sent as a user does, against the stand-in servers (one world: the HTTP stand-in's). */
@RunWith(RobolectricTestRunner.class)
public class RoomGiftsTest {

    /**
     * Only setUp, tearDown and the helpers are called on this instance; its own tests never run
     * through this field.
     */
    private final RoomSocketTest room = new RoomSocketTest();
    private ApiState state;
    private ApiState.Account me, lily;

    @Before
    public void setUp() throws Exception {
        room.setUp();
        // The server RoomSocketTest started is filled by its own addUser and addRoom calls, so it
        // is closed and replaced before any client connects.
        room.server.close();
        room.server = new RoomServer(room.api.state).start();
        state = room.api.state;
        me = state.find(room.me);
        lily = state.find(room.lily);
        // Prop 301 is added with 20 as its last argument, which is what Lily's received rises by
        // when one is sent. The viewer is given two of it.
        state.addProp(301, "小熊", 1, 20);
        state.giveProp(me.idx, 301, 2);
        // Gift 501 costs the viewer 100 and carries a cartoon URL under the server's base URL.
        state.addGift(501, 1, "飞碟", 100).cartoon = room.api.baseUrl() + "/cartoon/501.svga";
        room.login("viewer", "123456");
    }

    @After
    public void tearDown() throws Exception {
        room.tearDown();
    }

    /** Lily is in her room, and the viewer opens it with the gift catalogue loaded. */
    private RoomActivity openLilysRoom() throws Exception {
        // The gift catalogue comes with the configs, and the room opens only once the live gift
        // list is filled, so the panel has rows to tap.
        ConfigManager.getInstance().loadAllConfigs();
        await(() -> !LiveGiftManager.getInstance().getGiftList().isEmpty());
        // Lily's client enters first, so the viewer finds her in the room.
        room.peer("onEnterRoomSuccess", "enterRoom", room.liveRoom, "", false, false, 0);
        return room.openLiveRoom(room.liveRoom, room.lily).get();
    }

    /** Taps the gift panel's 道具 tab: its word is in the tab's own view. */
    private static void tapPropsTab(View panel) {
        View tab = Screen.shown(panel, "道具");
        // The label is usually a child of the clickable tab, so the loop climbs to the first
        // ancestor that takes clicks.
        while (!tab.isClickable()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        RoomSocketTest.idle();
    }

    /** The next frame of the code that Lily's client gets. */
    private byte[] seenByLily(int code) throws Exception {
        // Frames of other codes are read and dropped; the loop has no deadline of its own.
        for (RoomServer.Fields frame; ; ) {
            if ((frame = room.peer("onDefaultMessage")).integer() == code) {
                return frame.bytes();
            }
        }
    }

    /** The live room's last chat line, if any. */
    private static Chat lastChat(RoomActivity live) {
        ListView chat = live.findViewById(R.id.recycler_message);
        // Gives null while the chat list has no adapter or no lines, so the awaits on it can poll
        // before the first line.
        return chat.getAdapter() == null || chat.getAdapter().getCount() == 0 ? null
                : (Chat) chat.getAdapter().getItem(chat.getAdapter().getCount() - 1);
    }

    @Test
    public void anEmojiTappedInTheLiveRoomShowsInBothChats() throws Exception {
        EmojiManager.getInstance().refresh();
        RoomActivity live = openLilysRoom();
        await(() -> EmojiManager.getInstance().getEmojiList() != null);

        // view_emj opens EmojiDialogFragment. Position 1 is tapped there, and Lily's frame carries
        // emoji index 2.
        live.findViewById(R.id.view_emj).performClick();
        RoomSocketTest.idle();
        RoomSocketTest.click(LiveRoomTest.find(live.getSupportFragmentManager(), EmojiDialogFragment.class).getView(), (list, i) -> i == 1);
        Emoji seen = new Emoji(seenByLily(RoomServer.LIVE_EMOJI));
        assertEquals(me.idx, seen.getFromidx());
        assertEquals(2, seen.getEmojidx());
        await(() -> lastChat(live) != null && lastChat(live).isEmoji());
        // The shown URL joins the server's base URL, a fixed path and the svga that the frame's
        // first number selects from emoji 2's list.
        assertEquals(room.api.baseUrl() + "/standin/" + state.emojis.get(2).svgas.get(seen.getNums()[0]), lastChat(live).getEmoji().getEmojiSvga());
    }

    @Test
    public void aBackpackGiftFromTheLiveRoomsPropsTabReachesLily() throws Exception {
        RoomActivity live = openLilysRoom();
        long received = lily.received;
        // iv_gift opens GiftPanelDF, whose props tab lists the viewer's backpack.
        live.findViewById(R.id.iv_gift).performClick();
        RoomSocketTest.idle();
        tapPropsTab(LiveRoomTest.find(live.getSupportFragmentManager(), GiftPanelDF.class).getView());
        LiveRoomTest.sendGift(live, "小熊", 1);

        // The gift's id is read as an int at byte 36 of Lily's frame. The backpack then drops from
        // 2 to 1, and Lily's received rises by the prop's 20.
        assertEquals(301, ByteReader.readInt(seenByLily(RoomServer.CMD_GIFT), 36));
        assertEquals(1, (int) state.backpack(me.idx).get(301));
        assertEquals(received + 20, lily.received);
        View shown = live.findViewById(R.id.gift_container);
        // The gift strip must show the viewer's nick, Lily's and the count x1.
        await(() -> LiveRoomTest.texts(shown).contains("小林|Lily主播|x1|"));
        await(() -> BackpackManager.getInstance().getGiftById(301).getSurplusNum() == 1); // the panel's count
    }

    @Test
    public void aBackpackGiftFromTheVoiceRoomsPropsTabReachesLily() throws Exception {
        GiftManager.getInstance().loadGifts();
        // Lily's client enters the voice room and takes seat 1, so the panel opened for seat 1's
        // anchor sends to her.
        room.peer("onDefaultMessage", "enterVoiceRoom", room.voiceRoom, 0);
        room.peer("onDefaultMessage", "voiceRequestPhone", lily.idx, 1, true);
        VoiceRoom.getInstance().setRoomId(room.voiceRoom);
        ActivityController<VoiceActivity> voice = Robolectric.buildActivity(VoiceActivity.class).setup();
        room.await(60049);
        // Both prop 301 and the paid gift 2 must be loaded before the panel opens, or its lists
        // lack those rows.
        RoomSocketTest.idleUntil(() -> BackpackManager.getInstance().getGiftById(301) != null && GiftManager.getInstance().findGiftById(2) != null);
        VoiceMainFragment main = RoomSocketTest.mainFragment(voice);
        long received = lily.received;

        main.showGiftPanel(true, VoiceRoom.getInstance().getAnchorWithPhoneNo(1));
        RoomSocketTest.idle();
        View panel = LiveRoomTest.find(main.getChildFragmentManager(), VoiceGiftPanelDF.class).getView();
        tapPropsTab(panel);
        // The matching row is the GiftListAdapter position holding gift 301. click lays it out and
        // taps it, then gift_send sends one.
        RoomSocketTest.click(panel, (list, i) -> list instanceof GiftListAdapter && ((GiftListAdapter) list).getGift(i) != null
                && ((GiftListAdapter) list).getGift(i).getGiftId() == 301);
        panel.findViewById(R.id.gift_send).performClick();

        // The voice frame's bytes are read as text, which must hold "nIndex":301.
        assertTrue(new String(seenByLily(RoomServer.VOICE_PROPERTY_USED)).contains("\"nIndex\":301"));
        Gift gift = (Gift) room.await(60048).getArg1();
        assertEquals(301, gift.getGiftId());
        assertEquals(lily.idx, gift.getToUseList().get(0).getToIdx());
        assertEquals(1, (int) state.backpack(me.idx).get(301));
        assertEquals(received + 20, lily.received);
        await(() -> BackpackManager.getInstance().getGiftById(301).getSurplusNum() == 1);
        // Lily's seat's cash must reach 20, the value of the one prop sent.
        await(() -> VoiceRoom.getInstance().getAnchorWithId(lily.idx).getCash() == 20); // her seat's charm
        voice.destroy();
    }

    @Test
    public void aCocosGiftIsPaidAndShownInTheLiveRoom() throws Exception {
        RoomActivity live = openLilysRoom();
        // Coins and received are read before sending, so the checks use differences: 100 less for
        // the viewer and 100 more for Lily.
        long coins = me.coins, received = lily.received;
        LiveRoomTest.sendGift(live, "飞碟", 1);

        assertEquals(501, ByteReader.readInt(seenByLily(RoomServer.CMD_GIFT), 36));
        assertEquals(coins - 100, me.coins);
        assertEquals(received + 100, lily.received);
        View shown = live.findViewById(R.id.gift_container);
        await(() -> LiveRoomTest.texts(shown).contains("小林|Lily主播|x1|"));
        await(() -> lastChat(live) != null && lastChat(live).getGiftId() == 501); // the line its cartoon adds
    }
}
