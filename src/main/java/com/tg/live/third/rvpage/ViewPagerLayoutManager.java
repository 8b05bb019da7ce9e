/*
 * Keeps one float offset in pixels along the scroll axis, where item n is centred when the offset
 * equals n × interval. onLayoutChildren measures item 0 to fix the interval, applies any pending
 * scrollToPosition and clamps the offset unless infinite. scrollBy moves the offset, and both
 * rebuild the visible children through fill. CenterSnapHelper reads getOffsetToCenter,
 * getOffsetToPage and getCurrentPosition to snap and report pages.
 */
package com.tg.live.third.rvpage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Lays items out like pages of a ViewPager, the current page centred and its neighbours beside it
 * one interval (item size + item space) apart. Scrolling moves a continuous offset; with infinite
 * on, positions wrap around so the last item is followed by the first. Subclasses style each item
 * by its distance from the centre.
 */
public abstract class ViewPagerLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;

    protected int orientation;
    protected int itemSpace;
    protected int maxVisibleItemCount;
    /**
     * Taken from item 0 alone, so every item is treated as that size. It stays zero until the
     * first layout with items.
     */
    protected float interval;
    /**
     * Offset 0 centres item 0. When infinite the offset is unbounded and is wrapped to positions
     * by modulo.
     */
    private float offset;
    private boolean infinite;
    /**
     * Held until the next layout, when the interval needed to turn it into an offset is known.
     */
    private int pendingPosition = RecyclerView.NO_POSITION;
    private OnPageChangeListener onPageChangeListener;

    protected ViewPagerLayoutManager(int orientation, int itemSpace, int maxVisibleItemCount) {
        this.orientation = orientation;
        this.itemSpace = itemSpace;
        this.maxVisibleItemCount = maxVisibleItemCount;
    }

    /** Styles a laid-out item; targetOffset is its distance from the centre along the scroll axis. */
    protected abstract void setItemViewProperty(View itemView, float targetOffset);

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
        requestLayout();
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    OnPageChangeListener getOnPageChangeListener() {
        return onPageChangeListener;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no items the offset resets, so items added later start from item 0.
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            return;
        }
        View first = recycler.getViewForPosition(0);
        measureChildWithMargins(first, 0, 0);
        // Example: a first item 300 pixels wide with itemSpace 20 gives an interval of 320.
        interval = (orientation == HORIZONTAL ? getDecoratedMeasuredWidth(first) : getDecoratedMeasuredHeight(first)) + itemSpace;
        recycler.recycleView(first);
        if (pendingPosition != RecyclerView.NO_POSITION) {
            offset = pendingPosition * interval;
            pendingPosition = RecyclerView.NO_POSITION;
        }
        if (!infinite) {
            // Clamping also pulls the offset back after items are removed; 5 items at interval 320
            // allow at most 1280.
            offset = Math.max(0, Math.min(offset, maxOffset()));
        }
        fill(recycler);
    }

    private float maxOffset() {
        return (getItemCount() - 1) * interval;
    }

    private void fill(RecyclerView.Recycler recycler) {
        // Every child is scrapped and laid out again on each layout and scroll, and views not
        // re-added are recycled at the end.
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        int center = Math.round(offset / interval);
        int half = maxVisibleItemCount / 2;
        int from = center - half, to = center + half;
        // Lays out maxVisibleItemCount / 2 indices either side of the centre, e.g. 3 to 5 around
        // centre 4. When infinite and the range exceeds the count, it is cut so no position is
        // added twice.
        if (infinite && to - from + 1 > count) {
            to = from + count - 1;
        }
        int space = orientation == HORIZONTAL ? getWidth() : getHeight();
        int crossSpace = orientation == HORIZONTAL ? getHeight() : getWidth();
        for (int i = from; i <= to; i++) {
            // Wraps negative indices too: with 5 items, index -1 maps to 4. When not infinite,
            // out-of-range indices are skipped.
            int position = infinite ? ((i % count) + count) % count : i;
            if (position < 0 || position >= count) continue;
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int w = getDecoratedMeasuredWidth(view), h = getDecoratedMeasuredHeight(view);
            // Example: interval 320 and offset 400 put index 1 at -80, before the centre.
            float targetOffset = i * interval - offset;
            int start = (int) ((space - (orientation == HORIZONTAL ? w : h)) / 2f + targetOffset);
            int cross = (crossSpace - (orientation == HORIZONTAL ? h : w)) / 2;
            if (orientation == HORIZONTAL) {
                layoutDecoratedWithMargins(view, start, cross, start + w, cross + h);
            } else {
                layoutDecoratedWithMargins(view, cross, start, cross + w, start + h);
            }
            setItemViewProperty(view, targetOffset);
        }
        // Iterates over a copy, since recycling a view takes it out of the scrap list.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation != HORIZONTAL;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        if (getChildCount() == 0 || delta == 0) return 0;
        float target = offset + delta;
        if (!infinite) {
            target = Math.max(0, Math.min(target, maxOffset()));
        }
        // Rounded to whole pixels and returned, so at a clamped end RecyclerView sees less
        // consumed than asked and stops.
        int consumed = Math.round(target - offset);
        offset += consumed;
        fill(recycler);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        pendingPosition = position;
        requestLayout();
    }

    /** The adapter position of the centred item. */
    public int getCurrentPosition() {
        int count = getItemCount();
        if (count == 0 || interval == 0) return 0;
        int index = Math.round(offset / interval);
        // Example: 5 items, interval 320 and offset -400 round to index -1, which is position 4
        // when infinite and 0 otherwise.
        return infinite ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
    }

    /** Pixels to scroll so the nearest item sits at the centre. */
    int getOffsetToCenter() {
        // Example: offset 400 and interval 320 give nearest index 1 and a result of 320 - 400 =
        // -80.
        return Math.round(Math.round(offset / interval) * interval - offset);
    }

    /** Pixels to scroll to centre the item pages away from the nearest one. */
    int getOffsetToPage(int pages) {
        return Math.round((Math.round(offset / interval) + pages) * interval - offset);
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
