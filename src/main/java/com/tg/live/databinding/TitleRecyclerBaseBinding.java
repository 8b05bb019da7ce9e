/*
 * Abstract binding that exposes a RecyclerView and the TextView for its title; subclasses find
 * both views in their own layouts and pass them to this constructor, which only stores them.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A title over a list.
 */
public abstract class TitleRecyclerBaseBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final TextView tvTitle;

    protected TitleRecyclerBaseBinding(Object bindingComponent, View root, int localFieldCount
            , RecyclerView recyclerView
            , TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.tvTitle = tvTitle;
    }
}
