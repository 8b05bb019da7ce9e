package com.tg.live.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static standin.MainLooper.await;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drip.live.R;
import com.tg.live.ui.module.home.fragment.VoiceSortFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ApiServer;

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
        api.stop();
    }

    @Test
    public void hotAndVoiceListsShowTheServersRooms() {
        // the hot list: the two live rooms, most watched first, pinned at the head and listed
        RecyclerView hot = list(new HotAnchorFragment(), R.id.recycler_view);
        // the home ads may come first and take a row of their own
        await(() -> hot.getAdapter().getItemCount() >= 2
                && ((RecyclerView) hot.getRootView().findViewById(R.id.anchor_recycler)).getAdapter().getItemCount() == 2);
        hot.measure(0, 0);
        hot.layout(0, 0, 480, 1600);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < hot.getChildCount(); i++) {
            for (int id : new int[]{R.id.nickname, R.id.family}) {
                TextView text = hot.getChildAt(i).findViewById(id);
                if (text != null) texts.append(text.getText()).append('|');
            }
        }
        assertTrue(texts.toString(), texts.indexOf("Lily主播|") >= 0 && texts.indexOf("米娅唱歌|") >= 0);

        // the voice rooms of the first voice part
        RecyclerView voice = list(new VoiceSortFragment(), R.id.content_list);
        await(() -> voice.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, voice.getVisibility());
    }

    private static RecyclerView list(Fragment fragment, int listId) {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView().findViewById(listId);
    }
}
