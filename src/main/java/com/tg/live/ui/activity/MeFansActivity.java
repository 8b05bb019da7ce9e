package com.tg.live.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Zalveren.ChatRoom.R;
import com.Zalveren.ChatRoom.manager.FollowManager;
import com.tg.live.entity.MeFollow;
import com.tg.live.entity.MeFollowList;
import com.Zalveren.ChatRoom.entity.UserStatus;
import com.Zalveren.ChatRoom.net.ApiClient;
import com.Zalveren.ChatRoom.net.ResponseCallback;
import com.Zalveren.ChatRoom.ui.adapter.FansAdapter;
import com.Zalveren.ChatRoom.ui.fragment.UserCardFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the current user's fans, fetched from the server, and lets the user follow or unfollow
 * each one.
 */
public class MeFansActivity extends BaseActivity implements FansAdapter.OnItemActionListener {

    private RecyclerView fansRecyclerView;
    private List<MeFollow> fansList;
    private FansAdapter fansAdapter;
    private LinearLayout noDataLayout;
    private TextView noDataTip;

    @Override
    public String getTitleText() {
        return getString(R.string.me_fans);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.ac_me_fans);
        fansList = new ArrayList<>();
        fansAdapter = new FansAdapter(fansList);
        fansAdapter.setOnItemActionListener(this);

        fansRecyclerView = findViewById(R.id.fans_recyclerView);
        noDataLayout = findViewById(R.id.no_data);
        noDataTip = findViewById(R.id.no_data_tip);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        fansRecyclerView.setLayoutManager(layoutManager);
        fansRecyclerView.addItemDecoration(new DividerItemDecoration(this, layoutManager.getOrientation()));
        fansRecyclerView.setAdapter(fansAdapter);

        // Assumes a logged-in user. A null userInfo would throw here.
        String idx = String.valueOf(UserStatus.getInstance().userInfo.getIdx());
        ApiClient.getInstance().getFansList(idx, new ResponseCallback<MeFollowList>() {
            @Override
            public void onSuccess(MeFollowList meFollowList) {
                List<MeFollow> list = meFollowList.getList();
                // An empty list replaces the list view with the "no fans" tip. Existing rows are
                // not cleared in this case.
                if (list.size() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    fansRecyclerView.setVisibility(View.GONE);
                    noDataTip.setText(R.string.no_fans_tip);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                    fansRecyclerView.setVisibility(View.VISIBLE);
                    fansList.clear();
                    fansList.addAll(list);
                    fansAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String errorCode) {
                // A failed request shows the same empty-state tip as an empty list.
                noDataLayout.setVisibility(View.VISIBLE);
                fansRecyclerView.setVisibility(View.GONE);
                noDataTip.setText(R.string.no_fans_tip);
            }
        });
    }

    @Override
    public void onFollowClick(final MeFollow fans, final int action) {
        if (fans != null) {
            int myIdx = ((UserStatus) getApplication()).userInfo.getIdx();
            // action is passed to the server unchanged. On a successful result, 2 means unfollow
            // and any other value means follow.
            ApiClient.getInstance().follow(myIdx, fans.getUserIdx(), action, new ResponseCallback() {
                @Override
                public void onFailure(String errorCode) {
                }

                @Override
                public void onSuccess(Object result) {
                    handleFollowResult((String) result);
                }

                public void handleFollowResult(String resultCode) {
                    // Only result code "A00006" updates FollowManager. Failures and any other
                    // codes are ignored silently.
                    if ("A00006".equals(resultCode)) {
                        if (action == 2) {
                            Toast.makeText(getApplicationContext(), R.string.cancel_follow, Toast.LENGTH_SHORT).show();
                            FollowManager.getInstance().removeFollow(fans.getUserIdx());
                        } else {
                            Toast.makeText(getApplicationContext(), R.string.followed, Toast.LENGTH_SHORT).show();
                            FollowManager.getInstance().addFollow(fans);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onUserClick(int idx) {
        UserCardFragment userCardFragment = new UserCardFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("dialog_idx", idx);
        userCardFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Added without a container, so the fragment is shown as a dialog. commitAllowingStateLoss
        // avoids an exception if the activity state has already been saved.
        transaction.add(userCardFragment, "dialog_user_fragment");
        transaction.commitAllowingStateLoss();
    }
}
