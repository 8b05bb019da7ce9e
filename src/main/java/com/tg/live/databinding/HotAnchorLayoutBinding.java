/*
 * Keeps the hot list's views as final public fields for callers to drive. A concrete subclass
 * finds the refresh layout, the scroll layout, the header views and both lists, then passes them
 * to the constructor. This class applies no data itself.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tg.live.ui.view.HeadScrollLayout;
import com.tg.live.ui.view.LoadMoreRecyclerView;
import com.tg.live.ui.view.PageIndicatorView;

/**
 * Views of the hot list: the pinned anchors' carousel over its blurred background and page
 * indicator, and the room list below it, in one pull-to-refresh scroll.
 */
public abstract class HotAnchorLayoutBinding extends ViewDataBinding {
    /**
     * SwipeRefreshLayout fires its refresh listener on a pull-down and keeps its spinner until
     * setRefreshing(false) is called.
     */
    public final SwipeRefreshLayout refreshLayout;
    public final HeadScrollLayout scrollLayout;
    public final ConstraintLayout headLayout;
    public final ImageView headBackground;
    /**
     * A plain RecyclerView, while the room list below uses LoadMoreRecyclerView.
     */
    public final RecyclerView anchorRecycler;
    public final PageIndicatorView indicator;
    public final LoadMoreRecyclerView recyclerView;

    protected HotAnchorLayoutBinding(Object bindingComponent, View root, int localFieldCount
            , SwipeRefreshLayout refreshLayout
            , HeadScrollLayout scrollLayout
            , ConstraintLayout headLayout
            , ImageView headBackground
            , RecyclerView anchorRecycler
            , PageIndicatorView indicator
            , LoadMoreRecyclerView recyclerView) {
        // Stores each view unchanged in the field of the same name, in declaration order. No null
        // check is made, so a view the subclass could not find leaves its field null.
        super(bindingComponent, root, localFieldCount);
        this.refreshLayout = refreshLayout;
        this.scrollLayout = scrollLayout;
        this.headLayout = headLayout;
        this.headBackground = headBackground;
        this.anchorRecycler = anchorRecycler;
        this.indicator = indicator;
        this.recyclerView = recyclerView;
    }
}
