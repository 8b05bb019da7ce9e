/*
 * Shows a dialog where the user picks a gift from a paged grid and draws with its icon on a
 * CustomView canvas, then sends the drawing over the room socket. The creating code passes a gift
 * and target user through newInstance; onCreateView reads them, subscribes to session and
 * first-recharge data, builds the pages and loads the gift icon into the canvas. The canvas
 * reports its drawn count through setGiftCount, which keeps count, gift and the send button in
 * step. selectGift swaps the current gift and tracks the selected cell through selectedIndex and
 * selectedGroup. sendGift turns the canvas points into JSON, and dismissSafely clears selection
 * flags on the shared gift list.
 */
package com.tg.live.ui.df;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.drip.live.R;
import com.google.gson.Gson;
import com.tg.live.AppHolder;
import com.tg.live.anim.GiftSendCallback;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.databinding.RoomBaseBinding;
import com.tg.live.entity.Gift;
import com.tg.live.entity.GiftArrayIndex;
import com.tg.live.entity.RoomUser;
import com.tg.live.manager.LiveGiftManager;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.adapter.GiftListAdapter;
import com.tg.live.ui.adapter.GiftPagerAdapter;
import com.tg.live.ui.view.CustomView;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.LoginManager;
import com.zalveren.album.OnItemClickListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class GiftDrawDF extends BaseDialogFragment implements View.OnClickListener {


    private RoomBaseBinding binding;
    /**
     * One RecyclerView per page, in page order; it stays null until setupGiftPages finishes, so
     * the refresh loops that use it depend on that method having run.
     */
    List<RecyclerView> recyclerViews;

    private List<Gift> giftList;
    /**
     * selectedIndex and selectedGroup together identify the grid cell last chosen through
     * selectGift; a cell counts as the same only if both the position and the RecyclerView match.
     */
    private int selectedIndex;

    private ViewGroup selectedGroup;
    private Gift gift;
    private int pageIndex;//当前gift所在的页面
    /**
     * Latest drawn count reported by the canvas; it is the amount passed to the socket when
     * sending.
     */
    private int count;
    private RoomUser user;
    /**
     * Dereferenced without a null check on the recharge paths, so setCallback must be called
     * before the recharge button can be tapped.
     */
    private GiftSendCallback callback;

    public static GiftDrawDF newInstance(Gift gift, RoomUser user) {
        GiftDrawDF df = new GiftDrawDF();
        Bundle args = new Bundle();
        args.putSerializable("draw_gift", gift);
        args.putSerializable("draw_user", user);
        df.setArguments(args);
        return df;
    }

    @Override
    public void onStart() {
        super.onStart();
        setWindowSize(80, -1, -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.gift_draw_layout, container, false);
        binding.setOnClickListener(this);

        Bundle args = getArguments();
        // Both arguments come from newInstance; gift is used right away, so the dialog must be
        // created through that factory.
        gift = (Gift) args.getSerializable("draw_gift");
        user = (RoomUser) args.getSerializable("draw_user");
        binding.introduceText.setText(gift.getContent());

        // The observers are registered before the pages are built, with this fragment as lifecycle
        // owner.
        observeData();
        setupGiftPages();
        loadIcon();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the starting icon from the stored user flag; updateFirstRecharge can later replace
        // it when the LiveGiftManager count emits.
        if (AppHolder.getInstance().getUserInfo().isFirstRecharge()) {
            binding.closeIcon.setImageResource(R.drawable.icon_gift_first_recharge);
        } else {
            binding.closeIcon.setImageResource(com.drip.live.R.drawable.to_recharge);
        }
    }

    private void loadIcon() {
        final CustomView customView = binding.customView;
        // Loads the icon as a Bitmap because CustomView takes a Bitmap; onLoadCleared does
        // nothing, so the canvas keeps the last icon it was given.
        Glide.with(getActivity()).asBitmap().load(gift.getIcon()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                customView.setIcon(resource, true);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
        // From here on, every change in the drawn count reaches setGiftCount.
        customView.setDrawNumberCallBack(this::setGiftCount);
    }

    /**
     * Mirrors the canvas count into the field and the current gift, then refreshes every page so
     * the grid shows the new count. For example, count 3 hides the hint and enables the clear
     * button, but sending stays off until count reaches 5.
     */
    private void setGiftCount(int count) {
        this.count = count;
        if (null != gift) {
            gift.setCount(count);
            // recyclerViews is null if setupGiftPages returned early on a null list, so the grid
            // refresh is skipped then.
            if (recyclerViews != null) for (RecyclerView recyclerView : recyclerViews) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
        binding.hintPhoto.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
        binding.photoOne.setEnabled(count > 0);
        setSendEnabled(count >= 5);
        binding.photoOne.setImageResource(count > 0 ? R.drawable.draw_cancel_icon : R.drawable.draw_canceltwo_icon);

    }

    private void setupPageIndicator(List<Gift> giftList, int pageNo) {
        if (giftList == null || giftList.size() == 0) {
            return;
        }
        // Page count is the gift count divided by four, rounded up: 9 gifts give 2 full pages plus
        // 1, so 3 pages.
        int pageSize = giftList.size() / 4;
        if (giftList.size() % 4 != 0) {
            pageSize++;
        }
        int count = binding.radioGroup.getChildCount();
        // Brings the number of radio buttons to exactly pageSize. Removing at index pageSize each
        // time drops the tail one by one: with 5 buttons and 3 pages, index 3 is removed twice.
        if (count > pageSize) {
            for (int i = pageSize; i < count; i++) {
                binding.radioGroup.removeViewAt(pageSize);
            }
        } else if (count < pageSize) {
            for (int i = count; i < pageSize; i++) {

                RadioButton radioButton = new AppCompatRadioButton(getContext());
                radioButton.setPadding(DensityUtil.dp2px(10F), 0, 0, 0);
                radioButton.setButtonDrawable(R.drawable.selector_gift_radiobutton);
                binding.radioGroup.addView(radioButton, i);

            }
        }


        // pageNo must be below pageSize, otherwise getChildAt returns null and setChecked throws.
        RadioButton radioButton = (RadioButton) binding.radioGroup.getChildAt(pageNo);
        radioButton.setChecked(true);

        // Keeps the checked dot in step with swipes; each call adds another listener, and this
        // method is only called once per setupGiftPages.
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {

                RadioButton radioButton = (RadioButton) binding.radioGroup.getChildAt(i);
                radioButton.setChecked(true);

            }
        });
    }


    private void observeData() {
        AppHolder.getInstance().getSessionIds().observe(this, this::setBillCount);
        //是否显示首充
        LiveGiftManager.getInstance().getCountLive().observe(this, this::updateFirstRecharge);
    }

    private void setBillCount(Long ids) {
        if (ids != null) {
            binding.billCount.setText(String.valueOf(ids));
        }
    }

    private void updateFirstRecharge(Integer integer) {
        ImageView imageView = binding.closeIcon;
        // An emitted value of 1 switches to the plain recharge icon and clears the stored
        // first-recharge flag; any other value shows the first-recharge icon.
        if (integer == 1) {
            imageView.setImageResource(com.drip.live.R.drawable.to_recharge);
            AppHolder.getInstance().getUserInfo().setFirstRecharge(false);
        } else {
            imageView.setImageResource(R.drawable.icon_gift_first_recharge);

        }
    }

    private void setupGiftPages() {
        this.giftList = LiveGiftManager.getInstance().getSpecialTabGifts();
        // With no gift list there are no pages and recyclerViews stays null.
        if (this.giftList == null) {
            return;
        }
        // Marks the gift passed at creation as selected before the pages are built, so the
        // adapters show it as selected from the start.
        resetGiftSelection();
        ViewPager viewPager = this.binding.viewPager;
        viewPager.setOffscreenPageLimit(10);
        List<RecyclerView> gridViews = new ArrayList<>();
        int pageSize = this.giftList.size() / 4;
        if (this.giftList.size() % 4 != 0) {
            pageSize++;
        }

        for (int i = 0; i < pageSize; i++) {
            gridViews.add(createPage(this.giftList, i));
        }
        recyclerViews = gridViews;

        GiftPagerAdapter vpAdapter = new GiftPagerAdapter(gridViews, null);
        viewPager.setAdapter(vpAdapter);
        // Replaces the limit of 10 set above with the real page count, so every page stays
        // attached and receives notifyDataSetChanged.
        viewPager.setOffscreenPageLimit(gridViews.size());
        viewPager.setCurrentItem(this.pageIndex);
        setupPageIndicator(this.giftList, 0);
    }


    private RecyclerView createPage(List<Gift> giftList, int index) {
        Context context = getContext();
        RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(getContext()).inflate(R.layout.view_recycleview_no_scroll, binding.viewPager, false);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        // Each page gets its own copy of the whole list together with its page index.
        List data = new LinkedList();
        data.addAll(giftList);
        GiftListAdapter giftAdapter = new GiftListAdapter(context, data, recyclerView, index);
        giftAdapter.setSpanCount(4);
        recyclerView.setAdapter(giftAdapter);
        // Items that are not Gift instances are ignored on click.
        giftAdapter.setOnItemClickListener(new OnItemClickListener<Object>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object item, int pos) {
                if (item instanceof Gift) {
                    selectGift(parent, view, (Gift) item, pos);
                }
            }
        });
        return recyclerView;
    }


    //清空手绘礼物
    private void clearGift() {
        binding.hintPhoto.setVisibility(View.VISIBLE);
        setSendEnabled(false);
        // Resets the canvas; the count, send button and clear icon then follow through
        // setGiftCount if the canvas reports the new count.
        binding.customView.reset();
    }


    private void setSendEnabled(boolean enabled) {
        binding.sendButton.setEnabled(enabled);
    }

    /**
     * Gifts are matched to the passed gift by id, not by reference; the match gets auto-select,
     * select and a count of 1, and every other gift is reset to unselected with a count of 0.
     */
    private void resetGiftSelection() {
        for (Gift gift : this.giftList) {
            gift.setSelect(false);
            gift.setCount(0);
            if (gift.getGiftId() == this.gift.getGiftId()) {
                gift.setAutoSelect(true);
                gift.setSelect(true);
                gift.setCount(1);
            }
        }
    }

    //发送手绘礼物
    private void sendGift() {
        // Guests get the login dialog and nothing is sent.
        if (AppHolder.getInstance().isGuest()) {
            LoginManager.INSTANCE.showLoginDialog(getActivity().getSupportFragmentManager(), null);
            return;
        }
        CustomView customView = binding.customView;
        if (getActivity() == null) {
            return;
        }

        // An empty drawing sends nothing; the dialog is still dismissed by onClick.
        List<PointF> location = customView.getGiftPointF();
        if (null == location || location.isEmpty()) {
            return;
        }
        GiftArrayIndex index = new GiftArrayIndex();
        index.setLocation(location);
        // The canvas's measured width and height go with the points as strings.
        index.setDrawWidth(String.valueOf(customView.getMeasuredWidth()));
        index.setDrawHeight(String.valueOf(customView.getMeasuredHeight()));
        String json = new Gson().toJson(index);

        if (user == null) {
            return;
        }

        // String.getBytes() uses the platform default charset for the JSON payload.
        BaseSocket.getInstance().sendDrawGift(AppHolder.getInstance().getUserIdx(), user.getIdx(), gift.getGiftId(), count, json.getBytes());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.drip.live.R.id.iv_close:
                dismissSafely();
                break;
            case com.drip.live.R.id.gift_send:
                sendGift();
                // Dismisses whether or not sendGift actually sent anything.
                dismissSafely();
                break;
            case com.drip.live.R.id.iv_cancel:
                clearGift();
                break;
            case R.id.tv_recharge:
                int retryCount = AppHolder.getInstance().getRetryCount();

                // When the retry count is 1 and the phone is not verified, the binding dialog is
                // shown first, and the callback runs only when that dialog reports back.
                if (retryCount == 1 && !AppHolder.getInstance().userInfo.isPhoneVerification()) {
                    RechargeBindDF rechargeBindDF = RechargeBindDF.newInstance();
                    rechargeBindDF.show(getActivity().getSupportFragmentManager());
                    rechargeBindDF.setOnBindListener(this::onRechargeClosed);
                    return;
                }
                callback.onToggle(false);
                break;
            default:
                break;
        }
    }

    private void onRechargeClosed() {
        callback.onToggle(false);

    }

    /**
     * Handles a tap on a grid cell. It clears every gift's selection and count, restores the
     * previously chosen cell if another one was tapped, then enlarges and marks the tapped cell,
     * loads its icon into the canvas, and records it as the current gift.
     */
    public void selectGift(ViewGroup parent, View view, Gift gift, int pos) {
        RecyclerView recyclerView = (RecyclerView) parent;
        GiftListAdapter adapter = (GiftListAdapter) recyclerView.getAdapter();
        Gift mGift = adapter.getGift(pos);
        // 清除其余礼物选择状态
        for (Gift item : this.giftList) {
            item.setSelect(false);
            item.setCount(0);
        }
        // The old cell is redrawn only when the tap lands on a different position or page.
        if (this.selectedGroup != null && (this.selectedIndex != pos || this.selectedGroup != parent)) {
            ((GiftListAdapter) ((RecyclerView) this.selectedGroup).getAdapter()).refreshGiftView(this.selectedIndex);
        }

        PhotoView photo = view.findViewById(R.id.grid_item_img);
        ViewGroup.LayoutParams layoutParams = photo.getLayoutParams();
        layoutParams.width = DensityUtil.dp2px(70);
        layoutParams.height = DensityUtil.dp2px(70);
        photo.setLayoutParams(layoutParams);
        TextView giftName = view.findViewById(R.id.tvGiftName);
        giftName.setVisibility(View.VISIBLE);

        // The animated webp icon replaces the static one only on a newly chosen cell, and only
        // when the webp URL is not empty.
        if (selectedIndex != pos || selectedGroup != parent) {
            String hotIcon = mGift.getWebpIcon();
            if (!TextUtils.isEmpty(hotIcon)) {
                photo.setImage(hotIcon);
            }
        }

        binding.introduceText.setText(mGift.getContent());
        TextView countView = view.findViewById(R.id.tv_giftNum);
        ImageView checkedView = view.findViewById(R.id.iv_select);
        checkedView.setVisibility(View.VISIBLE);
        // The same scale animation instance drives both the check mark and the count label.
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.scale_big);
        checkedView.startAnimation(anim);
        mGift.setSelect(true);
        countView.setVisibility(View.VISIBLE);
        countView.startAnimation(anim);

        Glide.with(getContext()).asBitmap().load(mGift.getIcon()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                binding.customView.setIcon(resource, true);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });

        this.gift = mGift;
        this.selectedIndex = pos;
        this.selectedGroup = parent;
        // The loop assumes recyclerViews is set, which holds whenever a cell exists to be clicked.
        for (RecyclerView recyclerView1 : recyclerViews) {
            Objects.requireNonNull(recyclerView1.getAdapter()).notifyDataSetChanged();
        }


    }

    /**
     * Stops the canvas timer and clears auto-select and select on the gift list held by
     * LiveGiftManager; that list is shared, so the flags would otherwise carry over to the next
     * dialog. Counts are not reset here.
     */
    @Override
    public void dismissSafely() {
        super.dismissSafely();
        binding.customView.stopTimer();
        List<Gift> giftList = LiveGiftManager.getInstance().getSpecialTabGifts();
        if (null == giftList || giftList.size() <= 0) {
            return;
        }

        for (Gift gift : giftList) {
            gift.setAutoSelect(false);
            gift.setSelect(false);
        }
    }

    public void setCallback(GiftSendCallback callback) {
        this.callback = callback;
    }

}
