/*
 * Shows one page of a gift grid taken from a shared item list that can hold Gift objects and
 * AdInfo banners. Each adapter instance is a window of spanCount items that starts at pageIndex *
 * spanCount, and getItemId maps a local position to its absolute index for every lookup. Gift
 * cells show a price or a remaining count, selection marks and the icon. Each gift cell also tags
 * its root with the RecyclerView id and its position, so refreshGiftView can find the cell later
 * and reset its look. Banner cells wrap one AdInfo in a ConvenientBanner and report clicks through
 * OnGridItemClickListener.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drip.live.R;
import com.tg.live.base.MultiTypeBindingAdapter;
import com.tg.live.databinding.BannerBindingBase;
import com.tg.live.databinding.GridItemBaseBinding;
import com.tg.live.entity.AdInfo;
import com.tg.live.entity.Gift;
import com.tg.live.third.banner.AdBannerHolder;
import com.tg.live.third.banner.OnGridItemClickListener;
import com.tg.live.ui.view.ConvenientBanner;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.util.DensityUtil;
import com.zalveren.album.ImageLoader;

import java.util.LinkedList;
import java.util.List;

public class GiftListAdapter extends MultiTypeBindingAdapter<Object> {

    /**
     * Items per page. getItemCount, getItemId and getGift read it on every call, so setSpanCount
     * changes all later lookups.
     */
    private int spanCount = 8;
    List<Object> items;
    private int pageIndex;
    /**
     * The list size is captured at construction, so items added to or removed from the list later
     * do not change getItemCount.
     */
    private int totalCount;
    private Context context;
    RecyclerView recyclerView;
    private OnGridItemClickListener itemClickListener;
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public GiftListAdapter(
            Context context,
            List<Object> items,
            RecyclerView recyclerView,
            int index) {
        super(items);
        this.items = items;
        this.pageIndex = index;
        this.totalCount = items.size();
        this.context = context;
        this.recyclerView = recyclerView;
        addItemType(1, R.layout.gift_list_item);
        addItemType(0, R.layout.gift_banner_layout);
    }

    @Override public int getItemViewType(int position) {
        // The view type comes from the absolute item: 1 for a Gift and 0 for anything else, and
        // these match the layouts registered in the constructor.
        return items.get((int) getItemId(position)) instanceof Gift ? 1 : 0;
    }

    @Override public int getItemCount() {
        // If the first page starts with a List item, the count is capped at spanCount - 1: with
        // spanCount 8 and 20 items this gives 7. Otherwise the count is whatever remains, capped
        // at spanCount: with 20 items and spanCount 8, page 1 gives min(12, 8) = 8 and page 2
        // gives min(4, 8) = 4.
        if (pageIndex == 0 && items.get(0) instanceof List) return Math.min(spanCount - 1, totalCount);
        return Math.min(totalCount - pageIndex * spanCount, spanCount);
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public Gift getGift(int position) {
        // Converts the local position to an absolute index; for example, pageIndex 1, spanCount 8
        // and position 3 read index 11. It returns null if the index is past the end or the item
        // is not a Gift.
        position = spanCount * pageIndex + position;
        if (position >= items.size()) {
            return null;
        }
        Object item = items.get(position);
        if (item instanceof Gift) {
            return (Gift) item;
        }
        return null;
    }

    @Override protected void convert(ViewDataBinding bind, Object data, int position) {
        // Re-reads the item by absolute index instead of using data, and the binding class decides
        // the cast: the gift layout expects a Gift and the banner layout expects an AdInfo.
        Object item = items.get((int) getItemId(position));
        if (bind instanceof GridItemBaseBinding) {
            bindGiftItem((GridItemBaseBinding) bind, (Gift) item, position);
        } else {
            bindAdBanner((BannerBindingBase) bind, (AdInfo) item, position);
        }
    }

    private void bindAdBanner(BannerBindingBase binding, AdInfo data, int position) {
        ConvenientBanner cb = binding.banner;
        // A banner that is already turning is left as it is, so a rebound banner cell keeps its
        // first pages and click listener.
        if (cb.isTurning()) return;
        List<AdInfo> ad = new LinkedList<>();
        ad.add(data);
        // Only one ad is added, so setCanLoop always receives false here.
        cb.setPages(AdBannerHolder::new, ad).setCanLoop(ad.size() > 1);
        // Pages turn every 5000 ms.
        cb.startTurning(5000L);
        cb.setOnItemClickListener(pos -> onBannerItemClick(position, pos));
    }

    private void onBannerItemClick(int parentPosition, int pos) {
        // itemClickListener must be set before a banner can be clicked.
        itemClickListener.onItemClick(parentPosition, pos);
    }

    public void bindGiftItem(GridItemBaseBinding bind, Gift gift, int position) {
        // Re-reads the gift by absolute index, so the gift parameter is not used.
        Gift g = (Gift) this.items.get((int) getItemId(position));
        bind.nameText.setVisibility(View.GONE);
        bind.nameText.setText(g.getName());
        // Gift id 2500 shows its name in the price slot. Gifts with from == 1 show a styled
        // remaining count, and all other gifts show the price with a coin icon.
        if (g.getGiftId() == 2500) {
            bind.priceText.setText(g.getName());
        } else if (g.getFrom() == 1) {
            String text = context.getString(R.string.mian_property_num, g.getSurplusNum());
            Spannable info = styleGiftCount(text);
            bind.priceText.setText(info);
            // Clears the left drawable that a recycled cell may still carry from a priced gift.
            bind.priceText.setCompoundDrawables(null, null, null, null);
        } else {
            bind.priceText.setText(String.valueOf(g.getPrice()));
            Drawable drawable = context.getResources().getDrawable(R.drawable.coin);
            // setCompoundDrawables uses the drawable's own bounds, so they are set to 14dp square
            // first; with empty bounds the coin would not be drawn.
            drawable.setBounds(0, 0, DensityUtil.dp2px(14), DensityUtil.dp2px(14));
            bind.priceText.setCompoundDrawables(drawable, null, null, null);
        }
        ImageLoader.loadImage(g.getHotIcon(),bind.photo,DensityUtil.dp2px(40));

        // The tag has the form "<recyclerViewId>=<position>", for example "id=3", and
        // refreshGiftView searches for exactly this string.
        bind.root.setTag(recyclerView.getId() + "=" + position);

        // autoSelect is a one-shot flag. On the first bind, a gift that is not a draw gift
        // simulates a tap on its cell so the cell's click handler selects it, and the flag is then
        // cleared so later binds do not tap again.
        if (g.isAutoSelect()) {
            if (!g.isDrawGift()) {
                bind.getRoot().performClick();
            }
            g.setAutoSelect(false);
        }
        // A selected cell shows the select mark and "X" plus the count, except barrage cards,
        // which hide the count; a non-empty webp icon replaces the static image.
        if (g.isSelect()) {
            bind.selectIcon.setVisibility(View.VISIBLE);
            bind.countText.setVisibility(View.VISIBLE);
            if (g.getIsBarrageCard()) {
                bind.countText.setVisibility(View.GONE);
            } else {
                bind.countText.setVisibility(View.VISIBLE);
                bind.countText.setText("X" + g.getCount());
            }
            if (!TextUtils.isEmpty(g.getWebpIcon())) {
                bind.photo.setImage(g.getWebpIcon());
            }
        } else {
            bind.selectIcon.setVisibility(View.INVISIBLE);
            bind.countText.setVisibility(View.INVISIBLE);
        }


        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) bind.getRoot().getLayoutParams();
        // Local positions 4 and above get a -10dp top margin, and positions 0 to 3 are reset to 0,
        // because recycled cells keep their old layout params.
        if (position > 3) {
            layoutParams.topMargin = -DensityUtil.dp2px(10);
        } else {
            layoutParams.topMargin = 0;
        }
        bind.getRoot().setLayoutParams(layoutParams);

    }

    @Override public long getItemId(int position) {
        // Maps a local position to its index in the shared list; for example, page 2 with
        // spanCount 8 maps position 5 to 21.
        return position + (pageIndex * spanCount);
    }

    /**
     * 刷新指定礼物样式
     **/
    public void refreshGiftView(int position) {
        // Finds the cell by the tag set in bindGiftItem; if no view carries that tag, nothing
        // changes. A found cell is reset to its unselected look: the marks and name are hidden and
        // the image is set to 55dp square.
        ViewGroup view = recyclerView.findViewWithTag(recyclerView.getId() + "=" + position);
        if (view != null) {
            view.findViewById(R.id.iv_select).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.tv_giftNum).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.tvGiftName).setVisibility(View.GONE);
            PhotoView photoView = view.findViewById(R.id.grid_item_img);
            ViewGroup.LayoutParams layoutParams = photoView.getLayoutParams();
            layoutParams.width = DensityUtil.dp2px(55);
            layoutParams.height = DensityUtil.dp2px(55);
            photoView.setLayoutParams(layoutParams);
            int realPos = (int) getItemId(position);
            // The view has already been reset at this point; only the icon reload and the price
            // color are skipped when the index is past the end or the item is not a Gift.
            if (realPos >= items.size()) return;
            Object item = items.get(realPos);
            if (!(item instanceof Gift)) return;
            Gift gift = (Gift) item;

            ImageLoader.loadImage(gift.getHotIcon(),photoView,DensityUtil.dp2px(40));
            ((TextView) view.findViewById(R.id.grid_item_price)).setTextColor(-1);
        }
    }

    /**
     * 设置礼物数量显示
     */
    private Spannable styleGiftCount(String text) {
        // Colors the first two characters and the last character with one color and everything
        // between with another; for example, a length of 6 gives spans [0,2), [2,5) and [5,6). The
        // text needs at least 3 characters, or setSpan gets an invalid range.
        Spannable sp = new SpannableString(text);
        sp.setSpan(
                new ForegroundColorSpan(
                        context.getResources().getColor(R.color.order_service_time_text)), 0,
                2,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(R.color.color_FCB938)), 2,
                text.length() - 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(
                new ForegroundColorSpan(
                        context.getResources().getColor(R.color.order_service_time_text)),
                text.length() - 1,
                text.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return sp;
    }


    public void setItemClickListener(OnGridItemClickListener clickListener){
        this.itemClickListener = clickListener;
    }


}
