/*
 * Shows chat contacts in a RecyclerView where every row is a SlidingButtonView that can slide to
 * reveal a delete button. At most one row is open at a time, held in openedButton: onMenuOpened
 * records it, onSliding closes it when a different row starts sliding, and a tap on any row while
 * it is set only closes that menu instead of opening the chat. Each bind fills the row from a
 * RoomUser. Deleting a row removes it from the shared list and from ChatDbManager, then posts an
 * EventPrivateDel and calls the delete listener.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drip.live.R;
import com.tg.live.chatdb.ChatDbManager;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.event.EventPrivateDel;
import com.tg.live.im.view.SlidingButtonView;
import com.tg.live.ui.view.BadgeView;
import com.tg.live.ui.view.GradeLevelView;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.util.DateUtils;
import com.tg.live.util.DensityUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;
import java.util.List;

public class FriendAdapter extends RecyclerView.Adapter implements SlidingButtonView.SlidingButtonListener{

    public Context context;

    /**
     * 当前打开的条目
     */
    private SlidingButtonView openedButton = null;

    /**
     * The caller's list is stored by reference, so removeItem also removes the entry from the
     * caller's list.
     */
    private List<RoomUser> users;
    private OnItemClickListener itemClickListener;
    private OnDeleteListener deleteListener;
    /**
     * Overwritten on every inflate, so it only refers to the most recently created row.
     */
    SlidingButtonView holderSlidingView;

    public FriendAdapter(Context context, List<RoomUser> users) {
        this.users = users;
        this.context = context;
    }

    /**
     * position must be a valid index, and notifyItemRemoved then animates only that row away.
     */
    public void removeItem(int position) {
        users.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * 记录打开的菜单
     */
    @Override
    public void onMenuOpened(View view) {
        // The cast means only SlidingButtonView instances may report an opened menu.
        openedButton = (SlidingButtonView) view;
    }

    /**
     * A slide on the row that is already open leaves it open, and a slide on any other row closes
     * the old one first, so two menus are never open together.
     */
    @Override
    public void onSliding(SlidingButtonView slidingButtonView) {
        if (isButtonOpen()) {
            if (openedButton != slidingButtonView)
                closeOpenedButton();
        }
    }

    /**
     * Requires an open row, because openedButton is dereferenced without a check, so callers test
     * isButtonOpen first.
     */
    public void closeOpenedButton() {
        openedButton.closeMenu();
        openedButton = null;
    }

    public Boolean isButtonOpen() {
        return openedButton != null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    /**
     * The root of item_friend must be a SlidingButtonView, because both this method and the holder
     * constructor cast itemView to that type.
     */
    public FriendViewHolder inflateHolder(ViewGroup parent, int viewType) {
        FriendViewHolder holder = new FriendViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_friend, parent, false));
        holderSlidingView = (SlidingButtonView) holder.itemView;
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((FriendViewHolder) holder, position);
    }

    public void bindItem(FriendViewHolder holder, int position) {
        // The content area is set to the full screen width on every bind, so it alone fills the
        // row's visible width.
        holder.content.getLayoutParams().width = DensityUtil.getScreenWidth(context);

        RoomUser userInfo = users.get(position);

        // Index 0 marks the fixed system entry, which uses a built-in name, icon and the girl
        // icon, and hides the level. A missing chat time falls back to the current time.
        if (userInfo.getIdx() == 0) {// system cat
            Date date = userInfo.getChatTime();
            if (date == null) {
                date = new Date();
            }
            holder.nameText.setText(context.getString(R.string.system_cat));
            holder.sexIcon.setImageResource(R.drawable.icon_girl);
            holder.head.setImageResource(R.drawable.icon);
            holder.levelView.setVisibility(View.GONE);
            holder.timeText.setVisibility(View.VISIBLE);
            holder.chatButton.setVisibility(View.GONE);
            holder.messageText.setText(userInfo.getRecentContent());
            holder.timeText.setText(DateUtils.formatRelativeTime(context, date.getTime()));
            holder.badge.setBadgeCount(userInfo.getUnreadCount());
        } else {
            // An idx of -1 gets the default icon. Any other idx loads the photo at 40dp by 40dp.
            if (userInfo.getIdx() == -1) {
                holder.head.setImageResource(R.drawable.icon);
            } else {
                holder.head.loadImage(userInfo.getPhoto(), DensityUtil.dp2px(40), DensityUtil.dp2px(40));
            }

            holder.nameText.setText(userInfo.getNickname());
            // A sex of 1 shows the boy icon, and every other value shows the girl icon.
            holder.sexIcon.setImageResource(userInfo.getSex() == 1 ? R.drawable.icon_boy : R.drawable.icon_girl);
            holder.levelView.setVisibility(View.VISIBLE);
            holder.levelView.bindLevel(userInfo.getLevel(), userInfo.getGrandLevel(), userInfo.getSex());
            holder.badge.setBadgeCount(userInfo.getUnreadCount());

            // A null chat time means there is no conversation yet, so the time is hidden, the chat
            // button is shown and a default message replaces the last content.
            if (userInfo.getChatTime() == null) {
                holder.timeText.setVisibility(View.GONE);
                holder.chatButton.setVisibility(View.VISIBLE);
                holder.messageText.setText(context.getString(R.string.message_default));
            } else {
                holder.timeText.setVisibility(View.VISIBLE);
                holder.chatButton.setVisibility(View.GONE);
                holder.messageText.setText(userInfo.getRecentContent());
                holder.timeText.setText(DateUtils.formatRelativeTime(context, userInfo.getChatTime().getTime()));
            }
        }

        // The listeners are set again on each bind so that they capture this bind's userInfo. Both
        // listeners must be set before the first tap, because they are called without a null
        // check.
        holder.content.setOnClickListener(v -> {
            if (isButtonOpen()) {
                closeOpenedButton();
            } else {
                itemClickListener.onItemClick(holder.itemView, userInfo);
            }
        });

        // The steps run in order: close the menu, drop the row, delete the stored chat by idx,
        // post the event, then notify the listener.
        holder.deleteButton.setOnClickListener(v -> {
            closeOpenedButton();
            // getLayoutPosition gives the row's current position, which stays correct after
            // earlier removals have shifted it. The position captured at bind time could be out of
            // date by then.
            FriendAdapter.this.removeItem(holder.getLayoutPosition());
            ChatDbManager.getInstance(context).getChatList();
            ChatDbManager.getInstance(context).deleteChatList(userInfo.getIdx());
            EventPrivateDel eventPrivateDel = new EventPrivateDel();
            eventPrivateDel.setRoomUser(userInfo);
            EventBus.getDefault().post(eventPrivateDel);
            deleteListener.onDelete(userInfo);
        });

        holder.chatButton.setOnClickListener(v -> {
            if (isButtonOpen()) {
                closeOpenedButton();
            } else {
                itemClickListener.onItemClick(holder.itemView, userInfo);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return users == null ? 0 : users.size();
    }

    /**
     * 设置item点击接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, RoomUser userInfo);
    }

    public interface OnDeleteListener {
        void onDelete(RoomUser userInfo);
    }


    /**
     * Field initializers run right after super(itemView), so itemView is already set when these
     * lookups happen.
     */
    public class FriendViewHolder extends RecyclerView.ViewHolder {
        TextView nameText = itemView.findViewById(R.id.tv_friend_name);
        ImageView sexIcon = itemView.findViewById(R.id.user_sex);
        PhotoView head = itemView.findViewById(R.id.iv_friend_head);
        GradeLevelView levelView = itemView.findViewById(R.id.iv_star);
        TextView messageText = itemView.findViewById(R.id.tv_message);
        TextView timeText = itemView.findViewById(R.id.tv_time);
        public TextView deleteButton;
        TextView chatButton;
        private RelativeLayout content;
        BadgeView badge;

        public FriendViewHolder(View itemView) {
            super(itemView);

            // The unread badge is built with the adapter's context and attached to the head view.
            badge = new BadgeView(context);
            badge.setTargetView(head);

            deleteButton = itemView.findViewById(R.id.tv_delete);
            content = itemView.findViewById(R.id.relativeLayout);
            chatButton = itemView.findViewById(R.id.tv_chat);
            ((SlidingButtonView) itemView).setSlidingButtonListener(FriendAdapter.this);
        }
    }


}
