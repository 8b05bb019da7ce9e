package com.tg.live.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.im.db.ChatMessageManager;
import com.tg.live.im.entity.SystemNotice;
import com.tg.live.manager.LoginHelper;
import com.tg.live.third.login.LoginParams;
import com.tg.live.ui.activity.HomeActivity;
import com.tg.live.ui.activity.MessageActivity;
import com.tg.live.ui.activity.RechargeActivity;
import com.tg.live.ui.activity.SearchActivity;
import com.tg.live.ui.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.ApiServer;
import standin.MainLooper;
import standin.RoomServer;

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
            server.addUser(10001, "viewer", "123456", "小林", 0);
            new LoginHelper(null).onLoginInfo(new LoginParams(0, "viewer", "123456"));
            MainLooper.await(() -> "viewer".equals(AppHolder.getInstance().getUserInfo().getUserName()));
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            MeFragment me = null;
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                me = f instanceof MeFragment ? (MeFragment) f : me;
            }
            ViewGroup tabs = home.findViewById(R.id.main_tab_layout);
            ((ViewGroup) tabs.getChildAt(0)).getChildAt(3).performClick();
            View page = me.getView();
            TextView idx = page.findViewById(R.id.user_idx);
            MainLooper.await(() -> idx.getText().length() > 0);
            assertEquals("ID:10001", idx.getText().toString());
            assertEquals("小林", ((TextView) page.findViewById(R.id.user_nick)).getText().toString());

            RecyclerView menu = page.findViewById(R.id.item_recycler_view);
            ChatMessageManager.getInstance().saveSystemNotice(new SystemNotice());
            MainLooper.await(() -> menu.findViewHolderForAdapterPosition(2) != null
                    && menu.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_dot).getVisibility() == View.VISIBLE);

            while (shadowOf(home).getNextStartedActivity() != null) ;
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
}
