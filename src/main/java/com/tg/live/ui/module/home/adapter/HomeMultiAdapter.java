/*
 * Feeds a mixed list of room entries and ad lists to a two-layout binding adapter. getItemViewType
 * picks the layout from each item's class, and convert then fills a grid card or a banner row. Ad
 * clicks go through a listener kept separately, which gets the row position together with the ad
 * index.
 */
package com.tg.live.ui.module.home.adapter;

import android.content.Context;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.drip.live.R;
import com.tg.live.base.MultiTypeBindingAdapter;
import com.tg.live.databinding.HotBannerItemBinding;
import com.tg.live.databinding.LiveCardBase;
import com.tg.live.entity.AdInfo;
import com.tg.live.entity.HomeInsert;
import com.tg.live.entity.RoomHome;
import com.tg.live.text.TextFormatter;
import com.tg.live.third.banner.AdBannerHolder;
import com.tg.live.third.banner.OnGridItemClickListener;
import com.zalveren.album.OnItemClickListener;

import java.util.List;

/**
 * The hot list: live rooms and insert cards as grid cards, and ad lists as a banner row.
 */
public class HomeMultiAdapter extends MultiTypeBindingAdapter<Object> {

    /**
     * Room and insert entries use this layout.
     */
    private static final int TYPE_CARD = 0;
    /**
     * A List item uses this layout and is read as a list of AdInfo.
     */
    private static final int TYPE_ADS = 1;

    private final Context context;
    /**
     * Optional; when it is unset, clicks on a banner do nothing.
     */
    private OnGridItemClickListener adClickListener;

    public HomeMultiAdapter(Context context, List<Object> items) {
        super(items);
        this.context = context;
        addItemType(TYPE_CARD, R.layout.item_home_grid_main);
        addItemType(TYPE_ADS, R.layout.hot_banner_item);
    }

    public void setItemClickListener(OnItemClickListener<Object> listener) {
        setOnItemClickListener(listener);
    }

    /** Hears (row position, ad index) when an ad of a banner row is clicked. */
    public void setAdClickListener(OnGridItemClickListener listener) {
        this.adClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Any List item counts as an ad row. Every other object, even one that is neither RoomHome
        // nor HomeInsert, gets the card layout.
        return items.get(position) instanceof List ? TYPE_ADS : TYPE_CARD;
    }

    @Override
    protected void convert(ViewDataBinding binding, Object item, int position) {
        // RoomHome and HomeInsert expose the same fields under different getter names; both feed
        // the same card binding.
        if (item instanceof RoomHome) {
            RoomHome room = (RoomHome) item;
            bindCard((LiveCardBase) binding, room.getHeadImg(), room.getOnlineNum(), room.getNickname(),
                    room.getRoomName(), room.getAddress(), room.getAnchorLevel());
        } else if (item instanceof HomeInsert) {
            HomeInsert insert = (HomeInsert) item;
            bindCard((LiveCardBase) binding, insert.getHeadimg(), insert.getOnlineusernum(), insert.getNickname(),
                    insert.getRoomname(), insert.getAddress(), insert.getAnchorlevel());
        } else if (item instanceof List) {
            List<AdInfo> ads = (List<AdInfo>) item;
            HotBannerItemBinding b = (HotBannerItemBinding) binding;
            // While the banner is turning, the row keeps the pages and click listener it already
            // has.
            if (b.banner.isTurning()) {
                return;
            }
            // With a single ad the banner does not loop; with two or more it loops.
            b.banner.setPages(AdBannerHolder::new, ads).setCanLoop(ads.size() > 1);
            // The lambda captures the row position from this bind, so the listener gets (that row,
            // ad index).
            b.banner.setOnItemClickListener(index -> {
                if (adClickListener != null) adClickListener.onItemClick(position, index);
            });
        }
    }

    private void bindCard(LiveCardBase b, String head, String audience, String nickname, String roomName,
                          String address, int anchorLevel) {
        b.liveLogoView.setImage(head);
        b.audienceView.setText(audience);
        b.nicknameView.setText(TextFormatter.format(nickname));
        b.familyView.setText(TextFormatter.format(roomName));
        // A null address, or one equal to the default-location string, hides the address as
        // INVISIBLE, so its space stays in the card. Any other value is shown as it is.
        if (address == null || address.equals(context.getString(R.string.default_location))) {
            b.addressView.setVisibility(View.INVISIBLE);
        } else {
            b.addressView.setVisibility(View.VISIBLE);
            b.addressView.setText(address);
        }
        b.anchorLevelView.setAnchorLevel(anchorLevel);
    }
}
