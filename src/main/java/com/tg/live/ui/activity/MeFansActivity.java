/*
 * Shows the current user's fans in a list, filled once from FollowApi.getFansList, or an
 * empty-state tip when the list is empty or the request fails. The adapter shares fansList, so
 * replacing its contents and calling notifyDataSetChanged redraws the rows. Follow and unfollow
 * taps come back through onFollowChanged, which calls FollowApi.updateFollow and, on success,
 * updates FollowManager's local follow set. Avatar taps open the user card dialog, and the
 * EventFansList it posts makes the list redraw. EventBus registration lasts from initContentView
 * to onDestroy.
 */
package com.tg.live.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.entity.MeFollow;
import com.tg.live.entity.MeFollowList;
import com.tg.live.entity.event.EventFansList;
import com.tg.live.manager.FollowManager;
import com.tg.live.net.FollowApi;
import com.tg.live.ui.adapter.FansAdapter;
import com.tg.live.ui.fragment.UserDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class MeFansActivity extends BaseActivity implements FansAdapter.OnFollowActionListener {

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
        // The adapter keeps this same list object, so changes made to the list in place are what
        // it shows.
        fansAdapter = new FansAdapter(fansList, this);
        fansAdapter.setFollowListener(this);
        // The user card posts EventFansList when a follow is made from it.
        EventBus.getDefault().register(this);

        fansRecyclerView = findViewById(R.id.fans_recyclerView);
        noDataLayout = findViewById(R.id.no_data);
        noDataTip = findViewById(R.id.no_data_tip);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        fansRecyclerView.setLayoutManager(layoutManager);
        fansRecyclerView.addItemDecoration(new DividerItemDecoration(this, layoutManager.getOrientation()));
        fansRecyclerView.setAdapter(fansAdapter);

        // The fans request is keyed by the signed-in user's index, sent as a string.
        String idx = String.valueOf(AppHolder.getInstance().getUserIdx());
        FollowApi.getFansList(idx).subscribe(new io.reactivex.functions.Consumer<MeFollowList>() {
            @Override
            public void accept(MeFollowList meFollowList) {
                List<MeFollow> list = meFollowList.getList();
                if (list.size() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    fansRecyclerView.setVisibility(View.GONE);
                    noDataTip.setText(R.string.no_fans_tip);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                    fansRecyclerView.setVisibility(View.VISIBLE);
                    // Clearing first makes a reload replace the rows instead of adding to them.
                    fansList.clear();
                    fansList.addAll(list);
                    fansAdapter.notifyDataSetChanged();
                }
            }

        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {
                // A failed request shows the same empty tip as a list with no fans.
                noDataLayout.setVisibility(View.VISIBLE);
                fansRecyclerView.setVisibility(View.GONE);
                noDataTip.setText(R.string.no_fans_tip);
            }
        });
    }

    @Override
    public void onFollowChanged(final MeFollow fans, final int action) {
        // A null item is ignored and no request is sent.
        if (fans != null) {
            FollowApi.updateFollow(fans.getUserIdx(), action).subscribe(new io.reactivex.functions.Consumer<String>() {
                @Override
                public void accept(String result) {
                    handleFollowResult(result);
                }

                public void handleFollowResult(String resultCode) {
                    // Only the exact code A00006 counts as success. Any other reply changes
                    // nothing and shows no message.
                    if ("A00006".equals(resultCode)) {
                        // Action 2 is an unfollow, so the user is removed from FollowManager; any
                        // other action adds them.
                        if (action == 2) {
                            Toast.makeText(getApplicationContext(), R.string.cancel_follow, Toast.LENGTH_SHORT).show();
                            FollowManager.getInstance().removeFollow(fans.getUserIdx());
                        } else {
                            Toast.makeText(getApplicationContext(), R.string.followed, Toast.LENGTH_SHORT).show();
                            FollowManager.getInstance().addFollow(fans.getUserIdx());
                        }
                    }
                }
            }, Throwable::printStackTrace);
        }
    }

    @Override
    public void onAvatarClick(int idx) {
        UserDialogFragment userCardFragment = new UserDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("dialog_idx", idx);
        // update_fans 1 is passed to the card, and the list itself is refreshed through
        // EventFansList.
        bundle.putInt("update_fans", 1);
        userCardFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(userCardFragment, "dialog_user_fragment");
        // commitAllowingStateLoss lets a tap that comes after the state is saved still show the
        // card instead of throwing.
        transaction.commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventFansList event) {
        // Only redraws the current rows; the fans list is not fetched again.
        fansAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
