/*
 * Base binding exposing a single TextView, contentView, stored once after ViewDataBinding receives
 * the component, root and observed-field count.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ContentTextBase extends ViewDataBinding {
    public final TextView contentView;

    protected ContentTextBase(Object bindingComponent, View root, int localFieldCount
        , TextView contentView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.contentView = contentView;
    }

}
