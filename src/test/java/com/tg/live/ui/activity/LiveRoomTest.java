/*
 * Opens a live room the way a viewer does, from the hot anchor list, and checks what it plays and
 * shows: the anchor's stream, gifts against the coin balance, the gift panel's first tab, the
 * recharge path, quick phrases, the input bar above the keyboard and the guard list. start brings
 * up ApiServer and a RoomServer that shares its ApiState, logs in "viewer" and loads the configs.
 * stop destroys the opened room and closes both servers. RoomAdminTest and RoomCarTest hold an
 * instance of this class, call start and stop themselves, and reuse its public fields and helpers.
 * The Account objects taken from api.state are read directly, so server-side changes to coins show
 * up without a request.
 */
package com.tg.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.MainLooper.await;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.base.JsInjection;
import com.tg.live.entity.Chat;
import com.tg.live.entity.TxPlayerHolder;
import com.tg.live.manager.ConfigManager;
import com.tg.live.manager.LiveGiftManager;
import com.tg.live.manager.LoginHelper;
import com.tg.live.third.login.LoginParams;
import com.tg.live.ui.df.GuardRankDF;
import com.tg.live.ui.fragment.HotAnchorFragment;
import com.tg.live.ui.fragment.RtmpVideoFragment;
import com.tg.live.ui.fragment.TopLayerFragment;
import com.tg.live.ui.view.GiftPanelDF;
import com.tg.live.ui.view.QuickRechargeView;
import com.tg.live.util.ClickGuard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import standin.ApiServer;
import standin.ApiState;
import standin.RoomServer;
import standin.Screen;

