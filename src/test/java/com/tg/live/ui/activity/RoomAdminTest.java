/*
 * Checks features that reach a live room through the room server: the paid portal barrage between
 * rooms and its queue, the anchor's rank strip, and a room admin's actions on a user's card. A
 * LiveRoomTest instance supplies the servers, the login and the opened rooms. The Peer tom calls
 * the room server directly, and his charges are read off the shared ApiState. Card actions go
 * through RoomSocketTest.chooseOnCard, and their dialogs are accepted with confirm.
 */
package com.tg.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static standin.MainLooper.await;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.manager.LoginHelper;
import com.tg.live.manager.UserManager;
import com.tg.live.net.socket.RoomSocketTest;
import com.tg.live.third.login.LoginParams;
import com.tg.live.ui.fragment.QuickRankDialogFragment;
import com.tg.live.ui.fragment.SuperManageFragment;
import com.tg.live.ui.view.SlideSwitch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import standin.ApiState;
import standin.Peer;
import standin.Screen;

/** What the room server answers in a live room: the portal barrage (投递), the anchor's rank strip and a room admin's menu on a user's card. */
@RunWith(RobolectricTestRunner.class)
public class RoomAdminTest {

    /** The stand-in servers, the viewer logged in and his live rooms opened from the hot list. */
    private final LiveRoomTest rooms = new LiveRoomTest();
    /** Tom, another user, on the room server. */
    private Peer tom;
    private ApiState.Account mia;

    @Before
    public void start() throws Exception {
        // LiveRoomTest.start runs first, because the room server's port exists only once the
        // server is up.
        rooms.start();
        // tom connects to the same room server that the app uses.
        tom = new Peer(rooms.rooms.port(), "tom");
        mia = rooms.api.state.findByName("mia");
    }

    @After
    public void stop() throws Exception {
        // tom's connection closes before the servers stop.
        tom.close();
        rooms.stop();
    }

    /**
     * The first idle lets the dialog show, the click accepts it, and the second idle lets its
     * result run. The latest dialog must be an AlertDialog.
     */
    private static void confirm() {
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aPortalFromLilysRoomShowsInMiasAndTakesTheViewerThere() throws Exception {
        // The viewer watches Mia's room while tom sends from Lily's room.
        RoomActivity room = rooms.openFromHotList("米娅");
        ApiState.Account tomsAccount = rooms.api.state.findByName("tom");
        long coins = tomsAccount.coins;
        // tom enters Lily's room through call, which names onEnterRoomSuccess as its answer.
        tom.call("onEnterRoomSuccess", "enterRoom", rooms.api.state.roomOf(rooms.lily.idx).roomId, "", false, false, 0);
        tom.call("onShowBroadcastContent", "sendTransfer", "来Lily的直播间", rooms.lily.idx);
        // The server charges 1000 coins for a portal, and the check runs right after the call.
        assertEquals(coins - 1000, tomsAccount.coins);

        ViewGroup door = room.findViewById(R.id.trans_door_view);
        // The door view gets a child once the portal reaches Mia's room.
        await(() -> door.getChildCount() > 0);
        Screen.shown(door, "来Lily的直播间");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the app's double-tap guard
        door.getChildAt(0).performClick();
        // This accepts the dialog that asks to go to Lily's room.
        confirm();
        // The room name held by UserManager changes to Lily's room once the viewer has moved
        // there.
        await(() -> "Lily的直播间".equals(UserManager.getInstance().getRoomName()));

        // the viewer's own 投递 from Lily's room: the input opened, the barrage on, its button tapped from 房间 through 喇叭 to 传送门
        room.findViewById(R.id.iv_public_talk).performClick();
        ((SlideSwitch) room.findViewById(R.id.ss_switch)).toggle();
        // Idling lets the switched input show its type button before it is tapped.
        ShadowLooper.idleMainLooper();
        Screen.tap(room.getWindow().getDecorView(), "房间");
        Screen.tap(room.getWindow().getDecorView(), "喇叭");
        Screen.shown(room.getWindow().getDecorView(), "传送门");
        // The balance is taken before the viewer's own portal, which must cost 1000 coins as tom's
        // did.
        long mine = rooms.me.coins;
        ((EditText) room.findViewById(R.id.edit_input)).setText("都来看Lily");
        room.findViewById(R.id.bt_send).performClick();
        await(() -> rooms.me.coins == mine - 1000);
    }

    @Test
    public void aPortalSentWhileTheNextOneIsShownWaitsItsTurn() throws Exception {
        RoomActivity room = rooms.openFromHotList("米娅");
        // tom enters Lily's room, while the viewer stays in Mia's.
        tom.call("onEnterRoomSuccess", "enterRoom", rooms.api.state.roomOf(rooms.lily.idx).roomId, "", false, false, 0);
        ViewGroup door = room.findViewById(R.id.trans_door_view);
        // 3000 coins pay for three portals at 1000 each.
        rooms.api.state.findByName("tom").coins = 3000;
        tom.call("onShowBroadcastContent", "sendTransfer", "第一张", rooms.lily.idx);
        tom.call("onShowBroadcastContent", "sendTransfer", "第二张", rooms.lily.idx);
        // Only the first portal is shown at this point; the second waits behind it.
        await(() -> LiveRoomTest.texts(door).contains("第一张"));
        // settle lets both frames arrive before the clock jumps ahead.
        settle();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS); // the first one's ten seconds
        // Once the first portal's time is up, the second takes its place.
        assertTrue(LiveRoomTest.texts(door).contains("第二张"));

        // The third portal is sent while the second is shown. It must queue behind the second and
        // not replace it.
        tom.call("onShowBroadcastContent", "sendTransfer", "第三张", rooms.lily.idx);
        settle();
        String shown = LiveRoomTest.texts(door);
        assertTrue(shown, shown.contains("第二张") && !shown.contains("第三张"));
        // After another ten seconds the third portal's turn comes.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(LiveRoomTest.texts(door).contains("第三张"));
    }

