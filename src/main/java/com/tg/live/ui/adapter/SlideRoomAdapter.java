/*
 * Draws a drawer list of rooms as round head images with marquee names, and highlights the room
 * whose idx equals the selected index. Every position reports view type 1, and onCreateViewHolder
 * inflates the drawer item only for that type. Taps on a head image go through onRoomClick, which
 * ignores the room that is already selected and forwards any other to the listener. setListener
 * must therefore be called before a different room can be tapped.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.drip.live.R;
import com.tg.live.entity.AbstractSlideRoomBean;
import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.MarqueeText;
import com.tg.live.util.DensityUtil;

import java.util.List;

public class SlideRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private SlideRoomClickListener listener = null;
    private LayoutInflater inflater;

    /**
     * Any subtype of AbstractSlideRoomBean can be shown; binding reads only its photo, name and
     * idx.
     */
    private List<? extends AbstractSlideRoomBean> rooms;

    private Context context;
    /**
     * The idx of the current room. It is set only in the constructor, so a different selection
     * needs a new adapter.
     */
    private int selectedIdx;


    public SlideRoomAdapter(Context context, List<? extends AbstractSlideRoomBean> rooms, int selectedIdx) {
        inflater = LayoutInflater.from(context);
        this.rooms = rooms;
        this.context = context;
        this.selectedIdx = selectedIdx;
    }

    public void setListener(SlideRoomClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Only type 1 builds a holder; getItemViewType always returns 1, so this case is the one
        // that runs.
        switch (viewType) {
            case 1:
                View view = inflater.inflate(R.layout.item_drawer, parent, false);
                holder = new SlideRoomViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = holder.getItemViewType();
        switch (type) {
            case 1:
                SlideRoomViewHolder midViewHolder = (SlideRoomViewHolder) holder;
                // The first row gets its own background, and every later row shares the second
                // one.
                if (position == 0) {
                    midViewHolder.rootView.setBackground(context.getResources().getDrawable(R.drawable.maixu_barground));
                } else {
                    midViewHolder.rootView.setBackground(context.getResources().getDrawable(R.drawable.maixu_barground2));
                }
                final AbstractSlideRoomBean bean = rooms.get(position);
                midViewHolder.headView.loadImage(bean.getPhoto(), DensityUtil.dpToPx(95f),DensityUtil.dpToPx(95f));
                midViewHolder.nameView.setText(bean.getName());
                // The border and text colors are reset on every bind before the selection check,
                // because a recycled row may still show the highlight of an earlier item.
                midViewHolder.headView.setBorderColor(context.getResources().getColor(R.color.transparent));
                midViewHolder.nameView.setTextColor(context.getResources().getColor(R.color.white));
                // Matching is by idx, not by position; with selectedIdx 7, only the bean whose
                // getIdx is 7 gets the login-button color.
                if (bean.getIdx() == selectedIdx) {
                    midViewHolder.headView.setBorderColor(context.getResources().getColor(R.color.color_login_button));
                    midViewHolder.nameView.setTextColor(context.getResources().getColor(R.color.color_login_button));
                }
                midViewHolder.headView.setOnClickListener(v -> {
                    onRoomClick(bean, v);
                });
                break;
        }
    }

    private void onRoomClick(AbstractSlideRoomBean bean, View v) {
        // A tap on the current room does nothing, so the listener only hears about a change of
        // room.
        if (bean.getIdx() != selectedIdx) {
            listener.onItemClick(bean);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The constant type 1 matches the single case handled in onCreateViewHolder and
        // onBindViewHolder.
        return 1;
    }


    private static class SlideRoomViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView headView;
        private MarqueeText nameView;
        private RelativeLayout rootView;

        SlideRoomViewHolder(View itemView) {
            super(itemView);
            headView = itemView.findViewById(R.id.iv_player_head);
            nameView = itemView.findViewById(R.id.tv_mic_name);
            rootView = itemView.findViewById(R.id.rlRoot);
        }
    }

    public interface SlideRoomClickListener {
        void onItemClick(AbstractSlideRoomBean user);
    }
}
