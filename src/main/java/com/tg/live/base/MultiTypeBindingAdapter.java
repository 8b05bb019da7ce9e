/*
 * RecyclerView adapter for lists that mix several data-binding layouts, chosen per view type from
 * a table filled by addItemType. Each holder is inflated from its type's layout, passed to
 * setupViewHolder and given a long-click handler. Binding passes the row's binding and item to the
 * subclass's convert. The long-click handler reports the item at the holder's current position to
 * an optional LongClickCallback.
 */
package com.tg.live.base;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.anim.LongClickCallback;
import com.zalveren.album.BaseRecyclerAdapter;

import java.util.List;

public abstract class MultiTypeBindingAdapter<T> extends BaseRecyclerAdapter {
    /**
     * Maps view type to layout id. It is created by the first addItemType call, so types must be
     * registered before any holder is created.
     */
    private SparseIntArray viewTypes;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BindingHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBindingViewHolder(parent, viewType);
    }

    public MultiTypeBindingAdapter(List items) {
        super(items);
    }

    public final BindingHolder createBindingViewHolder(ViewGroup parent, int viewType) {
        // The view type comes from the base adapter and must match a type registered with
        // addItemType.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), getLayoutIdForType(viewType), parent, false);
        BindingHolder bindingHolder = new BindingHolder<>(binding);
        setupViewHolder(parent, bindingHolder);
        bindLongClick(parent, bindingHolder);
        return bindingHolder;
    }

    /**
     * final, so every row goes through convert; the cast to T is unchecked.
     */
    public final void bindViewHolder(BindingHolder holder, int position) {
        T item = (T) items.get(position);
        convert(holder.getBinding(), item, position);
    }

    // -404 when no layout was registered for the type
    private int getLayoutIdForType(int viewType) {
        return viewTypes.get(viewType, -404);
    }

    protected abstract void convert(ViewDataBinding viewDataBinding, T item, int position);

    /**
     * Registering the same type again replaces its layout.
     */
    protected void addItemType(int type, int layoutId) {
        if (viewTypes == null) {
            viewTypes = new SparseIntArray();
        }
        viewTypes.put(type, layoutId);
    }

    private LongClickCallback longClickListener;

    public void setLongClickListener(LongClickCallback longClickListener) {
        this.longClickListener = longClickListener;
    }

    private void bindLongClick(final ViewGroup viewGroup, final BindingHolder bindingHolder) {
        // The listener is set once per holder, so the position is looked up at click time rather
        // than fixed at bind time.
        bindingHolder.itemView.setOnLongClickListener(v -> onItemLongClick(bindingHolder, viewGroup, v));
    }

    private boolean onItemLongClick(final BindingHolder bindingHolder, final ViewGroup viewGroup, final View v) {
        int position = bindingHolder.getAdapterPosition();
        // The position is NO_POSITION while the holder is being removed or before the adapter's
        // changes are laid out; such clicks are ignored.
        if (longClickListener != null && position != RecyclerView.NO_POSITION) {
            longClickListener.onLongClick(viewGroup, v, items.get(position), position);
        }
        // Returning false leaves the long click unconsumed, so other long-click handling, such as
        // a context menu, can still run.
        return false;
    }

}