    /** Runs the main looper for a second, long enough for the room server's frames to come in. */
    private static void settle() {
        // The frames arrive over a socket on other threads, so the looper is idled over and over
        // for one second of wall-clock time and not just once.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.yield()) {
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void theAnchorsRankStripShowsHerPlaceAndOpensTheQuickRank() {
        RoomActivity room = rooms.openFromHotList("米娅");
        // The trailing "|" means the whole text of a TextView must be "三小时榜第2名".
        await(() -> LiveRoomTest.texts(room.getWindow().getDecorView()).contains("三小时榜第2名|"));
        Screen.shown(room.getWindow().getDecorView(), "三小时榜第2名");
        room.findViewById(R.id.quick_ranking).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(LiveRoomTest.find(room.getSupportFragmentManager(), QuickRankDialogFragment.class));
    }

    @Test
    public void anAdminsCardMenuInvitesToTheMicShowsAUsersAddressesAndTakesTheAnchorOff() throws Exception {
        int miaRoom = rooms.api.state.roomOf(mia.idx).roomId;
        // The viewer is made an admin of Mia's room and given level 130. The new login picks the
        // level up, and the wait confirms it.
        rooms.api.state.setAdmin(miaRoom, rooms.me.idx, true);
        rooms.me.level = 130;
        new LoginHelper(null).onLoginInfo(new LoginParams(0, "viewer", "123456"));
        await(() -> AppHolder.getInstance().getUserInfo().getLevel() == 130);
        RoomActivity room = rooms.openFromHotList("米娅");
        int tomsIdx = rooms.api.state.findByName("tom").idx;
        RecyclerView users = room.findViewById(R.id.recycler_room_user);
        // The count is taken before tom enters, so the wait sees the list grow when he does.
        int listed = users.getAdapter().getItemCount();
        tom.call("onEnterRoomSuccess", "enterRoom", miaRoom, "", false, false, 0);
        await(() -> users.getAdapter().getItemCount() > listed);

        RoomSocketTest.chooseOnCard(room, tomsIdx, R.id.invite_live);
        confirm();
        // The invitation to the mic succeeded when its toast text appears.
        await(() -> room.getString(R.string.live_invite_success).equals(ShadowToast.getTextOfLatestToast()));

        RoomSocketTest.chooseOnCard(room, tomsIdx, R.id.menu_super_manager_box);
        await(() -> LiveRoomTest.find(room.getSupportFragmentManager(), SuperManageFragment.class) != null);
        await(() -> LiveRoomTest.texts(LiveRoomTest.find(room.getSupportFragmentManager(), SuperManageFragment.class).requireView()).contains("127.0.0.1"));

        RoomSocketTest.chooseOnCard(room, mia.idx, R.id.menu_off_live);
        confirm();
        // The anchor is taken off: the toast names Mia, and her rtmpAddress in the shared state
        // becomes empty.
        await(() -> room.getString(R.string.off_live_success, "米娅").equals(ShadowToast.getTextOfLatestToast()));
        await(() -> rooms.api.state.roomOf(mia.idx).rtmpAddress.isEmpty());
    }
}
