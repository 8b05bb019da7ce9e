/*
 * Shows anchor search results, each row with a 55dp head image, fan count, city, name, gender
 * icon, level icon and anchor star level. Tapping a row posts an EventSearch in showCard mode on
 * the default EventBus. The event carries the user index as a string, and whatever subscribes to
 * it decides what to show. The context captured in onCreateViewHolder is used for string
 * formatting during binding.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drip.live.R;
import com.tg.live.entity.SearchUser;
import com.tg.live.entity.event.EventSearch;
import com.tg.live.ui.view.AnchorLevelView;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.NobleLevelHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class SearchAnchorAdapter extends RecyclerView.Adapter {


    private List<SearchUser> users;
    private Context context;

    public SearchAnchorAdapter(List<SearchUser> users) {
        this.users = users;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // bindAnchorHolder uses this field for getString; holders are always created before any
        // bind, so it is set in time.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_anchor, parent, false);
        return new SearchAnchorAdapter.AnchorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAnchorHolder(holder, position);
    }

    private void bindAnchorHolder(RecyclerView.ViewHolder holder, int position) {
        AnchorViewHolder userHolder = (AnchorViewHolder) holder;
        final SearchUser temp = users.get(position);
        String photo = temp.getPhoto();
        // The 55dp target size is converted to pixels; on a screen with density 2, for example,
        // that is 110 px per side.
        userHolder.headView.loadImage(photo, DensityUtil.dpToPx(55f), DensityUtil.dpToPx(55f));
        userHolder.fansView.setText(context.getString(R.string.fans_num, temp.getFansNum()));
        userHolder.locationView.setText(temp.getCity());
        userHolder.nickView.setText(temp.getName());
        // A sex value of 1 selects the boy icon. Every other value, including 0, falls back to the
        // girl icon.
        if (temp.getSex() == 1)
            userHolder.sexView.setImageResource(R.drawable.icon_boy);
        else
            userHolder.sexView.setImageResource(R.drawable.icon_girl);
        userHolder.levelView.setImageResource(NobleLevelHelper.getLevelIcon(temp.getLevel(), temp.getSex()));
        // The star view receives both the anchor level and whether this is a voice anchor.
        userHolder.starLevelView.setLevel(temp.getAnchorLevel(),temp.isVoiceAnchor());
        userHolder.itemView.setOnClickListener(v -> {
            // The user index is sent as text, so an index of 12345 arrives as "12345".
            EventBus.getDefault().post(new EventSearch(EventSearch.MODE.showCard, String
                    .valueOf(temp.getUserIdx()
                    )));
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }


    private class AnchorViewHolder extends RecyclerView.ViewHolder {


        PhotoView headView;
        TextView nickView;
        TextView fansView;
        TextView locationView;

        ImageView sexView;
        ImageView levelView;

        AnchorLevelView starLevelView;

        public AnchorViewHolder(View itemView) {
            super(itemView);
            headView = itemView.findViewById(R.id.user_head);
            nickView = itemView.findViewById(R.id.user_nick);
            fansView = itemView.findViewById(R.id.user_fans);
            locationView = itemView.findViewById(R.id.user_location);
            sexView = itemView.findViewById(R.id.user_sex);
            levelView = itemView.findViewById(R.id.vip_level);
            starLevelView = itemView.findViewById(R.id.user_star_level);
        }
    }
}
