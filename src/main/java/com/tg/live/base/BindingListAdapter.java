/*
 * RecyclerView adapter for lists that use one data-binding layout for every row. Each holder is
 * inflated from layoutId and passed to setupViewHolder. Binding casts the row's binding to VB and
 * hands it, with the item, to the subclass's bindItem.
 */
package com.tg.live.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.album.BaseRecyclerAdapter;

import java.util.List;

public abstract class BindingListAdapter<T, VB extends ViewDataBinding> extends BaseRecyclerAdapter {

    private int layoutId;

    /**
     * Stored for subclasses to call from bindItem; this class never calls it.
     */
    protected ClickListener itemListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates BindingHolder instances.
        bindViewHolder((BindingHolder<VB>) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBindingViewHolder(parent, viewType);
    }

    public BindingListAdapter(List<T> items, int layoutId) {
        super(items);
        this.layoutId = layoutId;
    }

    public final BindingHolder<VB> createBindingViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView attaches the row itself. viewType is
        // ignored since all rows share layoutId.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
        BindingHolder<VB> bindingHolder = new BindingHolder<>(binding);
        setupViewHolder(parent, bindingHolder);
        return bindingHolder;
    }

    public void bindViewHolder(BindingHolder<VB> holder, int position) {
        // items is the list passed to the constructor and held by the base class; the cast to T is
        // unchecked.
        T item = (T) items.get(position);
        bindItem(holder.getBinding(), item, position);
    }

    protected abstract void bindItem(VB viewDataBinding, T item, int position);

    public void setItemListener(ClickListener clickListener) {
        itemListener = clickListener;
    }
}
