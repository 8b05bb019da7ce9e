/*
 * Two end-to-end tests on HomeActivity's me tab, run at a height of 1000dp so that menu rows up to
 * position 7 are laid out and have holders. The first test signs in through LoginHelper and then
 * checks the page's ID and nickname, a red dot on menu row 2 after a system notice is saved, the
 * screens that three menu rows start, and the search button. The second signs in as the anchor
 * lily and has a raw socket join her room as a viewer. It then starts a live show from menu row 5,
 * receives a chat and a gift from that viewer, and ends the show on its summary.
 */
package com.tg.live.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.entity.Chat;
import com.tg.live.entity.LiveParameter;
import com.tg.live.im.db.ChatMessageManager;
import com.tg.live.im.entity.SystemNotice;
import com.tg.live.manager.LoginHelper;
import com.tg.live.manager.WishManager;
import com.tg.live.third.login.LoginParams;
import com.tg.live.ui.activity.HomeActivity;
import com.tg.live.ui.activity.MessageActivity;
import com.tg.live.ui.activity.RechargeActivity;
import com.tg.live.ui.activity.SearchActivity;
import com.tg.live.ui.activity.RoomActivity;
import com.tg.live.ui.activity.SettingActivity;
import com.tg.live.util.ByteReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.Socket;

import standin.ApiServer;
import standin.ApiState;
import standin.MainLooper;
import standin.RoomServer;
import standin.Screen;

