/*
 * Binds a mixed home list of live rooms, section-title strings and follow or recommend entries
 * into data-binding rows. getItemViewType picks a registered layout code from each item's class
 * and fields, and convert then casts the generated binding to the matching class and fills it
 * through one private bind method per row kind. The constructor's context is used to compare
 * titles and addresses with string resources, so it must be able to resolve them.
 */
package com.tg.live.ui.module.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.drip.live.R;
import com.tg.live.databinding.FollowLiveItemBindingBase;
import com.tg.live.databinding.FollowRecomItemBinding;
import com.tg.live.databinding.HomeBigItemBinding;
import com.tg.live.databinding.LiveCardBase;
import com.tg.live.databinding.TitleItemBinding;
import com.tg.live.entity.FollowRecom;
import com.tg.live.entity.RoomHome;
import com.tg.live.text.TextFormatter;
import com.tg.live.base.MultiTypeBindingAdapter;

import java.util.List;

public class HomeAdapter extends MultiTypeBindingAdapter<Object> {

    private Context context;
    public HomeAdapter(Context context, List<Object> data) {
        super(data);
        this.context = context;
        // Each code is a view type that getItemViewType can return, mapped to the layout inflated
        // for it; codes 0 to 5 are registered here, while -1 has no layout.
        addItemType(0, R.layout.item_home_grid_main);
        addItemType(1, R.layout.item_follow_voice);
        addItemType(2, R.layout.item_voice_recom);
        addItemType(3, R.layout.hot_text_item);
        addItemType(4, R.layout.no_follow_item);
        addItemType(5, R.layout.follow_live_item);
    }

    /**
     * Rooms are dispatched on onlineState: 4 binds as a big card, 3 as a voice card, and any other
     * state as a grid card only when the binding is a LiveCardBase. Other items are dispatched on
     * the binding class, so the item must be the type that class expects (FollowRecom or String)
     * or the cast throws.
     */
    @Override
    public void convert(ViewDataBinding binding, Object data,int position) {
        if (data instanceof RoomHome) {
            RoomHome room = (RoomHome) data;
            int onlineState = room.getOnlineState();
            if (onlineState == 4) {
                bindBigRoom((HomeBigItemBinding) binding,room);
            }else if (onlineState == 3){
                bindVoiceRoom((LiveCardBase) binding,room);
            }else {
                if (binding instanceof LiveCardBase){
                    bindHomeRoom((LiveCardBase) binding,room);
                }
            }
        }else {
            if (binding instanceof FollowLiveItemBindingBase){
                bindFollowLiveItem((FollowLiveItemBindingBase) binding, (FollowRecom) data,position);
            }else if (binding instanceof TitleItemBinding){
                bindTitle((TitleItemBinding) binding, (String)data,position);
            }else if (binding instanceof FollowRecomItemBinding){
                bindRecommendCard((FollowRecomItemBinding) binding, (FollowRecom) data);
            }
        }
    }



    private void bindRecommendCard(FollowRecomItemBinding itemBinding, FollowRecom recom) {
        itemBinding.setItem(recom);
        itemBinding.anchorLevel.setAnchorLevel(recom.getAnchorlevel());
        itemBinding.nickname.setText(recom.getNickname());
        // The city is hidden when it is the empty string; getCity must not return null here,
        // because equals is called on it.
        if (recom.getCity().equals("")){
            itemBinding.city.setVisibility(View.GONE);
        }else {
            itemBinding.city.setVisibility(View.VISIBLE);
        }
    }

    private void bindFollowLiveItem(FollowLiveItemBindingBase b, FollowRecom recom, int position) {
        b.name.setText(recom.getName());
        b.allNum.setText(String.valueOf(recom.getAllNum()));
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the load-failure
        // drawable.
        if (TextUtils.isEmpty(recom.getPicurl())){
            b.cover.setImageResource(R.drawable.voice_load_fail);
        }else {
            b.cover.setImage(recom.getPicurl());
        }
        // The lock icon shows only when isLock is 1; any other value hides it without keeping its
        // space.
        b.lock.setVisibility(recom.getIsLock() == 1 ? View.VISIBLE  : View.GONE);
    }


    private void bindTitle(TitleItemBinding binding, String data,int possition) {
        binding.title.setText(data);
    }

    private void bindHomeRoom(LiveCardBase b, RoomHome room) {
        b.liveLogoView.setImage(room.getHeadImg());
        b.audienceView.setText(room.getOnlineNum());
        b.anchorLevelView.setAnchorLevel(room.getAnchorLevel());
        b.nicknameView.setText(TextFormatter.format(room.getNickname()));
        b.familyView.setText(TextFormatter.format(room.getRoomName()));
        // An address equal to the default_location string is hidden with INVISIBLE, which keeps
        // its space so the card layout does not shift.
        if (room.getAddress().equals(context.getString(R.string.default_location))) {
            b.addressView.setVisibility(View.INVISIBLE);
        } else {
            b.addressView.setVisibility(View.VISIBLE);
            b.addressView.setText(room.getAddress());
        }
        // Forces the binding to apply pending changes now instead of on the next frame, so a
        // reused row shows the new room at once.
        b.executePendingBindings();
    }


    private void bindVoiceRoom(LiveCardBase b, RoomHome room) {
        b.liveLogoView.setImage(room.getHeadImg());
        b.audienceView.setText(room.getOnlineNum());
        b.nicknameView.setText(TextFormatter.format(room.getNickname()));
        // Here only an empty address is hidden; an address equal to default_location is shown,
        // unlike in bindHomeRoom.
        if (room.getAddress().equals("")) {
            b.addressView.setVisibility(View.INVISIBLE);
        } else {
            b.addressView.setVisibility(View.VISIBLE);
            b.addressView.setText(room.getAddress());
        }
        b.familyView.setText(TextFormatter.format(room.getRoomName()));
        b.anchorLevelView.setAnchorLevel(room.getAnchorLevel());
    }


    private void bindBigRoom(HomeBigItemBinding b, RoomHome room) {
        b.onlineNum.setText(room.getOnlineNum());
        b.nickname.setText(TextFormatter.format(room.getNickname()));
        b.roomName.setText(TextFormatter.format(room.getRoomName()));
        b.anchorLevel.setAnchorLevel(room.getAnchorLevel());
        if (room.getAddress().equals("")) {
            b.address.setVisibility(View.INVISIBLE);
        } else {
            b.address.setVisibility(View.VISIBLE);
            b.address.setText(room.getAddress());
        }
        if (TextUtils.isEmpty(room.getHeadImg())){
            b.headImage.setImageResource(R.drawable.voice_load_fail);
        }else {
            b.headImage.setImage(room.getHeadImg());
        }
    }

    /**
     * Example: a RoomHome with onlineState 4 gives 1, and any other state gives 0; the
     * follow_title or follow_living string gives 3 and no_follow gives 4; a FollowRecom with stype
     * 1 gives 2, otherwise 5. Any other string or item type yields -1.
     */
    @Override
    public int getItemViewType(int position) {
        Object object = items.get(position);
        if (object instanceof RoomHome) {
            int onlineState = ((RoomHome) object).getOnlineState();
            if (onlineState == 4) {
                return 1;
            } else {
                return 0;
            }
        } else if (object instanceof String) {
            if (context.getString(R.string.follow_title).equals(object) || context.getString(R.string.follow_living).equals(object)){
                return 3;
            }else if (context.getString(R.string.no_follow).equals(object)){
                return 4;
            }
        }else if (object instanceof FollowRecom){
            if (((FollowRecom)object).getStype() == 1){
                return 2;
            }else {
                return 5;
            }
        }
        return -1;
    }
}
