/*
 * Shows the head of each top contributor. An item click listener set in the constructor opens a
 * user card for the tapped row's user id, using the FragmentManager passed in here.
 */
package com.tg.live.ui.adapter;

import androidx.fragment.app.FragmentManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drip.live.R;
import com.tg.live.entity.Top3UserBean;
import com.tg.live.ui.fragment.UserDialogFragment;
import com.tg.live.ui.view.PhotoView;

/**
 * A team's top three contributors in a team fight; tapping a head opens that user's card.
 */
public class TeamFightTop3Adapter extends BaseQuickAdapter<Top3UserBean, BaseViewHolder> {

    private final FragmentManager fragmentManager;

    public TeamFightTop3Adapter(FragmentManager fragmentManager) {
        super(R.layout.item_team_fight_top3);
        this.fragmentManager = fragmentManager;
        // getItem reads the adapter's data when the tap happens, so the card matches the list as
        // it is at that moment.
        setOnItemClickListener((adapter, view, position) -> new UserDialogFragment.UserActionAdapter(view.getContext())
                .showUserCard(getItem(position).getUseridx(), fragmentManager));
    }

    @Override
    protected void convert(BaseViewHolder holder, Top3UserBean user) {
        holder.<PhotoView>getView(R.id.iv_head).setImage(user.getPhoto());
    }
}