/** The me page of the home screen: the logged-in user, the messages red dot and the menu's screens; the home search button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MeFragmentTest {

    @Test
    public void showsTheUserAndItsMenuOpensSettingsRechargeAndMessages() throws Exception {
        ApiServer api = ApiServer.start();
        RoomServer server = new RoomServer().start();
        try {
            api.pointApp();
            // This RoomServer is built without api.state, so user 10001 is added to it directly,
            // and the page must later show ID:10001 and the nickname 小林.
            server.addUser(10001, "viewer", "123456", "小林", 0);
            // The sign-in runs without an activity, and the wait below holds until the user info
            // carries the name.
            new LoginHelper(null).onLoginInfo(new LoginParams(0, "viewer", "123456"));
            MainLooper.await(() -> "viewer".equals(AppHolder.getInstance().getUserInfo().getUserName()));
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            MeFragment me = null;
            // The loop keeps the last MeFragment among the manager's fragments; if there is none,
            // me stays null and the test fails at getView.
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                me = f instanceof MeFragment ? (MeFragment) f : me;
            }
            // The child at index 3 of the tab strip's first child is clicked, and the me page's
            // views are read after that.
            ViewGroup tabs = home.findViewById(R.id.main_tab_layout);
            ((ViewGroup) tabs.getChildAt(0)).getChildAt(3).performClick();
            View page = me.getView();
            TextView idx = page.findViewById(R.id.user_idx);
            // The ID text is filled in later, so it is awaited before it is compared.
            MainLooper.await(() -> idx.getText().length() > 0);
            assertEquals("ID:10001", idx.getText().toString());
            assertEquals("小林", ((TextView) page.findViewById(R.id.user_nick)).getText().toString());

            RecyclerView menu = page.findViewById(R.id.item_recycler_view);
            // Saving a new SystemNotice must make the dot visible on menu row 2, the row that
            // later opens MessageActivity.
            ChatMessageManager.getInstance().saveSystemNotice(new SystemNotice());
            MainLooper.await(() -> menu.findViewHolderForAdapterPosition(2) != null
                    && menu.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_dot).getVisibility() == View.VISIBLE);

            while (shadowOf(home).getNextStartedActivity() != null) ;
            // Intents started earlier are drained first, so each check reads the intent of its own
            // click; rows 7, 1 and 2 must start the settings, recharge and message screens, in
            // that order.
            Class<?>[] opened = {SettingActivity.class, RechargeActivity.class, MessageActivity.class};
            int[] positions = {7, 1, 2};
            for (int i = 0; i < positions.length; i++) {
                menu.findViewHolderForAdapterPosition(positions[i]).itemView.performClick();
                assertEquals(opened[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            }

            // the home page's search button opens the search at once for a signed-in user
            home.findViewById(R.id.search_button).performClick();
            assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.close();
            api.stop();
        }
    }

    @Test
    public void theAnchorGoesLiveSeesAViewersChatAndGiftAndEndsWithTheSummary() throws Exception {
        ApiServer api = ApiServer.start();
        RoomServer server = new RoomServer(api.state).start();
        // The Socket acts as a viewer's client and is closed by try-with-resources, while both
        // servers are closed in finally.
        try (Socket viewer = new Socket(InetAddress.getLoopbackAddress(), server.port())) {
            api.pointApp();
            ApiState.Account lily = api.state.findByName("lily");
            int roomId = api.state.roomOf(lily.idx).roomId;
            // Camera and audio permissions are granted up front, before the show is started.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            AppHolder.isFirstLaunch = false; // as after the splash
            new LoginHelper(null).onLoginInfo(new LoginParams(0, "lily", "123456"));
            MainLooper.await(() -> "lily".equals(AppHolder.getInstance().getUserInfo().getUserName()));
            // The 10 s read timeout makes the frame loops below throw instead of hanging if the
            // expected frame never arrives.
            viewer.setSoTimeout(10000);
            DataInputStream in = new DataInputStream(viewer.getInputStream());
            RoomServer.writeFrame(viewer.getOutputStream(), RoomServer.encode("login", "viewer", "123456", 0));
            // The viewer logs in and enters Lily's room by id, and then frames are read and
            // skipped until onEnterRoomSuccess arrives.
            RoomServer.writeFrame(viewer.getOutputStream(), RoomServer.encode("enterRoom", roomId, "", true, false, lily.idx));
            while (!new RoomServer.Fields(RoomServer.readFrame(in)).string().equals("onEnterRoomSuccess")) ;

            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            ((ViewGroup) ((ViewGroup) home.findViewById(R.id.main_tab_layout)).getChildAt(0)).getChildAt(3).performClick();
            RecyclerView menu = home.findViewById(R.id.item_recycler_view);
            // Row 5 is awaited, earlier intents are drained, and then the row is clicked; the
            // intent it starts builds the RoomActivity.
            MainLooper.await(() -> menu.findViewHolderForAdapterPosition(5) != null);
            while (shadowOf(home).getNextStartedActivity() != null) ;
            menu.findViewHolderForAdapterPosition(5).itemView.performClick();
            RoomActivity room = Robolectric.buildActivity(RoomActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
            FragmentManager fragments = room.getSupportFragmentManager();
            // The test waits until both the preview dialog exists and WishManager holds lily as
            // the anchor.
            MainLooper.await(() -> fragments.findFragmentByTag("LiveDialogFragment") != null && WishManager.getInstance().getAnchorIdx() == lily.idx);
            View preview = fragments.findFragmentByTag("LiveDialogFragment").getView();
            preview.findViewById(R.id.moments).performClick(); // no share before the show
            // Tapping 开始直播 begins the show, and getInitDone marks the point at which the test goes
            // on.
            Screen.tap(preview, "开始直播");
            MainLooper.await(() -> AppHolder.getInstance().getInitDone());

            String shown = "";
            while (!shown.startsWith(LiveParameter.getInstance().getSzRtmp() + "/")) { // the show the anchor pushes begins
                RoomServer.Fields frame = new RoomServer.Fields(RoomServer.readFrame(in));
                // Only onDefaultMessage frames whose integer equals this value are read for the
                // address, taking the string that ByteReader.readString returns for the frame's
                // bytes with arguments 8 and 256.
                if (frame.string().equals("onDefaultMessage") && frame.integer() == 268538978) {
                    shown = ByteReader.readString(frame.bytes(), 8, 256);
                }
            }
            // The chat and the gift are sent only after the show has begun, so the room is live
            // when they arrive.
            RoomServer.writeFrame(viewer.getOutputStream(), RoomServer.encode("sendPhoneChat", 0, "主播好！", lily.idx));
            RoomServer.writeFrame(viewer.getOutputStream(), RoomServer.encode("sendGift", 2, lily.idx, 1));
            ListView chat = room.findViewById(R.id.recycler_message);
            // The last chat row is checked, since other rows may come before the viewer's message.
            MainLooper.await(() -> chat.getAdapter() != null && chat.getAdapter().getCount() > 0
                    && ((Chat) chat.getAdapter().getItem(chat.getAdapter().getCount() - 1)).getContent().contains("主播好！"));

            // Closing first asks for confirmation, and the positive button of that AlertDialog
            // ends the show.
            room.findViewById(R.id.iv_close).performClick();
            MainLooper.await(() -> fragments.findFragmentByTag("EndLiveConfirmDialogFragment") != null);
            ((AlertDialog) ((DialogFragment) fragments.findFragmentByTag("EndLiveConfirmDialogFragment")).getDialog())
                    .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            MainLooper.await(() -> fragments.findFragmentByTag("EndLiveFragment") != null);
            View end = fragments.findFragmentByTag("EndLiveFragment").getView();
            assertEquals("10", ((TextView) end.findViewById(R.id.tv_cash)).getText().toString()); // the viewer's gift
            // The one socket viewer joined, so the viewer count shows 1.
            assertEquals("1", ((TextView) end.findViewById(R.id.tv_user_count)).getText().toString());
        } finally {
            server.close();
            api.stop();
        }
    }
}
