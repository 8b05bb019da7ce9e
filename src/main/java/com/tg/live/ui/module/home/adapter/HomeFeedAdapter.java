/*
 * Shows live rooms in a RecyclerView, with optional extra rows around them: a custom header
 * layout, an ad banner header, a rank row and a custom footer layout. getItemCount adds one row
 * per enabled extra, getItemViewType picks the row kind by position in a fixed priority, and
 * toDataPosition subtracts the leading extras to index rooms. The banner is built when its holder
 * is created and ads may arrive before or after that, so setAds and bindBanner share the banner
 * and ads fields. The flag setters do not notify the adapter, so they need to be called before the
 * list is shown.
 */
package com.tg.live.ui.module.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.entity.AdInfo;
import com.tg.live.entity.RoomHome;
import com.tg.live.crypto.CryptoUtil;
import com.tg.live.text.TextFormatter;
import com.tg.live.third.banner.AdBannerHolder;
import com.tg.live.third.banner.OnItemClickListener;
import com.tg.live.ui.activity.WebActivity;
import com.tg.live.ui.view.AnchorLevelView;
import com.tg.live.ui.view.ConvenientBanner;
import com.tg.live.ui.view.HomeRankView;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.util.RoomNavigator;

import java.util.List;
import java.util.Random;

public class HomeFeedAdapter extends RecyclerView.Adapter implements OnItemClickListener {
    /**
     * Taken from the parent in onCreateViewHolder, so the bind and open methods rely on at least
     * one holder having been created.
     */
    private Context context;
    private List<RoomHome> rooms;
    private List<RoomHome> playlist;
    private boolean hasHeader;
    private boolean hasRank;
    private boolean useBigLayout;
    private ConvenientBanner banner;
    private List<AdInfo> ads;
    /**
     * When 0, the first row and, with hasRank, the second row span the full grid width.
     */
    private int mode;
    /**
     * -1 means the custom row is absent; any other value is the layout resource inflated for it.
     */
    private int headerLayout = -1;
    private int footerLayout = -1;

