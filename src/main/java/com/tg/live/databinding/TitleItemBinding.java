/*
 * Abstract binding holding one title TextView; a subclass passes it in from its inflated layout
 * along with the local field count.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * A section title of the home list.
 */
public abstract class TitleItemBinding extends ViewDataBinding {
    public final TextView title;

    protected TitleItemBinding(Object bindingComponent, View root, int localFieldCount
            , TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
    }
}
