/*
 * Abstract binding for a swipe-refresh list. A subclass supplies the load-more recycler view, the
 * empty-state container and tip, and the refresh layout once, and they are kept as final fields.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tg.live.ui.view.LoadMoreRecyclerView;

/**
 * A list that refreshes on a swipe, with its empty-state views; the root is the refresh layout.
 */
public abstract class RefreshListBase extends ViewDataBinding {
    public final LoadMoreRecyclerView fansRecyclerView;
    public final LinearLayout noData;
    public final TextView noDataTip;
    public final SwipeRefreshLayout refreshLayout;

    /**
     * Parameters follow the field names in alphabetical order, and a subclass must match each view
     * to its parameter.
     */
    protected RefreshListBase(Object bindingComponent, View root, int localFieldCount
            , LoadMoreRecyclerView fansRecyclerView
            , LinearLayout noData
            , TextView noDataTip
            , SwipeRefreshLayout refreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.fansRecyclerView = fansRecyclerView;
        this.noData = noData;
        this.noDataTip = noDataTip;
        this.refreshLayout = refreshLayout;
    }
}
