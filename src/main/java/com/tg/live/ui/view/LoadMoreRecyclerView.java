package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * List that asks for the next page when it is scrolled to its end. While a page is loading it asks
 * no more; the owner calls setLoading(false) when the page has come.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    public interface OnLoadMoreListener {
        /** Returns true if a page load was started, false if there is nothing more to load. */
        boolean onLoadMore();
    }

    private OnLoadMoreListener onLoadMoreListener;
    private boolean loading;

    public LoadMoreRecyclerView(Context context) {
        super(context);
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Only a scroll towards the end that cannot go further counts as reaching the end.
        if (loading || onLoadMoreListener == null || (dx <= 0 && dy <= 0)) {
            return;
        }
        // A layout manager that scrolls horizontally is checked at its right end, and any other
        // (or none) at its bottom. canScroll…(1) being false means there is no more content past
        // that end.
        boolean atEnd = getLayoutManager() != null && getLayoutManager().canScrollHorizontally()
                ? !canScrollHorizontally(1) : !canScrollVertically(1);
        if (atEnd) {
            // A listener that returns false leaves loading off, so the next scroll to the end asks
            // again.
            loading = onLoadMoreListener.onLoadMore();
        }
    }
}
