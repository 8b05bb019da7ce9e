/*
 * Binds RoomHome entries into anchor cards. Every card gets its head image, but only one card
 * starts stream playback.
 */
package com.tg.live.ui.adapter;

import com.drip.live.R;
import com.tg.live.base.BindingListAdapter;
import com.tg.live.databinding.HotAnchorItemBinding;
import com.tg.live.entity.RoomHome;
import com.tg.live.ui.view.HomeAnchorView;

import java.util.List;

public class HotAnchorAdapter extends BindingListAdapter<RoomHome, HotAnchorItemBinding> {
    public HotAnchorAdapter(List<RoomHome> lives) {
        super(lives, R.layout.hot_anchor_item);
    }

    @Override protected void bindItem(HotAnchorItemBinding bind, RoomHome data, int position) {
        HomeAnchorView view = bind.anchorCard.anchorView;
        view.setHeadImg(data.getHeadImg());
        // With two or more items only position 1 plays, and with exactly one item position 0
        // plays; for example, with 3 items only the second card plays.
        if (items.size() > 1 && position == 1) {
            view.play(data.getRtmpaddress());
        } else if (items.size() == 1 && position == 0) {
            view.play(data.getRtmpaddress());
        }
    }
}
