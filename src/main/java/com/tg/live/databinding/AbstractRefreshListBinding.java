/*
 * Holds the views of a swipe-to-refresh list screen: two load-more RecyclerViews, an empty-state
 * LinearLayout with its tip text, and the SwipeRefreshLayout. All are final and set once in the
 * constructor.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tg.live.ui.view.LoadMoreRecyclerView;

public abstract class AbstractRefreshListBinding extends ViewDataBinding {

    public final LoadMoreRecyclerView fansRecyclerView;

    public final LinearLayout noData;

    public final TextView noDataTip;

    public final LoadMoreRecyclerView rvList;

    public final SwipeRefreshLayout refreshLayout;

    /**
     * The SwipeRefreshLayout is the last argument, even though a concrete binding may take it from
     * the layout's root slot.
     */
    protected AbstractRefreshListBinding(Object bindingComponent, View root, int localFieldCount, LoadMoreRecyclerView fansRecyclerView, LinearLayout noData, TextView noDataTip, LoadMoreRecyclerView rvList, SwipeRefreshLayout refreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.fansRecyclerView = fansRecyclerView;
        this.noData = noData;
        this.noDataTip = noDataTip;
        this.rvList = rvList;
        this.refreshLayout = refreshLayout;
    }
}
