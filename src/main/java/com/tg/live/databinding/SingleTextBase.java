/*
 * Base binding exposing one TextView as textView, stored after ViewDataBinding receives the
 * component, root and observed-field count.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBase extends ViewDataBinding {
    public final TextView textView;

    protected SingleTextBase(Object bindingComponent, View root, int localFieldCount
        , TextView textView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }

}
