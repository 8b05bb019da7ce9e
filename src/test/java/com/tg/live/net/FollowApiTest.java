/*
 * Signs the viewer in against ApiServer and follows, then unfollows, another account through
 * FollowApi, checking both FollowManager and the server's state. It then opens the fans and
 * follows screens and reads the first row of each. answer reduces each request's Observable to a
 * string, and shown waits for a list, then measures and lays it out so its rows exist as child
 * views.
 */
package com.tg.live.net;

import static org.junit.Assert.assertEquals;
import static standin.MainLooper.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.manager.FollowManager;
import com.tg.live.ui.activity.MeFansActivity;
import com.tg.live.ui.activity.MeFollowActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import standin.ApiServer;
import standin.ApiState;

@RunWith(RobolectricTestRunner.class)
public class FollowApiTest {

    private ApiServer api;
    private ApiState.Account me;

    @Before
    public void signIn() throws Exception {
        api = ApiServer.start();
        api.pointApp();
        // The account's stored password hash logs it in, and the idx and token that come back go
        // into the app's user info for the requests that follow.
        me = api.state.login(api.state.findByName("viewer"), api.state.findByName("viewer").passwordHash);
        AppHolder.getInstance().userInfo.setIdx(me.idx);
        AppHolder.getInstance().userInfo.setToken(me.token);
    }

    @After
    public void stop() {
        api.stop();
    }

    @Test
    public void followsChangeTheStateAndTheFansListShowsTheServersUsers() {
        int mia = api.state.findByName("mia").idx;
        // After the call with 1 the manager reports mia followed, and after the call with 2 it no
        // longer does. The server answers "A00006" to both and drops her from its own follows.
        assertEquals("A00006", answer(FollowApi.follow(mia, 1)));
        assertTrue(FollowManager.getInstance().isFollowing(mia));
        assertEquals("A00006", answer(FollowApi.follow(mia, 2)));
        assertFalse(FollowManager.getInstance().isFollowing(mia));
        assertFalse(me.follows.contains(mia));

        // the lists: Tom follows the viewer, who follows Lily
        RecyclerView fans = shown(Robolectric.setupActivity(MeFansActivity.class), R.id.fans_recyclerView);
        assertEquals("Tom电台", ((TextView) fans.getChildAt(0).findViewById(R.id.name_text)).getText().toString());
        // The follows list is loaded explicitly and awaited to one entry before MeFollowActivity
        // is opened.
        FollowManager.getInstance().loadFollows(me.idx);
        await(() -> FollowManager.getInstance().getFollowList().size() == 1);
        RecyclerView follows = shown(Robolectric.setupActivity(MeFollowActivity.class), R.id.follow_collect_recyclerView);
        assertEquals("Lily主播", ((TextView) follows.getChildAt(0).findViewById(R.id.nickname_view)).getText().toString());
    }

    private static RecyclerView shown(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        await(() -> list.getAdapter().getItemCount() == 1);
        // measure(0, 0) passes two UNSPECIFIED specs. The fixed 480 by 800 layout then makes the
        // RecyclerView create its visible rows, which getChildAt reads.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static String answer(Observable<String> request) {
        AtomicReference<String> answer = new AtomicReference<>();
        // A failure is stored as "error: " plus its message, so the await ends either way and the
        // string comparison shows the error.
        request.subscribe(answer::set, e -> answer.set("error: " + e.getMessage()));
        await(() -> answer.get() != null);
        return answer.get();
    }
}
