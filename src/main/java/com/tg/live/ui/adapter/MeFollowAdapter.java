/*
 * Binds each followed user in a list row: nickname, avatar, sex icon, title, level, an
 * online-state icon and either a follow button or a push-notification switch, depending on an
 * edit-mode flag. Taps on the follow button and avatar go to a FollowActionListener that the host
 * sets. A switch tap updates the item and sends the new push state to the server. A tap on the
 * state icon opens a live or voice room through RoomNavigator using the host Activity.
 */
package com.tg.live.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.base.BindingListAdapter;
import com.tg.live.databinding.FollowViewHolder;
import com.tg.live.entity.MeFollow;
import com.tg.live.entity.ResponseT;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.text.TextFormatter;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.ToastUtils;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class MeFollowAdapter extends BindingListAdapter<MeFollow, FollowViewHolder> {

    /**
     * Gets follow-button and avatar taps; with none set, follow taps do nothing.
     */
    private FollowActionListener listener;

    /**
     * Read only while binding, so changing it affects rows as they are bound again.
     */
    private boolean editMode;
    private Activity activity;

    public MeFollowAdapter(List<MeFollow> dataList, Activity activity) {
        super(dataList, R.layout.item_me_follow);
        this.activity = activity;
    }

    public void setListener(FollowActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindItem(FollowViewHolder holder, MeFollow item, final int position) {
        // Copied into a final local so the avatar click lambda can capture it.
        final int userIdx = item.getUserIdx();
        holder.nicknameView.setText(TextFormatter.format(item.getNickname()));
        holder.avatarView.setHead(item.getShortLevel(), item.getHeadImg());
        final int onlineState = item.getOnlineState(); // 0 = offline, state icon hidden
        switch (onlineState) {
            case 2:
                holder.onlineStateView.setImageResource(R.drawable.chating);
                break;
            case 3:
                holder.onlineStateView.setImageResource(R.drawable.living);
                break;
            case 4:
                holder.onlineStateView.setImageResource(R.drawable.parting);
                break;
        }
        // Only state 0 hides the icon; every other value leaves it visible and clickable.
        holder.onlineStateView.setVisibility(onlineState == 0 ? View.GONE : View.VISIBLE);

        // Any sex value other than "1", including null, shows the girl icon.
        if ("1".equals(item.getSex())) {
            holder.sexView.setImageResource(R.drawable.icon_boy);
        } else {
            holder.sexView.setImageResource(R.drawable.icon_girl);
        }
        if (!TextUtils.isEmpty(item.getMyTitle())) {
            holder.titleView.setText(TextFormatter.format(item.getMyTitle()));
        } else {
            holder.titleView.setText("");
        }
        // Edit mode swaps the follow button for the push switch, so only one of them shows.
        if (editMode) {
            holder.followView.setVisibility(View.GONE);
            holder.pushSwitch.setVisibility(View.VISIBLE);
        } else {
            holder.followView.setVisibility(View.VISIBLE);
            holder.pushSwitch.setVisibility(View.GONE);
        }
        // A push state of 0 shows the switch as on.
        holder.pushSwitch.setChecked(item.getPushstate() == 0);
        holder.pushSwitch.setOnClickListener(v -> onPushCheckedChanged(holder, item, v));
        if (item.getStatus() == 1) { // 已关注
            holder.followView.setImageResource(R.drawable.icon_followed);
        } else {
            holder.followView.setImageResource(R.drawable.icon_follow);
        }
        // Both strings must hold integers for the level view.
        int userLevelGu = Integer.parseInt(item.getLevelVip());
        int sex = Integer.parseInt(item.getSex());
        holder.levelView.setLevel(userLevelGu, item.getLevel(), sex);
        holder.followView.setOnClickListener(v -> onFollowClick(item, position, v));
        holder.avatarView.setOnClickListener(v -> onAvatarClick(userIdx, v));
        holder.onlineStateView.setOnClickListener(v -> onOnlineStateClick(onlineState, item, v));
        // Data-binding variables are set after the manual view setup and flushed at once, so the
        // row is complete before it is drawn.
        holder.setVariable(6, item);
        holder.setVariable(9, position);
        holder.executePendingBindings();
    }

    private static void onPushCheckedChanged(FollowViewHolder holder, MeFollow item, View view) {
        // The click fires after the switch has toggled, so the new checked state is read. For
        // example, an unchecked row (push state 1) that is tapped becomes checked, and 0 is stored
        // and sent.
        int pushstate = holder.pushSwitch.isChecked() ? 0 : 1;
        item.setPushstate(pushstate);
        // The item is updated before the request, so a rebind shows the new state without waiting
        // for the server reply.
        http.client.request.HttpRequest.createVoice("/OnetoOne/SaveFollowUserPushState")
                .setVoiceDomain()
                .add("fromeuseridx", AppHolder.getInstance().getUserIdx())
                .add("touseridx", item.getUserIdx())
                .add("pushstate", pushstate)
                .parse(ResponseT.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * The toast is chosen from the status before any change, and the listener gets that same old
     * status.
     */
    private void onFollowClick(MeFollow item, int postion, View v) {
        if (listener != null) {
            if (item.getStatus() == 1) {
                ToastUtils.show(R.string.cancel_follow);
            } else {
                ToastUtils.show(R.string.followed);
            }
            listener.onFollowItemAction(item.getStatus(), item, postion);
        }
    }

    private void onAvatarClick(int userIdx, View v) {
        listener.onItemAction(userIdx);
    }

    /**
     * Only states 3 and 4 open a room; other states ignore the tap.
     */
    private void onOnlineStateClick(int onlineState, MeFollow item, View v) {
        if (onlineState == 3) { //正在直播
            // The shared room list is cleared before opening the room, and the host activity is
            // closed afterward.
            AppHolder.roomHomes = null;
            RoomNavigator.openRoom(activity, item.toRoom());
            activity.finish();
        } else if (onlineState == 4) { //语音房
            VoiceOnline room = new VoiceOnline();
            // The voice room and server ids come as strings and are parsed to ints.
            room.setRoomid(Integer.parseInt(item.getVoiceroomid()));
            room.setServerid(Integer.parseInt(item.getVoiceserverid()));
            room.setRoomphoto(" ");
            AppHolder.voiceOnlineUsers = null;
            RoomNavigator.openVoiceRoom(activity, room);
        }

    }

    /**
     * Does not refresh the list by itself, so the caller must trigger a rebind for rows to switch
     * controls.
     */
    public void setEditMode(boolean bol) {
        this.editMode = bol;
    }


    public interface FollowActionListener {
        void onFollowItemAction(int status, MeFollow item, int postion);

        void onItemAction(int userIdx);
    }

}
