package com.tg.live.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Zalveren.ChatRoom.R;
import com.Zalveren.ChatRoom.manager.FollowManager;
import com.tg.live.entity.MeFollow;
import com.Zalveren.ChatRoom.entity.UserStatus;
import com.Zalveren.ChatRoom.net.ApiClient;
import com.Zalveren.ChatRoom.net.ResponseCallback;
import com.Zalveren.ChatRoom.ui.adapter.FollowAdapter;
import com.Zalveren.ChatRoom.ui.fragment.UserCardFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the users this account follows, taken from the FollowManager cache instead of the network,
 * and lets each be toggled.
 */
public class MeFollowActivity extends BaseActivity implements FollowAdapter.OnItemActionListener {

    private List<MeFollow> followList;
    private FollowAdapter followAdapter;

    @Override
    public String getTitleText() {
        return getString(R.string.me_follow);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.ac_me_follow);

        followList = new ArrayList<>();
        followAdapter = new FollowAdapter(followList);
        followAdapter.setOnItemActionListener(this);

        RecyclerView recyclerView = findViewById(R.id.follow_collect_recyclerView);
        LinearLayout noDataLayout = findViewById(R.id.no_data);
        TextView noDataTip = findViewById(R.id.no_data_tip);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, layoutManager.getOrientation()));
        recyclerView.setAdapter(followAdapter);

        // The list is copied once. Later changes to the cache show up here only through
        // onFollowClick.
        List<MeFollow> list = FollowManager.getInstance().getFollowList();
        if (list.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            noDataTip.setText(R.string.no_me_follow_tip);
        } else {
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            followList.clear();
            followList.addAll(list);
            followAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFollowClick(final int currentStatus, final MeFollow anchor, final int position) {
        UserStatus userStatus = UserStatus.getInstance();
        int myIdx = userStatus.userInfo.getIdx();

        // A status of 1 sends action 2 (unfollow). Any other status sends action 1 (follow).
        ApiClient.getInstance().follow(myIdx, anchor.getUserIdx(), currentStatus == 1 ? 2 : 1, new ResponseCallback() {
            @Override
            public void onFailure(String errorCode) {

            }

            @Override
            public void onSuccess(Object result) {
                // On "A00006", the row's status is flipped in place and the row stays in the list.
                // The shared FollowManager cache is updated to match.
                if ("A00006".equals(result)) {
                    // position comes from the adapter at click time and is assumed to still be
                    // valid when the response arrives.
                    followList.get(position).setStatus(currentStatus == 1 ? 2 : 1);
                    if (currentStatus == 1) {
                        FollowManager.getInstance().removeFollow(anchor.getUserIdx());
                    } else {
                        FollowManager.getInstance().addFollow(anchor);
                    }
                    followAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onUserClick(int idx) {
        UserCardFragment userCardFragment = new UserCardFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("dialog_idx", idx);
        userCardFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(userCardFragment, "dialog_user_fragment");
        transaction.commitAllowingStateLoss();
    }
}
