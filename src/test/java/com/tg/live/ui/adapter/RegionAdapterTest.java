/*
 * Exercises RegionAdapter without a RecyclerView: it creates and binds two holders by hand under a
 * plain FrameLayout. It checks that only the row whose name equals the selected region shows its
 * status view, and that clicking a row hands that row's position to the listener.
 */
package com.tg.live.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drip.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RegionAdapterTest {

    @Test
    public void marksOnlyTheSelectedRegionAndReportsClicks() {
        // An activity supplies the context in which the row layouts are inflated.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        RegionAdapter adapter = new RegionAdapter();
        // A one-element array lets the lambda record the clicked position, and -1 means no click
        // has arrived yet.
        int[] clicked = {-1};
        adapter.setListener(pos -> clicked[0] = pos);
        // With 上海 selected, position 1 is the marked row and position 0 is unmarked.
        adapter.setData(Arrays.asList("北京", "上海"), "上海");

        RecyclerView.ViewHolder first = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        RecyclerView.ViewHolder second = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(second, 1);

        assertEquals("北京", ((TextView) first.itemView.findViewById(R.id.name)).getText().toString());
        // The unselected row's status view is expected to be INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, first.itemView.findViewById(R.id.status).getVisibility());
        assertEquals(View.VISIBLE, second.itemView.findViewById(R.id.status).getVisibility());
        // Clicking the second holder's item view must report 1, the position it was bound at.
        second.itemView.performClick();
        assertEquals(1, clicked[0]);
    }
}
