/*
 * Fills each winner row from the winning team's entries in the result data: a circular head, the
 * name, and an MVP label. setGone hides the label unless the member is flagged MVP, so a recycled
 * row never keeps a stale label.
 */
package com.tg.live.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drip.live.R;
import com.tg.live.entity.TeamFightResultData;
import com.tg.live.ui.view.CircleImageView;

/**
 * The members of the winning team: head, name and the MVP mark.
 */
public class TeamFightWinnerAdapter extends BaseQuickAdapter<TeamFightResultData.WinteaminfoBean, BaseViewHolder> {

    public TeamFightWinnerAdapter() {
        super(R.layout.item_team_fight_winner);
    }

    @Override
    protected void convert(BaseViewHolder holder, TeamFightResultData.WinteaminfoBean winner) {
        holder.<CircleImageView>getView(R.id.iv_winner_head).setImage(winner.getGuestphoto());
        holder.setText(R.id.tv_winner_name, winner.getGuestname());
        holder.setGone(R.id.tv_mvp, !winner.isIsmvp());
    }
}