/** The live room as a viewer opens it from the home page's hot list, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    /**
     * These fields are public so the classes that wrap this test can reach the servers and their
     * state.
     */
    public ApiServer api;
    public RoomServer rooms;
    /**
     * The controller is kept so stop can destroy the room that openFromHotList opened; it stays
     * null when no room was opened.
     */
    private ActivityController<RoomActivity> live;
    /**
     * These are the live Account objects from the shared state, so their coins and received change
     * as the servers handle gifts.
     */
    ApiState.Account me, lily;

    @Before
    public void start() throws Exception {
        // the tap guard's last taps belong to the previous test's run of the app
        for (String last : new String[]{"lastClick", "lastDialog"}) {
            Field field = ClickGuard.class.getDeclaredField(last);
            field.setAccessible(true);
            // The fields are static, which is why setLong takes null as the instance.
            field.setLong(null, 0);
        }
        api = ApiServer.start();
        rooms = new RoomServer(api.state).start();
        api.pointApp();
        me = api.state.findByName("viewer");
        lily = api.state.findByName("lily");
        // The login runs asynchronously, and a userIdx above zero marks it done.
        new LoginHelper(null).onLoginInfo(new LoginParams(0, "viewer", "123456"));
        await(() -> AppHolder.getInstance().getUserIdx() > 0);
        // as the home page does on start: the settings, then the gift catalogue and its activities
        ConfigManager.getInstance().loadAllConfigs();
        // A non-empty ad list marks the gift catalogue as loaded; the first-tab test waits for the
        // same list to become empty.
        await(() -> !LiveGiftManager.getInstance().getAdList().isEmpty());
    }

    @After
    public void stop() throws Exception {
        if (live != null) {
            live.destroy();
        }
        // currentRoom is static, so it is cleared here and does not carry into the next test.
        AppHolder.currentRoom = null;
        rooms.close();
        api.stop();
    }

    /** Taps the anchor's row on the hot list, opens the room it starts and waits for the anchor in its header. */
    public RoomActivity openFromHotList(String anchor) {
        // A bare FragmentActivity hosts the HotAnchorFragment, and commitNow gives the fragment
        // its view immediately.
        FragmentActivity home = Robolectric.setupActivity(FragmentActivity.class);
        HotAnchorFragment hot = new HotAnchorFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, hot).commitNow();
        RecyclerView list = hot.getView().findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() >= 2);
        // Robolectric does not lay out this list by itself. Without the fixed 480 by 1600 layout
        // the RecyclerView has no children to find or tap.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        // Every row whose nickname equals the anchor's is clicked. If none matches, nothing is
        // started and getNextStartedActivity returns null.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView nick = list.getChildAt(i).findViewById(R.id.nickname);
            if (nick != null && anchor.contentEquals(nick.getText())) {
                list.getChildAt(i).performClick();
            }
        }
        Intent opened = shadowOf(home).getNextStartedActivity();
        // setup takes the room through create, start and resume; the controller is kept in live
        // for stop.
        live = Robolectric.buildActivity(RoomActivity.class, opened).setup();
        TextView header = live.get().findViewById(R.id.tv_name);
        // The header shows the anchor's name only after the room's data has arrived, so this wait
        // marks the room as entered.
        await(() -> anchor.contentEquals(header.getText()));
        return live.get();
    }

    /**
     * Searches depth first and returns the first fragment of the type, or null.
     * executePendingTransactions comes first so that fragments just committed, such as a dialog
     * shown by a click, are included. Only fragments that have a host are searched for children,
     * because getChildFragmentManager throws on an unattached fragment.
     */
    public static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        fm.executePendingTransactions();
        for (Fragment f : fm.getFragments()) {
            T found = type.isInstance(f) ? type.cast(f) : f.getHost() != null ? find(f.getChildFragmentManager(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list item (a list's child) that shows the text. */
    public static View item(View view, String text) {
        // An exact text match returns the TextView itself. When the match lies under a
        // RecyclerView, the RecyclerView's direct child that holds it is returned instead, so a
        // click lands on the whole row, for example the gift cell that shows "玫瑰".
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = item(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return view instanceof RecyclerView ? ((ViewGroup) view).getChildAt(i) : found;
            }
        }
        return null;
    }

    /**
     * Gives each TextView's text followed by "|", depth first, so a gift banner reads like
     * "小林|Lily主播|x1|".
     */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** Opens the gift panel, taps the gift as often as asked (1 tap: 1, 2 taps: 9) and sends it. */
    public static GiftPanelDF sendGift(RoomActivity room, String gift, int taps) {
        // A panel left open by an earlier call is reused; the gift button is tapped only when no
        // panel is found.
        GiftPanelDF panel = find(room.getSupportFragmentManager(), GiftPanelDF.class);
        if (panel == null) {
            room.findViewById(R.id.iv_gift).performClick();
            panel = find(room.getSupportFragmentManager(), GiftPanelDF.class);
        }
        View content = panel.getView();
        // The gift grid fills asynchronously, so the search repeats until the gift is shown.
        await(() -> item(content, gift) != null);
        // With taps at 0, the gift already selected is sent without touching the grid.
        for (int i = 0; i < taps; i++) {
            item(content, gift).performClick();
        }
        panel.binding.giftSend.performClick();
        return panel;
    }

    @Test
    public void theRoomShowsItsAnchorAndPlaysTheAnchorsStream() throws Exception {
        RoomActivity room = openFromHotList("Lily主播");
        // The player array is a private field, so it is read by reflection; its first holder is
        // the one checked.
        Field players = RtmpVideoFragment.class.getDeclaredField("mainPlayers");
        players.setAccessible(true);
        TxPlayerHolder player = ((TxPlayerHolder[]) players.get(find(room.getSupportFragmentManager(), RtmpVideoFragment.class)))[0];
        // The room's rtmpAddress in the shared state is the URL the player is expected to get.
        String stream = api.state.roomOf(lily.idx).rtmpAddress;
        await(() -> stream.equals(player.getUrl()));
        assertTrue(player.getTxLivePlayer().isPlaying());
    }

    @Test
    public void giftsReachTheAnchorAndShowWithTheBalance() {
        RoomActivity room = openFromHotList("Lily主播");
        long coins = me.coins, received = lily.received;
        sendGift(room, "玫瑰", 1);
        GiftPanelDF panel = sendGift(room, "棒棒糖", 2);

        // The expected cost is 1 + 9 * 10, one 玫瑰 at 1 coin and nine 棒棒糖 at 10 each: with 1000
        // coins before, 909 are expected. The anchor's received total must rise by the same 91.
        await(() -> me.coins == coins - 1 - 9 * 10);
        assertEquals(received + 1 + 9 * 10, lily.received);
        // The panel's coin label must show the balance the server now holds.
        await(() -> String.valueOf(me.coins).contentEquals(panel.binding.tvCoin.getText()));
        View shown = room.findViewById(R.id.gift_container);
        // Each gift banner shows the sender, the anchor and the count, so both the x1 gift and the
        // x9 gift must appear.
        await(() -> texts(shown).contains("小林|Lily主播|x1|") && texts(shown).contains("小林|Lily主播|x9|"));
    }

    @Test
    public void theGiftPanelOpensOnItsFirstTabWhileNoGiftActivityRuns() {
        // the activity ends: the catalogue has no activity tab for the panel to open on
        api.state.giftTabs.get(3).activity = false;
        // Reloading the configs makes the app see the changed catalogue. The wait then lasts until
        // the ad list is empty.
        ConfigManager.getInstance().loadAllConfigs();
        await(() -> LiveGiftManager.getInstance().getAdList().isEmpty());
        RoomActivity room = openFromHotList("Lily主播");
        long received = lily.received;
        sendGift(room, "玫瑰", 0); // the panel opens on its first tab, its first gift chosen
        await(() -> lily.received == received + 1);
    }

    @Test
    public void aGiftBeyondTheCoinsAsksToRechargeAndTheRechargeEndsUnpaid() {
        RoomActivity room = openFromHotList("Lily主播");
        long coins = me.coins;
        // Two taps send 9 of the 跑车, which costs more than the viewer's coins and should bring up
        // a dialog.
        sendGift(room, "跑车", 2);
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the user reads it: a dialog only so soon after another is refused
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the click lets the recharge fragment be added before it is searched for.
        ShadowLooper.idleMainLooper();

        QuickRechargeView recharge = find(room.getSupportFragmentManager(), QuickRechargeView.class);
        // The WebView is the first child of the R.id.webView container, not the container itself.
        WebView page = (WebView) ((ViewGroup) recharge.getView().findViewById(R.id.webView)).getChildAt(0);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(api.baseUrl()));
        // the pay page hands its order to the app's pay code, which finds no WeChat to pay with
        ((JsInjection) shadowOf(page).getJavascriptInterface("android")).onPay(1, "{}");
        await(() -> room.getString(R.string.register_weixin_fail).equals(ShadowToast.getTextOfLatestToast()));
        // The payment never went through, so the balance must be the one from before the gift.
        assertEquals(coins, me.coins);
    }

    @Test
    public void aQuickMessageTappedIsSaidInTheRoom() {
        RoomActivity room = openFromHotList("Lily主播");
        // The first quick phrase comes from the shared state. Idling the looper lets the room show
        // its phrases before Screen.tap looks for one.
        String phrase = api.state.quickPhrases.get(0);
        ShadowLooper.idleMainLooper();
        Screen.tap(room.getWindow().getDecorView(), phrase);
        ListView chat = room.findViewById(R.id.recycler_message);
        // The adapter can still be null or empty at first, so the wait checks both before it reads
        // the last chat item.
        await(() -> chat.getAdapter() != null && chat.getAdapter().getCount() > 0
                && ((Chat) chat.getAdapter().getItem(chat.getAdapter().getCount() - 1)).getContent().contains(phrase));
    }

    @Test
    public void theChatKeyboardLiftsTheInputBarInARoomWhoseAnchorHasNoWish() {
        RoomActivity room = openFromHotList("Lily主播");
        TopLayerFragment top = find(room.getSupportFragmentManager(), TopLayerFragment.class);
        top.onSoftKeyboard(true, 600); // as SoftKeyboardWatcher tells it when the chat keyboard opens
        View bar = room.findViewById(R.id.layout_bottom);
        // The bottom margin must equal the 600 given as the keyboard height.
        assertEquals(600, ((ViewGroup.MarginLayoutParams) bar.getLayoutParams()).bottomMargin);
    }

    @Test
    public void theGuardSeatOpensTheAnchorsGuards() {
        RoomActivity room = openFromHotList("Lily主播");
        room.findViewById(R.id.guard_seat).performClick();
        GuardRankDF guards = find(room.getSupportFragmentManager(), GuardRankDF.class);
        assertNotNull(guards);
        // The viewer's nickname 小林 is expected in the guard list once the dialog's view exists.
        await(() -> guards.getView() != null && texts(guards.getView()).contains("小林|"));
    }
}
