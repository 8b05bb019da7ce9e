/*
 * Checks the user card that the fans page opens for an avatar, with its data coming from the API
 * server. The card should show the server's name, introduction and fan count, follow the user on
 * tap, copy the user's id and start the report page. Before each test, the viewer account is
 * logged in directly on the server state, and its idx and token are copied into the app holder so
 * the app's requests run as that account. After each test the server is stopped. The report page
 * is then built from the captured intent, and submitting it adds one suggestion on the server.
 */
package com.tg.live.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.MainLooper.await;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.manager.FollowManager;
import com.tg.live.ui.activity.MeFansActivity;
import com.tg.live.ui.activity.ReportActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ApiServer;
import standin.Screen;
import standin.ApiState;

@RunWith(RobolectricTestRunner.class)
public class UserDialogFragmentTest {

    private ApiServer api;
    private ApiState.Account me;

    @Before
    public void signIn() throws Exception {
        api = ApiServer.start();
        api.pointApp();
        // The login is done on the server state, with no login screen; the account it returns
        // holds the token the app needs.
        me = api.state.login(api.state.findByName("viewer"), api.state.findByName("viewer").passwordHash);
        AppHolder.getInstance().userInfo.setIdx(me.idx);
        AppHolder.getInstance().userInfo.setToken(me.token);
    }

    @After
    public void stop() {
        api.stop();
    }

    @Test
    public void cardShowsTheServersUserAndFollowsFromIt() {
        ApiState.Account mia = api.state.findByName("mia");
        mia.title = "每晚八点唱歌";
        // Another account follows this one first, so the card's fan count reads one.
        api.state.follow(api.state.findByName("tom").idx, mia.idx, true);

        MeFansActivity activity = Robolectric.setupActivity(MeFansActivity.class);
        activity.onAvatarClick(mia.idx);
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog_user_fragment") != null);
        View card = activity.getSupportFragmentManager().findFragmentByTag("dialog_user_fragment").getView();
        TextView follow = card.findViewById(R.id.tv_follow);
        // The card's fields fill in only when the server answers, so the test waits for a
        // non-empty name before it compares any field.
        await(() -> text(card, R.id.tv_name).length() > 0);
        assertEquals("米娅", text(card, R.id.tv_name));
        assertEquals("每晚八点唱歌", text(card, R.id.card_introduction));
        assertEquals("1人", text(card, R.id.tv_fans));
        assertEquals("+关注", follow.getText().toString());
        assertTrue(follow.isEnabled());

        // The tap fails unless the word shows, has a size and is not covered by another view.
        Screen.tap(card, "+关注");
        await(() -> "已关注".equals(follow.getText().toString()));
        // Once the card shows the user as followed, the button is disabled, and both the local
        // follow manager and the server's follow list hold the user.
        assertFalse(follow.isEnabled());
        assertTrue(FollowManager.getInstance().isFollowing(mia.idx));
        assertTrue(me.follows.contains(mia.idx));

        assertFalse(card.findViewById(R.id.tv_at).isEnabled());
        card.findViewById(R.id.iv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the user's idx, as decimal text, on the clipboard.
        assertEquals(String.valueOf(mia.idx), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        card.findViewById(R.id.iv_police).performClick();
        // The started activity is only recorded, so its intent is taken here and launched by hand
        // below.
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog_user_fragment") == null);

        AppHolder.isFirstLaunch = false; // as after the splash, so the page is not restarted from it
        // The report page is built from the captured intent so it receives the same extras the
        // card put in it.
        ReportActivity page = Robolectric.buildActivity(ReportActivity.class, report).setup().get();
        ((EditText) page.findViewById(R.id.et_report)).setText("骚扰");
        page.findViewById(R.id.bt_report).performClick();
        // The page stays open right after the click and finishes only once the server has answered
        // the report.
        assertFalse(page.isFinishing());
        await(page::isFinishing);
        assertEquals(1, api.state.suggestions.size());
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }
}
