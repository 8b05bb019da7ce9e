/*
 * Binds lucky-win entries into data-binding rows that show the win multiplier text and a gift
 * image. The gift image path is looked up by gift id through the gift manager. Taps on each row's
 * action view go to the inherited item listener with the row position. setWins replaces the
 * backing list and redraws every row.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.drip.live.R;
import com.tg.live.base.BindingListAdapter;
import com.tg.live.databinding.WinMultipleItemBinding;
import com.tg.live.entity.LuckyWin;
import com.tg.live.manager.LiveGiftManager;

import java.util.ArrayList;
import java.util.List;

public class LuckyWinAdapter extends BindingListAdapter<LuckyWin, WinMultipleItemBinding> {

    private Context context;


    public LuckyWinAdapter(List<LuckyWin> wins, Context context) {
        super(wins, R.layout.item_win_multiple);
        this.context = context;
    }

    @Override
    protected void bindItem(WinMultipleItemBinding binding, LuckyWin win, int position) {
        // A null entry leaves the row showing whatever it was last bound to.
        if (win == null) {
            return;
        }
        binding.setWin(win);
        binding.winCountText.setText(context.getString(R.string.win_mutil, win.getWinCount()));
        Glide.with(context).load(LiveGiftManager.getInstance().getGiftPathById(win.getGiftId())).into(binding.giftImage);


        binding.actionView.setOnClickListener(v -> {
            onWinClick(position,v);

        });
    }

    private void onWinClick(int position, View v) {
        if(itemListener!=null){
            itemListener.onClick(v,position);
        }
    }

    public void setWins(List<LuckyWin> wins) {
        // A null list is turned into an empty one, so later reads of items never see null.
        this.items = wins == null ? new ArrayList<>() : wins;
        notifyDataSetChanged();
    }

    public List<LuckyWin> getWins() {
        return items;
    }
}
