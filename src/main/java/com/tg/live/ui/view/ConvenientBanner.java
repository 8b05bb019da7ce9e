/*
 * Holds a ViewPager and a bottom-centred row of indicator dots. setPages installs an adapter that
 * asks the HolderCreator for a fresh holder for every page. setPageIndicator builds one dot per
 * current item, and setPages rebuilds the dots when ids were given earlier, so either order works.
 * A page selection updates the dot images and is passed on to the optional page change listener.
 * Automatic turning posts a Runnable on this view: the turning flag records that turning is
 * wanted, and attach and detach cancel or repost the Runnable. Most setters return this for
 * chaining, and several methods are aliases of others.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tg.live.third.banner.BannerHolder;
import com.tg.live.third.banner.HolderCreator;
import com.tg.live.third.banner.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged banner: one page per item made by a holder, an indicator dot per page, optional looping
 * (the last page turns to the first) and automatic turning.
 */
public class ConvenientBanner<T> extends FrameLayout {

    public enum Alignment {ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL}

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final List<ImageView> dots = new ArrayList<>();
    /**
     * setPages stores the given list as it is, turning null into an empty list, and getList
     * returns the same list.
     */
    private List<T> data = new ArrayList<>();
    private HolderCreator<T> holderCreator;
    /**
     * Kept so that setPages can rebuild the dots for new data; it stays null until
     * setPageIndicator is called.
     */
    private int[] indicatorIds;
    private boolean canLoop = true;
    /**
     * Whether automatic turning is wanted. The Runnable also clears it when it reaches the last
     * page with looping off.
     */
    private boolean turning;
    /**
     * Delay in milliseconds between turns.
     */
    private long turningTime = 5000L;
    private OnItemClickListener onItemClickListener;
    private ViewPager.OnPageChangeListener pageChangeListener;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            // With zero or one item the task returns without reposting and leaves turning set, so
            // a later attach posts it again and it stops again.
            if (!turning || data.size() < 2) return;
            int next = viewPager.getCurrentItem() + 1;
            // Example: with 3 items on page 2, next is 3. Looping jumps to 0, while a banner
            // without looping stops and clears turning.
            if (next >= data.size()) {
                if (!canLoop) {
                    turning = false;
                    return;
                }
                next = 0;
            }
            // The jump back to page 0 has no smooth scroll, so the pager does not slide back
            // across every page; forward turns scroll smoothly.
            viewPager.setCurrentItem(next, next != 0);
            // The task reposts itself, so turning goes on until stopTurning, a detach, or the last
            // page with looping off.
            postDelayed(this, turningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // The pager needs an id of its own for the view system to save and restore its state.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 8dp is converted to pixels by hand with the display density.
        params.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(indicatorLayout, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
                // Only a selection changes the dots; the other two callbacks are simply passed on.
                if (pageChangeListener != null) pageChangeListener.onPageSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (pageChangeListener != null) pageChangeListener.onPageScrolled(position, offset, offsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) pageChangeListener.onPageScrollStateChanged(state);
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public List<T> getList() {
        return data;
    }

    public ConvenientBanner<T> setPages(HolderCreator<T> holderCreator, List<T> data) {
        this.holderCreator = holderCreator;
        this.data = data == null ? new ArrayList<>() : data;
        // A new adapter each time, so every page is rebuilt for the new list.
        viewPager.setAdapter(new BannerAdapter());
        if (indicatorIds != null) setPageIndicator(indicatorIds);
        return this;
    }

    /**
     * ids[0] is the dot of the other pages, ids[1] the dot of the current page.
     */
    public ConvenientBanner<T> setPageIndicator(int[] ids) {
        indicatorIds = ids;
        indicatorLayout.removeAllViews();
        dots.clear();
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            // This padding is in raw pixels, not dp.
            dot.setPadding(5, 0, 5, 0);
            dots.add(dot);
            indicatorLayout.addView(dot);
        }
        // Without at least two ids the dots are added but get no image.
        updateDots(viewPager.getCurrentItem());
        return this;
    }

    public ConvenientBanner<T> setPageIndicatorAlign(Alignment alignment) {
        LayoutParams params = (LayoutParams) indicatorLayout.getLayoutParams();
        // Any other value, including null, centres the dots.
        int horizontal = alignment == Alignment.ALIGN_PARENT_LEFT ? Gravity.LEFT
                : alignment == Alignment.ALIGN_PARENT_RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        params.gravity = Gravity.BOTTOM | horizontal;
        indicatorLayout.setLayoutParams(params);
        return this;
    }

    public ConvenientBanner<T> setPageIndicatorAlignment(Alignment alignment) {
        return setPageIndicatorAlign(alignment);
    }

    public ConvenientBanner<T> setPointViewVisible(boolean visible) {
        indicatorLayout.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public ConvenientBanner<T> setIndicatorVisible(boolean visible) {
        return setPointViewVisible(visible);
    }

    public ConvenientBanner<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    /**
     * Only changes the delay used for the next repost; startTurning overwrites it anyway.
     */
    public ConvenientBanner<T> setAutoTurningTime(long time) {
        turningTime = time;
        return this;
    }

    public ConvenientBanner<T> startTurning(long time) {
        // Removes any pending turn first, so repeated calls never queue two Runnables.
        stopTurning();
        turningTime = time;
        turning = true;
        // The first turn comes after one full interval.
        postDelayed(turnTask, time);
        return this;
    }

    public ConvenientBanner<T> startAutoScroll(long time) {
        return startTurning(time);
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    public void stopAutoScroll() {
        stopTurning();
    }

    public boolean isTurning() {
        return turning;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public ConvenientBanner<T> setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the pending post is removed; turning stays set so that onAttachedToWindow can
        // resume.
        removeCallbacks(turnTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first stops a repost from doubling a task that is still queued.
        removeCallbacks(turnTask);
        if (turning) postDelayed(turnTask, turningTime);
    }

    private void updateDots(int current) {
        // With fewer than two ids, the dots keep whatever image they already had.
        if (indicatorIds == null || indicatorIds.length < 2) return;
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setImageResource(i == current ? indicatorIds[1] : indicatorIds[0]);
        }
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page gets its own holder, which creates the view and then binds the item at
            // this position.
            BannerHolder<T> holder = holderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.bindView(getContext(), position, data.get(position));
            view.setOnClickListener(v -> {
                // The click reports the position captured when the page was made.
                if (onItemClickListener != null) onItemClickListener.onItemClick(position);
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager drop and recreate every page on each
            // notifyDataSetChanged.
            return POSITION_NONE;
        }
    }
}
