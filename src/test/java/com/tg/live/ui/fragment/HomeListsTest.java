/*
 * Robolectric tests that start an ApiServer before each test, call pointApp on it, and stop it
 * after the test. Each test hosts a home-list fragment in a new FragmentActivity through list().
 * It then waits on the main looper until the adapter holds the expected number of items. Some
 * tests also lay out the RecyclerView, so that rows are bound and their text views can be read.
 * One test adds rooms to the server state to force paging, and another also starts a RoomServer
 * and logs in first.
 */
package com.tg.live.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.MainLooper.await;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.manager.LoginHelper;
import com.tg.live.third.login.LoginParams;
import com.tg.live.ui.module.home.activity.RankActivity;
import com.tg.live.ui.module.home.fragment.VoiceSortFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ApiServer;
import standin.RoomServer;
import standin.Screen;

@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {

    private ApiServer api;

    @Before
    public void startServer() throws Exception {
        api = ApiServer.start();
        api.pointApp();
    }

    @After
    public void stop() {
        // Runs after every test, including failed ones, so the next test begins with a server from
        // a new start().
        api.stop();
    }

    @Test
    public void hotAndVoiceListsShowTheServersRooms() {
        // the hot list: the two live rooms, most watched first, pinned at the head and listed
        RecyclerView hot = list(new HotAnchorFragment(), R.id.recycler_view);
        // the home ads may come first and take a row of their own
        await(() -> hot.getAdapter().getItemCount() >= 2
                && ((RecyclerView) hot.getRootView().findViewById(R.id.anchor_recycler)).getAdapter().getItemCount() == 2);
        // Unspecified measure specs followed by a 480x1600 layout make the RecyclerView create and
        // bind rows; getChildAt sees only laid-out rows.
        hot.measure(0, 0);
        hot.layout(0, 0, 480, 1600);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < hot.getChildCount(); i++) {
            // Each row is searched for both ids; rows that lack them give null and are skipped.
            for (int id : new int[]{R.id.nickname, R.id.family}) {
                TextView text = hot.getChildAt(i).findViewById(id);
                if (text != null) texts.append(text.getText()).append('|');
            }
        }
        // The collected text is the failure message, and the trailing '|' makes each name match
        // whole rather than as a prefix.
        assertTrue(texts.toString(), texts.indexOf("Lily主播|") >= 0 && texts.indexOf("米娅唱歌|") >= 0);

        // the voice rooms of the first voice part
        RecyclerView voice = list(new VoiceSortFragment(), R.id.content_list);
        await(() -> voice.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, voice.getVisibility());
    }

    @Test
    public void theVoiceListLoadsItsNextPageAtTheEnd() {
        // The 25 rooms opened here plus one room already in the state give the 26 items awaited
        // below.
        int mia = api.state.findByName("mia").idx;
        for (int i = 0; i < 25; i++) {
            api.state.openRoom(mia, "米娅电台" + i, 1, true);
        }
        RecyclerView voice = list(new VoiceSortFragment(), R.id.content_list);
        await(() -> voice.getAdapter().getItemCount() == 20);
        // An exact 480x200 size fits only a few rows, so the scroll has somewhere to go.
        voice.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        voice.layout(0, 0, 480, 200);
        // Scrolling far past the end brings the last row of the 20-item first page into view.
        voice.scrollBy(0, 100000);
        // the rest of the 26 rooms is added below the first page
        await(() -> voice.getAdapter().getItemCount() == 26);
    }

    @Test
    public void theFollowPageShowsAFollowedAnchorsRoomAndOpensTheRankings() throws Exception {
        // The RoomServer shares api.state, and the finally block closes it even when an assertion
        // fails.
        RoomServer rooms = new RoomServer(api.state).start();
        try {
            // the seed's viewer follows Lily, whose live room is on
            new LoginHelper(null).onLoginInfo(new LoginParams(0, "viewer", "123456"));
            // Login finishes asynchronously, so the fragment is created only once AppHolder
            // reports the viewer's user name.
            await(() -> "viewer".equals(AppHolder.getInstance().getUserInfo().getUserName()));
            RecyclerView follow = list(new FollowFragment(), R.id.recycler_view);
            await(() -> follow.getAdapter().getItemCount() == 1 && follow.getAdapter().getItemViewType(0) == 0);
            // Tapping the text should start an activity; the shadow's getNextStartedActivity
            // returns that activity's intent.
            Screen.tap(follow.getRootView(), "排行榜");
            assertEquals(RankActivity.class.getName(), shadowOf((FragmentActivity) follow.getContext())
                    .getNextStartedActivity().getComponent().getClassName());
            follow.measure(0, 0);
            follow.layout(0, 0, 480, 800);
            View row = follow.getChildAt(0);
            assertEquals("Lily主播", ((TextView) row.findViewById(R.id.nickname)).getText().toString());
            assertEquals("Lily的直播间", ((TextView) row.findViewById(R.id.family)).getText().toString());
            assertEquals("128", ((TextView) row.findViewById(R.id.audience)).getText().toString());
        } finally {
            rooms.close();
        }
    }

    /**
     * setupActivity drives the host to resumed, and commitNow adds the fragment synchronously, so
     * getView is non-null when the lookup runs.
     */
    private static RecyclerView list(Fragment fragment, int listId) {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView().findViewById(listId);
    }
}
