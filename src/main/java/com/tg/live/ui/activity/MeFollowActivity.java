/*
 * Lists the anchors the user follows, read from FollowManager's local list rather than the
 * network, with an empty-state tip when there are none. Tapping an item's follow control flips its
 * status on the server and, on success, in both the row and FollowManager. Tapping an item opens
 * the user card, and the EventFansList event it posts triggers a redraw. EventBus registration
 * lasts from initContentView to onDestroy.
 */
package com.tg.live.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drip.live.R;
import com.tg.live.entity.MeFollow;
import com.tg.live.entity.event.EventFansList;
import com.tg.live.manager.FollowManager;
import com.tg.live.net.FollowApi;
import com.tg.live.ui.adapter.MeFollowAdapter;
import com.tg.live.ui.fragment.UserDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class MeFollowActivity extends BaseActivity implements MeFollowAdapter.FollowActionListener {

    private List<MeFollow> followList;
    private MeFollowAdapter followAdapter;

    @Override
    public String getTitleText() {
        return getString(R.string.me_follow);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.ac_me_follow);

        followList = new ArrayList<>();
        followAdapter = new MeFollowAdapter(followList, this);
        followAdapter.setListener(this);
        // The user card posts EventFansList when a follow is made from it.
        EventBus.getDefault().register(this);

        RecyclerView recyclerView = findViewById(R.id.follow_collect_recyclerView);
        LinearLayout noDataLayout = findViewById(R.id.no_data);
        TextView noDataTip = findViewById(R.id.no_data_tip);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, layoutManager.getOrientation()));
        recyclerView.setAdapter(followAdapter);

        // Read once here; EventFansList only redraws these rows and does not read the list again.
        List<MeFollow> list = FollowManager.getInstance().getFollowList();
        if (list.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            noDataTip.setText(R.string.no_me_follow_tip);
        } else {
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Copies the entries into the adapter's own list object, so clearing that list never
            // empties FollowManager's.
            followList.clear();
            followList.addAll(list);
            followAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFollowItemAction(final int currentStatus, final MeFollow anchor, final int position) {
        // Status 1 is treated as followed and sends 2 to unfollow; any other status sends 1.
        // Example: currentStatus 1 sends 2 and, on success, sets the row to 2 and removes the
        // anchor from FollowManager.
        FollowApi.updateFollow(anchor.getUserIdx(), currentStatus == 1 ? 2 : 1).subscribe(new io.reactivex.functions.Consumer<String>() {
            @Override
            public void accept(String result) {
                if ("A00006".equals(result)) {
                    // position must still point to the same row when the reply arrives. This class
                    // never reorders followList.
                    followList.get(position).setStatus(currentStatus == 1 ? 2 : 1);
                    if (currentStatus == 1) {
                        FollowManager.getInstance().removeFollow(anchor.getUserIdx());
                    } else {
                        FollowManager.getInstance().addFollow(anchor.getUserIdx());
                    }
                    followAdapter.notifyDataSetChanged();
                }
            }
        }, Throwable::printStackTrace);
    }

    @Override
    public void onItemAction(int idx) {
        UserDialogFragment userCardFragment = new UserDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("dialog_idx", idx);
        bundle.putInt("update_fans", 1);
        userCardFragment.setArguments(bundle);
        // Set up the same way as the user card on the fans screen, committed with state loss
        // allowed so a late tap does not throw.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(userCardFragment, "dialog_user_fragment");
        transaction.commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventFansList event) {
        followAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
