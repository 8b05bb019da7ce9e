/*
 * Holds the two views of a search list layout, a text input and a list, so that callers can use
 * this type while a subclass finds the views and handles rebinding.
 */
package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

public abstract class RecyclerSearchBindingBase extends ViewDataBinding {

    public final RecyclerView rvManager;
    public final TextInputEditText searchView;

    protected RecyclerSearchBindingBase(Object bindingComponent, View root, int localFieldCount, RecyclerView rvManager, TextInputEditText searchView) {
        super(bindingComponent, root, localFieldCount);
        this.rvManager = rvManager;
        this.searchView = searchView;
    }


}
