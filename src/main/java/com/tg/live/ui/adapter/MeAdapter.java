package com.tg.live.ui.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drip.live.R;
import com.tg.live.entity.MePageInfo;

import java.util.List;

/**
 * The rows of the "me" page: icon and title, the wallet row with its coins, a red dot on a row
 * with new messages, and blank spacer rows.
 */
public class MeAdapter extends BaseMultiItemQuickAdapter<MePageInfo, BaseViewHolder> {

    public MeAdapter(List<MePageInfo> data) {
        super(data);
        addItemType(MePageInfo.ME_TYPE_NORMAL, R.layout.item_me_menu);
        // The wallet row shares the menu layout and differs only by its value text.
        addItemType(MePageInfo.ME_TYPE_WALLET, R.layout.item_me_menu);
        addItemType(MePageInfo.EMPTY, R.layout.item_me_empty);
    }

    @Override
    protected void convert(BaseViewHolder holder, MePageInfo info) {
        if (info.getItemType() == MePageInfo.EMPTY) {
            // Spacer rows bind nothing.
            return;
        }
        // getHeadUrl holds a drawable resource id here, since it goes to setImageResource.
        holder.setImageResource(R.id.iv_icon, info.getHeadUrl());
        holder.setText(R.id.tv_title, info.getTitle());
        boolean wallet = info.getItemType() == MePageInfo.ME_TYPE_WALLET;
        // Only the wallet row shows a value: its coins filled into coin_num_money.
        holder.setGone(R.id.tv_value, !wallet);
        if (wallet) {
            holder.setText(R.id.tv_value, getContext().getString(R.string.coin_num_money, info.getObject()));
        }
        holder.setGone(R.id.iv_dot, !info.isNewMsg());
    }
}
