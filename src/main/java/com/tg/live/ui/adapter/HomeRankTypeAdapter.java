/*
 * Shows the ranking categories of a HomeRankTypeList as rows with a title and three 48dp photos,
 * and hides the divider under the last row. A tap on a row builds a ranking page URL from the
 * row's type and opens it in WebActivity with the web_type, web_url and web_title extras.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.entity.HomeRankType;
import com.tg.live.entity.HomeRankTypeList;
import com.tg.live.ui.activity.WebActivity;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.DomainConfig;

import java.util.Random;

public class HomeRankTypeAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Its list is read again on every bind, count and click, so changes to it show after the
     * adapter is notified.
     */
    private HomeRankTypeList rankTypeList;

    public HomeRankTypeAdapter(Context context, HomeRankTypeList rankTypeList) {
        this.rankTypeList = rankTypeList;
        this.context = context;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_rank_type,
                        parent, false);
        return new RankViewHolder(view);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RankViewHolder h = (RankViewHolder) holder;
        HomeRankType bean = rankTypeList.getList().get(position);
        h.titleView.setText(bean.getTitle());
        h.photo1.loadImage(bean.getPhoto1(), DensityUtil.dp2px(48), DensityUtil.dp2px(48));
        h.photo2.loadImage(bean.getPhoto2(), DensityUtil.dp2px(48), DensityUtil.dp2px(48));
        h.photo3.loadImage(bean.getPhoto3(), DensityUtil.dp2px(48), DensityUtil.dp2px(48));

        // The last row hides its divider, and every other row shows it again, because holders are
        // recycled.
        if (position == rankTypeList.getList().size() - 1) {
            h.dividerView.setVisibility(View.GONE);
        } else {
            h.dividerView.setVisibility(View.VISIBLE);
        }

        // The position is captured at bind time and used to look the row up again when it is
        // clicked.
        h.mainView.setOnClickListener((view) -> onRankItemClick(position, view));
    }

    private void onRankItemClick(int position, View view) {
        HomeRankType click = rankTypeList.getList().get(position);
        openRankPage(click.getType());
    }

    @Override public int getItemCount() {
        return rankTypeList.getList().size();
    }

    private void openRankPage(int i) {
        String title = context.getString(R.string.home_rank);
        String url;
        // Types 4 and 5 each open their own page with no query. Any other type opens the general
        // page with userIdx, a random rand from 0 to 9999 and the type; for example, type 2 gives
        // "...?userIdx=<id>&rand=1234&type=2".
        if (i == 4) {
            url = DomainConfig.mobileUrl("v3.7.1/rank/weekrank.html");
        } else if (i == 5) {
            url = DomainConfig.mobileUrl("v3.7.1/rank/lucky_day.html");
        } else {
            url = DomainConfig.mobileUrl("v3.7.1/rank/rank.html")
                    + "?userIdx="
                    + AppHolder.getInstance().getUserIdx()
                    + "&rand="
                    + new Random().nextInt(10000)
                    + "&type="
                    + i;
        }
        // The intent carries no FLAG_ACTIVITY_NEW_TASK, so context is expected to be an Activity.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("web_type", "web_ad");
        intent.putExtra("web_url", url);
        intent.putExtra("web_title", title);
        context.startActivity(intent);
    }

    /**
     * Looks up the row's views once per holder, so binds do not call findViewById.
     */
    private class RankViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mainView;
        private TextView titleView;
        private PhotoView photo1;
        private PhotoView photo2;
        private PhotoView photo3;
        private View dividerView;

        public RankViewHolder(View itemView) {
            super(itemView);
            mainView = itemView.findViewById(R.id.main_view);
            titleView = itemView.findViewById(R.id.rank_title);
            photo1 = itemView.findViewById(R.id.photo_1);
            photo2 = itemView.findViewById(R.id.photo_2);
            photo3 = itemView.findViewById(R.id.photo_3);
            dividerView = itemView.findViewById(R.id.divide_view);
        }
    }
}
