/*
 * Holds a room page at index 0 and an anchor page at index 1 in a ViewPager linked to the tabs.
 * Input goes out as EventSearch posts whose mode depends on the page shown and on whether the
 * input is empty. This activity also subscribes to EventSearch, so it receives its own posts as
 * well as those from the pages. Registration in onCreate and removal in onDestroy bound that
 * subscription. Guest events of types 1 and 2 open the login dialog.
 */
package com.tg.live.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.viewpager.widget.ViewPager;

import com.drip.live.R;
import com.google.android.material.tabs.TabLayout;
import com.tg.live.base.BaseFragment;
import com.tg.live.entity.HomeCategory;
import com.tg.live.entity.event.EventGuest;
import com.tg.live.entity.event.EventSearch;
import com.tg.live.ui.adapter.BaseFragmentPagerAdapter;
import com.tg.live.ui.fragment.SearchAnchorDefaultFragment;
import com.tg.live.ui.fragment.SearchRoomDefaultFragment;
import com.tg.live.ui.view.SearchView;
import com.tg.live.util.LoginManager;
import com.tg.live.util.RoomNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches rooms and anchors: the input posts an EventSearch for the page shown, which runs the
 * search; a history entry puts its text back in the input.
 */
public class SearchActivity extends BaseActivity {

    private SearchView searchInput;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        EventBus.getDefault().register(this);

        // Fragment order must match the titles and the index test in post: 0 is rooms, 1 is
        // anchors.
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new SearchRoomDefaultFragment());
        fragments.add(new SearchAnchorDefaultFragment());
        List<HomeCategory> titles = new ArrayList<>();
        titles.add(new HomeCategory(0, getString(R.string.room), null));
        titles.add(new HomeCategory(1, getString(R.string.anchor_count), null));
        pager = findViewById(R.id.search_pager);
        pager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles));
        TabLayout tabs = findViewById(R.id.search_tabs);
        tabs.setupWithViewPager(pager);

        searchInput = findViewById(R.id.search_input);
        // Submitting the input searches the page currently shown with the trimmed text.
        searchInput.setOnSearchListener(() -> post(false));
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the input brings the page back to its history and recommendations.
                if (s.length() == 0) {
                    post(true);
                }
            }
        });
    }

    /**
     * Example: on the anchor page, clearing the input gives searchAnchorNULL with empty text;
     * submitting "abc" gives searchAnchor with "abc".
     */
    private void post(boolean empty) {
        boolean rooms = pager.getCurrentItem() == 0;
        EventSearch.MODE mode;
        if (empty) {
            mode = rooms ? EventSearch.MODE.searchRoomNULL : EventSearch.MODE.searchAnchorNULL;
        } else {
            mode = rooms ? EventSearch.MODE.searchRoom : EventSearch.MODE.searchAnchor;
        }
        EventBus.getDefault().post(new EventSearch(mode, searchInput.getText().toString().trim()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventSearch event) {
        switch (event.getMode()) {
            case searchRoom:
            case searchAnchor:
                // A history entry was chosen: its text becomes the input.
                if (!event.getText().equals(searchInput.getText().toString().trim())) {
                    searchInput.setText(event.getText());
                    searchInput.setSelection(event.getText().length());
                }
                break;
            case showCard:
                // The text must be a numeric user index; Integer.parseInt throws on anything else.
                RoomNavigator.showUserCard(this, Integer.parseInt(event.getText()));
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventGuest event) {
        // Only types 1 and 2 open the login dialog; any other type is ignored.
        if (event.getType() == 1 || event.getType() == 2) {
            LoginManager.INSTANCE.showLoginDialog(getSupportFragmentManager(), null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