    public HomeFeedAdapter(List<RoomHome> roomList, List<RoomHome> playlist, int mode) {
        rooms = roomList;
        this.playlist = playlist;
        this.mode = mode;
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public void setHasRank(boolean hasRank) {
        this.hasRank = hasRank;
    }

    public void setUseBigLayout(boolean useBig) {
        useBigLayout = useBig;
    }

    /**
     * Checks run in order: header layout at position 0, footer at the last position, banner header
     * at 0, rank row at 1, then room rows. Example with hasHeader and hasRank and no custom
     * layouts: position 0 gives 0, position 1 gives 1, and position 2 reads rooms[0] and gives 3
     * if it is an ad, else 2, unless useBigLayout forces 4 for every room.
     */
    @Override
    public int getItemViewType(int position) {
        if (hasHeaderLayout() && position == 0) {
            return 5;
        }
        if (hasFooterLayout() && position == getItemCount() - 1) {
            return 6;
        }
        if (hasHeader && position == 0) {
            return 0;
        }
        if (hasRank && position == 1) {
            return 1;
        }
        if (useBigLayout) {
            return 4;
        }
        if (rooms.get(toDataPosition(position)).isAd()) {
            return 3;
        }
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        RecyclerView.ViewHolder holder = null;
        View view;
        // Codes 5 and 6 inflate the caller-supplied resources; a code not listed leaves holder
        // null.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.item_ad_header, parent, false);
                holder = new BannerHolder(view, this);
                break;
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.view_home_rank_type, parent, false);
                holder = new RankHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.item_home_grid_main, parent, false);
                holder = new LiveGridHolder(view);
                break;
            case 4:
                view = LayoutInflater.from(context).inflate(R.layout.item_home_big, parent, false);
                holder = new LiveCardHolder(view);
                break;
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.item_big_ad, parent, false);
                holder = new AdHolder(view);
                break;
            case 5:
                view = LayoutInflater.from(context).inflate(headerLayout, parent, false);
                holder = new PlaceholderHolder(view);
                break;
            case 6:
                view = LayoutInflater.from(context).inflate(footerLayout, parent, false);
                holder = new PlaceholderHolder(view);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only room rows (2, 3 and 4) bind here; the banner, rank and placeholder rows set
        // themselves up in their holder constructors.
        int type = getItemViewType(position);
        switch (type) {
            case 4:
                bindLiveHolder((LiveCardHolder) holder, toDataPosition(position));
                break;

            case 3:
                bindAdHolder((AdHolder) holder, toDataPosition(position));
                break;

            case 2:
                bindGridHolder((LiveGridHolder) holder, toDataPosition(position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Example: 10 rooms with hasHeader and hasRank gives 12, and adding a footer layout makes
        // 13.
        int count = rooms.size();
        if (hasRank) {
            count += 1;
        }
        if (hasHeader) {
            count += 1;
        }
        if (hasHeaderLayout()) {
            count += 1;
        }
        if (hasFooterLayout()) {
            count += 1;
        }
        return count;
    }

    /**
     * The footer is not subtracted because it comes after the rooms. Example: with hasHeader and
     * hasRank set, adapter position 2 maps to rooms index 0.
     */
    private int toDataPosition(int position) {
        if (hasHeader) {
            position--;
        }
        if (hasRank) {
            position--;
        }
        if (hasHeaderLayout()) {
            position--;
        }
        return position;
    }

    private void bindBanner(View view) {
        ConvenientBanner convenientBanner = view.findViewById(R.id.convenientBanner);
        // Kept so that a later setAds call can refill the banner already on screen.
        banner = convenientBanner;
        banner.setOnItemClickListener(this);
        // Ads that arrived before the banner existed are applied now.
        if (ads != null) {
            setAds(ads);
        }
    }

    public void setAds(List<AdInfo> ads) {
        this.ads = ads;
        // Without a banner yet, the list is only stored; bindBanner applies it once the header
        // holder is created.
        if (banner == null) {
            return;
        }
        // Each ad becomes a page built by AdBannerHolder, with a dot indicator that switches to
        // the selected drawable for the current page.
        banner.setPages(AdBannerHolder::new, ads)
                .setPageIndicator(new int[]{R.drawable.icon_dot, R.drawable.icon_dot_selected})
                .setPageIndicatorAlign(ConvenientBanner.Alignment.CENTER_HORIZONTAL);
        // Pages advance automatically every 5000 ms.
        banner.startTurning(5000L);
    }

    private void bindAdHolder(AdHolder holder, int i) {
        RoomHome roomHome = rooms.get(i);
        holder.liveLogo.setImage(roomHome.getHeadImg());
        Random random = new Random();
        // The shown count is random on each bind: nextInt(1000) gives 0 to 999, so the text shows
        // 500 to 1499 and changes whenever the row is rebound.
        holder.countText.setText(context.getString(R.string.ad_count, (random.nextInt(1000) + 500)));
        holder.adTitle.setText(roomHome.getNickname());
        holder.itemView.setOnClickListener(v -> {
            openWeb(roomHome, v);
        });
    }

    /**
     * Opens an ad row in WebActivity, using the room's nickname as the page title and its address
     * field as the ad URL.
     */
    private void openWeb(RoomHome roomHome, View v) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("web_type", "");
        intent.putExtra("web_title", roomHome.getNickname());
        intent.putExtra("web_ad_url", roomHome.getAddress());
        context.startActivity(intent);
    }

    private void bindLiveHolder(LiveCardHolder holder, int i) {
        RoomHome roomHome = rooms.get(i);
        holder.userHead.setImage(roomHome.getHeadImg());
        holder.liveLogo.setImage(roomHome.getHeadImg());
        holder.family.setText(TextFormatter.format(roomHome.getRoomName()));
        // The online count is formatted through the home_online_num string resource instead of
        // being shown raw.
        holder.onlineNum.setText(AppHolder.getInstance().getString(R.string.home_online_num, roomHome.getOnlineNum()));
        holder.userName.setText(TextFormatter.format(roomHome.getNickname()));
        holder.address.setText(roomHome.getAddress());
        // equals is called on the address, so getAddress must not return null; an empty address is
        // GONE and frees its space.
        holder.address.setVisibility(roomHome.getAddress().equals("") ? View.GONE : View.VISIBLE);
        holder.anchorLevel.setAnchorLevel(roomHome.getAnchorLevel());
        holder.itemView.setOnClickListener(v -> {
            onRoomClick(roomHome, v);
        });
    }

    private void onRoomClick(RoomHome roomHome, View v) {
        openRoom(roomHome);
    }

    /**
     * Called by the banner with the tapped page index, which indexes ads directly. Only links
     * starting with http, in any letter case, open a page; other links are ignored.
     */
    @Override
    public void onItemClick(int position) {

        if (ads != null && ads.size() > 0) {
            String url = ads.get(position).getLink();
            String title = ads.get(position).getTitle();
            String headUrl = ads.get(position).getHeadUrl();
            String shareDesc = ads.get(position).getShareDesc();
            if (url.toLowerCase().startsWith("http")) {
                String txt = "";
                // The fields are joined with |, and index is the 1-based page number, so the first
                // page sends index=1.
                String paramInfo = AppHolder.getInstance().getUserIdx() + "|" + "token=" + AppHolder.getInstance().getPassword() + "|" + "from=androidhotad|index=" + (position + 1);
                try {
                    // encrypt takes the bytes of the empty txt and of paramInfo; the result is
                    // Base64-encoded without line breaks so it fits in one query parameter. If
                    // encryption throws, txt stays empty and the link opens with no token.
                    byte[] crypted = CryptoUtil.encrypt(txt.getBytes(), paramInfo.getBytes());
                    txt = "?token=" + Base64.encodeToString(crypted, Base64.NO_WRAP);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("web_url", url + txt);
                intent.putExtra("web_title", title);
                intent.putExtra("web_head", headUrl);
                intent.putExtra("web_share", shareDesc);
                intent.putExtra("web_type", "web_banner");
                context.startActivity(intent);
            }
        }
    }

    private void bindGridHolder(LiveGridHolder holder, int i) {
        RoomHome roomHome = rooms.get(i);
        holder.liveLogo.setImage(roomHome.getHeadImg());
        holder.anchorLevel.setAnchorLevel(roomHome.getAnchorLevel());
        holder.family.setText(TextFormatter.format(roomHome.getRoomName()));
        holder.audience.setText(String.valueOf(roomHome.getOnlineNum()));
        holder.nickname.setText(TextFormatter.format(roomHome.getNickname()));
        holder.address.setText(roomHome.getAddress());
        holder.address.setVisibility(roomHome.getAddress().equals("") ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(v -> onGridClick(roomHome, v));
    }

    private void onGridClick(RoomHome roomHome, View v) {
        openRoom(roomHome);
    }

    /**
     * Stores playlist, not rooms, in the static AppHolder.roomHomes before navigating, so code
     * that reads that field gets the list passed to the constructor.
     */
    private void openRoom(RoomHome roomHome) {
        AppHolder.roomHomes = null;
        AppHolder.roomHomes = playlist;
        RoomNavigator.openRoomHome(context, roomHome);
    }

    public boolean hasHeaderLayout() {
        return headerLayout != -1;
    }

    public void setFooterLayout(int footerLayout) {
        this.footerLayout = footerLayout;
        // getItemCount already counts the footer after the assignment, so the last position is the
        // footer's row.
        notifyItemChanged(getItemCount() - 1);
    }

    public boolean hasFooterLayout() {
        return footerLayout != -1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The span lookup is installed only for a GridLayoutManager; other layout managers keep
        // their own sizing.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example with a span count of 2 and mode 0: the banner at 0 and the rank row
                    // at 1 each fill a row, and rooms follow two per row. A header layout at 0 or
                    // a footer at the end fills the row whatever the mode.
                    if ((hasHeaderLayout() && position == 0) ||
                            (hasFooterLayout() && position == getItemCount() - 1) ||
                            (position == 0 && mode == 0) ||
                            (position == 1 && mode == 0 && hasRank)) {
                        return gridLayoutManager.getSpanCount();
                    }
                    return 1;
                }
            });
        }
    }

    /**
     * Holds the custom header or footer view, which has nothing to bind.
     */
    public static class PlaceholderHolder extends RecyclerView.ViewHolder {

        public PlaceholderHolder(View itemView) {
            super(itemView);
        }
    }

    private static class RankHolder extends RecyclerView.ViewHolder {
        private HomeRankView rankView;

        RankHolder(View itemView) {
            super(itemView);
            rankView = itemView.findViewById(R.id.home_rank_view);
            // Ranks load once, when the holder is created, not on each bind.
            rankView.loadRanks();
        }
    }

    private static class BannerHolder extends RecyclerView.ViewHolder {
        BannerHolder(View itemView, HomeFeedAdapter adapter) {
            super(itemView);
            // Builds the banner as soon as the header view exists, so any ads already stored are
            // shown.
            adapter.bindBanner(itemView);
        }
    }

    /**
     * Finds the grid row's views once so bindGridHolder can fill them on each bind.
     */
    private static class LiveGridHolder extends RecyclerView.ViewHolder {
        PhotoView liveLogo;
        TextView family;
        TextView audience;
        TextView address;
        TextView nickname;
        AnchorLevelView anchorLevel;

        LiveGridHolder(View itemView) {
            super(itemView);
            liveLogo = itemView.findViewById(R.id.live_logo);
            family = itemView.findViewById(R.id.family);
            nickname = itemView.findViewById(R.id.nickname);
            address = itemView.findViewById(R.id.address);
            audience = itemView.findViewById(R.id.audience);
            anchorLevel = itemView.findViewById(R.id.anchor_level);
        }
    }

    private static class AdHolder extends RecyclerView.ViewHolder {

        TextView adTitle;
        PhotoView liveLogo;
        TextView countText;

        AdHolder(View view) {
            super(view);
            adTitle = view.findViewById(R.id.ad_title);
            liveLogo = view.findViewById(R.id.live_logo);
            countText = view.findViewById(R.id.tv_count);
        }
    }

    /**
     * Views of the big card layout used when useBigLayout is set, filled by bindLiveHolder.
     */
    public static class LiveCardHolder extends RecyclerView.ViewHolder {
        PhotoView userHead;
        PhotoView liveLogo;
        TextView userName;
        TextView family;
        TextView address;
        TextView onlineNum;
        AnchorLevelView anchorLevel;

        public LiveCardHolder(View itemView) {
            super(itemView);
            userHead = itemView.findViewById(R.id.user_head);
            liveLogo = itemView.findViewById(R.id.live_logo);
            userName = itemView.findViewById(R.id.user_name);
            onlineNum = itemView.findViewById(R.id.online_num);
            address = itemView.findViewById(R.id.address);
            family = itemView.findViewById(R.id.family);
            anchorLevel = itemView.findViewById(R.id.anchor_level);
        }
    }
}
