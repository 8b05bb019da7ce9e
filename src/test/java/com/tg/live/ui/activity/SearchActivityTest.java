/*
 * Drives SearchActivity under Robolectric against an ApiServer that is started before each test
 * and stopped after it. The test switches the pager to its second page, finds the
 * SearchAnchorDefaultFragment's result list, runs a search through the SearchView's editor action
 * and waits on the main looper for the result. A query for 米娅 must give exactly one row showing
 * that nickname. A query with no match must show the no-result view and hide the list.
 */
package com.tg.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static standin.MainLooper.await;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drip.live.R;
import com.tg.live.ui.fragment.SearchAnchorDefaultFragment;
import com.tg.live.ui.view.SearchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private ApiServer api;

    @Before
    public void startServer() throws Exception {
        api = ApiServer.start();
        api.pointApp();
    }

    @After
    public void stop() {
        // @After runs even when an assertion fails, so the server is stopped after every test.
        api.stop();
    }

    @Test
    public void anchorSearchShowsTheUsersFound() {
        // After the activity is set up, the pager is moved to index 1, its second page; the
        // SearchAnchorDefaultFragment looked up next is the one whose list is checked.
        SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
        ((ViewPager) activity.findViewById(R.id.search_pager)).setCurrentItem(1);
        // get() throws if no SearchAnchorDefaultFragment is attached, so the test fails here
        // rather than later on a null view.
        View page = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SearchAnchorDefaultFragment).findFirst().get().getView();
        RecyclerView results = page.findViewById(R.id.result_recycler);
        SearchView input = activity.findViewById(R.id.search_input);

        input.setText("米娅");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The count is read through the adapter because the list has no child views until it is
        // measured and laid out; without the two calls below, getChildAt(0) would return null.
        await(() -> results.getAdapter().getItemCount() == 1);
        // A measure spec of 0 is UNSPECIFIED with size 0, and the layout then gives the list a 480
        // by 800 box, so at least the first row is created as a child.
        results.measure(0, 0);
        results.layout(0, 0, 480, 800);
        assertEquals("米娅", ((TextView) results.getChildAt(0).findViewById(R.id.user_nick)).getText().toString());

        input.setText("nobody");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View none = page.findViewById(R.id.no_search_result);
        // The test waits for the empty-state view, then checks that the list is GONE rather than
        // merely empty.
        await(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, results.getVisibility());
    }
}
