/*
 * Snaps a list driven by a ViewPagerLayoutManager to whole pages. attachToRecyclerView installs a
 * scroll listener and this fling listener. A fling becomes a smooth scroll to a neighbouring page,
 * and an idle list left off centre is scrolled the rest of the way. The snapping flag then lets
 * the final idle report onPageSelected once.
 */
package com.tg.live.third.rvpage;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes a list laid out by a ViewPagerLayoutManager stop on whole pages: a fling moves one page,
 * a released drag settles on the nearest page, and the settled page is reported to the layout
 * manager's OnPageChangeListener.
 */
public class CenterSnapHelper extends RecyclerView.OnFlingListener {

    private RecyclerView recyclerView;
    /**
     * Set by any movement and cleared when a page is reported, so an idle with no motion reports
     * nothing.
     */
    private boolean snapping;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            ViewPagerLayoutManager manager = (ViewPagerLayoutManager) recyclerView.getLayoutManager();
            ViewPagerLayoutManager.OnPageChangeListener listener = manager.getOnPageChangeListener();
            if (listener != null) listener.onPageScrollStateChanged(newState);
            if (newState != RecyclerView.SCROLL_STATE_IDLE) return;
            int delta = manager.getOffsetToCenter();
            // An off-centre idle starts another smooth scroll, and that scroll's own idle reports
            // the page.
            if (delta != 0) {
                smoothScrollBy(manager, delta);
            } else if (snapping) {
                snapping = false;
                if (listener != null) listener.onPageSelected(manager.getCurrentPosition());
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dx != 0 || dy != 0) snapping = true;
        }
    };

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView == recyclerView) return;
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
            this.recyclerView.setOnFlingListener(null);
        }
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
            recyclerView.setOnFlingListener(this);
        }
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        ViewPagerLayoutManager manager = (ViewPagerLayoutManager) recyclerView.getLayoutManager();
        int velocity = manager.canScrollHorizontally() ? velocityX : velocityY;
        int delta = manager.getOffsetToPage(velocity > 0 ? 1 : -1);
        // Example with interval 100 and a positive fling. At offset 130 the nearest page is 1, so
        // the centre delta is -30 and the page delta 70 is kept. At offset 160 the centre delta is
        // 40, the same sign as the fling, so it scrolls 40 rather than 140.
        if (Math.signum(manager.getOffsetToCenter()) == Math.signum(velocity)) {
            // Past halfway already: the nearest page is the next one that way.
            delta = manager.getOffsetToCenter();
        }
        smoothScrollBy(manager, delta);
        // Returning true stops RecyclerView's own fling.
        return true;
    }

    private void smoothScrollBy(ViewPagerLayoutManager manager, int delta) {
        if (manager.canScrollHorizontally()) recyclerView.smoothScrollBy(delta, 0);
        else recyclerView.smoothScrollBy(0, delta);
    }
}
