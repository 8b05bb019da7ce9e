package com.tg.live.base;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder that keeps the data binding of its row.
 */
public class BindingHolder<VB extends ViewDataBinding> extends RecyclerView.ViewHolder {

    private final VB binding;

    public BindingHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        // Unchecked cast: a binding of another type fails only where getBinding's result is used
        // as VB.
        this.binding = (VB) binding;
    }

    public VB getBinding() {
        return binding;
    }
}
