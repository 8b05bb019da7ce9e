/*
 * Binds MeFollow records into follower rows showing the avatar, name and subtitle, sex icon,
 * level, an online-status icon and a follow toggle. Whether a user is followed is read from the
 * FollowManager singleton both at bind time and at click time, and the follow change itself is
 * left to the OnFollowActionListener. A tap on the status icon opens a live room or a voice room
 * through RoomNavigator, depending on the online state captured at bind time.
 */
package com.tg.live.ui.adapter;

import android.app.Activity;
import android.view.View;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.base.BindingListAdapter;
import com.tg.live.databinding.FansItemBinding;
import com.tg.live.entity.MeFollow;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.manager.FollowManager;
import com.tg.live.text.TextFormatter;
import com.tg.live.util.RoomNavigator;

import java.util.List;

public class FansAdapter extends BindingListAdapter<MeFollow, FansItemBinding> {

    /**
     * Receives follow toggles, with state 1 to follow and 2 to unfollow, and avatar taps with the
     * user index.
     */
    public interface OnFollowActionListener {
        void onFollowChanged(MeFollow follow, int state);

        void onAvatarClick(int userIdx);
    }

    private Activity activity;
    private OnFollowActionListener followListener;
    /**
     * Chooses between the raw nickname with the date and the TextFormatter-formatted nickname with
     * the title; it takes effect on the next bind.
     */
    private boolean showDetails;

    public FansAdapter(List<MeFollow> list, Activity activity) {
        super(list, R.layout.item_me_fans);
        this.activity = activity;
    }

    public void setFollowListener(OnFollowActionListener listener) {
        this.followListener = listener;
    }

    @Override public void bindItem(FansItemBinding bind, MeFollow data, int position) {
        final int userIdx = data.getUserIdx();
        bind.avatarView.setHead(data.getShortLevel(), data.getHeadImg());
        if (showDetails) {
            bind.nameText.setText(data.getNickname());
            bind.subText.setText(data.getDate());
        } else {
            bind.nameText.setText(TextFormatter.format(data.getNickname()));
            bind.subText.setText(TextFormatter.format(data.getMyTitle()));
        }
        if ("1".equals(data.getSex())) {//男
            bind.sexIcon.setImageResource(R.drawable.icon_boy);
        } else {
            bind.sexIcon.setImageResource(R.drawable.icon_girl);
        }
        // getLevelVip and getSex must hold integer strings, because Integer.parseInt throws
        // NumberFormatException on null, empty or non-numeric text.
        int userLevel = Integer.parseInt(data.getLevelVip());
        int sex = Integer.parseInt(data.getSex());
        //显示等级
        bind.levelView.bindLevel(userLevel, data.getLevel(), sex);
        // States 1 to 4 each pick an icon and 0 hides it; any other value keeps the icon visible
        // without setting a new image.
        int onlineState = data.getOnlineState();
        if (1 == onlineState) {//在线
            bind.statusIcon.setImageResource(R.drawable.online);
        } else if (2 == onlineState) {//聊天中
            bind.statusIcon.setImageResource(R.drawable.chating);
        } else if (3 == onlineState) {//直播中
            bind.statusIcon.setImageResource(R.drawable.living);
        } else if (4 == onlineState) {//语音中
            bind.statusIcon.setImageResource(R.drawable.parting);
        }
        bind.statusIcon.setVisibility(onlineState == 0 ? View.GONE : View.VISIBLE);

        if (FollowManager.getInstance().isFollowing(userIdx)) {
            bind.followButton.setImageResource(R.drawable.icon_followed);
        } else {
            bind.followButton.setImageResource(R.drawable.icon_follow);
        }

        // Each listener captures the data, binding and online state from this bind.
        bind.followButton.setOnClickListener(v -> onFollowClick(data, bind, v));
        bind.avatarView.setOnClickListener(v -> onAvatarClick(userIdx, v));
        bind.statusIcon.setOnClickListener(v -> onStatusClick(onlineState, data, v));
        // Pushes the item and its position into the layout's data-binding variables, then flushes
        // them so the row is updated before bindItem returns.
        bind.setVariable(6, data);
        bind.setVariable(9, position);
        bind.executePendingBindings();
    }

    /**
     * 关注或取消关注回调
     */
    private void onFollowClick(MeFollow data, FansItemBinding bind, View v) {
        // With no listener set, a tap does nothing, and the icon does not change either.
        if (followListener == null) return;
        // The icon flips right after the listener is notified, but FollowManager is not updated
        // here, so the next bind shows whatever FollowManager reports by then.
        if (FollowManager.getInstance().isFollowing(data.getUserIdx())) {
            followListener.onFollowChanged(data, 2);
            bind.followButton.setImageResource(R.drawable.icon_follow);
        } else {
            followListener.onFollowChanged(data, 1);
            bind.followButton.setImageResource(R.drawable.icon_followed);
        }
    }

    /**
     * 头像点击回调
     */
    private void onAvatarClick(int userIdx, View v) {
        // Expects setFollowListener to have been called before any avatar can be tapped.
        followListener.onAvatarClick(userIdx);
    }

    /**
     * 跳转到直播间或语音房
     */
    private void onStatusClick(int state, MeFollow data, View v) {
        // State 3 clears AppHolder.roomHomes, opens the room built by toRoom and finishes the host
        // activity. State 4 builds a VoiceOnline from the parsed room and server id strings. Any
        // other state does nothing.
        if (state == 3) {//直播中
            AppHolder.roomHomes = null;
            RoomNavigator.openRoom(activity, data.toRoom());
            activity.finish();
        } else if (state == 4) {//语音中
            VoiceOnline voiceOnLineRoom = new VoiceOnline();
            int roomId = Integer.parseInt(data.getVoiceroomid());
            int serverId = Integer.parseInt(data.getVoiceserverid());
            voiceOnLineRoom.setRoomid(roomId);
            voiceOnLineRoom.setServerid(serverId);
            voiceOnLineRoom.setRoomphoto(" ");
            AppHolder.voiceOnlineUsers = null;
            RoomNavigator.openVoiceRoom(activity, voiceOnLineRoom);
        }
    }

    public void setShowDetails(boolean showDetails) {
        this.showDetails = showDetails;
    }
}
